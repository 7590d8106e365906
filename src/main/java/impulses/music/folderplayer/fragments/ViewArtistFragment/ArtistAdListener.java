package impulses.music.folderplayer.fragments.ViewArtistFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Only logs banner ad load results under the tag TAG; opened, left and closed events do nothing.
 */
class ArtistAdListener extends AdListener {

    final ViewArtistFragment fragment;

    ArtistAdListener(final ViewArtistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");

    }

    /**
     * The error code is not logged.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {

        Log.e("TAG", "onAdFailedToLoad: fail");
        // Code to be executed when an ad request fails.
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
    }
}
