package impulses.music.folderplayer.fragments.LocalMusicFragments;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Logs only whether the banner loaded; the other ad events do nothing.
 */
final class LocalMusicAdListener extends AdListener {
    final LocalMusicFragment fragment;

    LocalMusicAdListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        Log.e("TAG", "onAdLoaded: loaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("TAG", "onAdFailedToLoad: fail");
    }
}
