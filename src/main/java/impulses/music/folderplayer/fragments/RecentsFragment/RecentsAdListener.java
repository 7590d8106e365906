/*
 * Logs whether the recents banner ad loaded or failed, at error level under the tag "TAG"; the
 * close, open and leave-application events do nothing.
 */
package impulses.music.folderplayer.fragments.RecentsFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class RecentsAdListener extends AdListener {
    final RecentsFragment recentsFragment;

    RecentsAdListener(RecentsFragment recentsFragment) {
        this.recentsFragment = recentsFragment;
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

        // Only the failure itself is logged, not the error code.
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
        Log.e("TAG", "onAdLoaded: loaded" );
    }
}
