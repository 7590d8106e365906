/*
 * Logs the banner ad's load outcome under the tag "TAG": a failure logs "fail", and a successful
 * load logs "loaded". The close, open and leave-application callbacks do nothing. The fragment
 * reference is stored but never read here.
 */
package impulses.music.folderplayer.fragments.FavouritesFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdLogListener extends AdListener {
    final FavouritesFragment fragment;

    AdLogListener(FavouritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The error code is not included in the log message, so every failure logs the same text.
        Log.e("TAG", "onAdFailedToLoad: fail");
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");
    }
}
