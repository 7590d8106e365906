/*
 * Receives banner ad events for the settings screen; it is attached in
 * SettingsFragment.onViewCreated. Load success and load failure are written to the error log, and
 * the closed, opened and left-application callbacks do nothing.
 */
package impulses.music.folderplayer.fragments.SettingsFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class SettingsAdListener extends AdListener {
    final SettingsFragment settingsFragment;

    SettingsAdListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onAdFailedToLoad(int error_code) {

        Log.e("TAG", "onAdFailedToLoad: fail");

    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdLeftApplication() {

    }


}
