/*
 * Ad event callbacks tied to a ViewAlbumFragment. Load success and load failure are written to the
 * error log, and the closed, opened and left-application callbacks do nothing.
 */
package impulses.music.folderplayer.fragments.ViewAlbumFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class AlbumAdListener extends AdListener {
    final ViewAlbumFragment viewAlbumFragment;

    AlbumAdListener(ViewAlbumFragment viewAlbumFragment) {
        this.viewAlbumFragment = viewAlbumFragment;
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
