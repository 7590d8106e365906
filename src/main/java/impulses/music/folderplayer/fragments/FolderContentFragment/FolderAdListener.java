package impulses.music.folderplayer.fragments.FolderContentFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Banner callbacks for the folder screen. Load success and failure are only logged at error level
 * under "TAG"; the other events do nothing.
 */
class FolderAdListener extends AdListener {
    final FolderContentFragment fragment;

    FolderAdListener(FolderContentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");
        // Code to be executed when an ad finishes loading.
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("TAG", "onAdFailedToLoad: fail");
    }

    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
    }

    @Override
    public void onAdLeftApplication() {
        // Code to be executed when the user has left the app.
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when when the user is about to return
        // to the app after tapping on an ad.
    }
}
