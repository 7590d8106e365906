/*
 * Banner ad callbacks for the new-playlist screen: load success and load failure are only written
 * to the error log, and open, close and leave-application events do nothing.
 */
package impulses.music.folderplayer.fragments.NewPlaylistFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdStatusListener extends AdListener {
    final NewPlaylistFragment fragment;

    AdStatusListener(NewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");
    }

    public void onAdFailedToLoad(int errorCode) {
        Log.e("TAG", "onAdFailedToLoad: fail");
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
