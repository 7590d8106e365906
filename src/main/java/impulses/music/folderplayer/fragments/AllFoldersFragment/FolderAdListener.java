/*
 * Banner ad callbacks for the folder list screen. Load failure and load success are logged at
 * error level under the tag TAG. Opening, closing and leaving the app are ignored, and the held
 * fragment is never read.
 */
package impulses.music.folderplayer.fragments.AllFoldersFragment;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class FolderAdListener extends AdListener {
    
    final FolderFragment fragment;
    
    FolderAdListener(FolderFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAdFailedToLoad(int error) {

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

    @Override
    public void onAdClosed() {

    }
}
