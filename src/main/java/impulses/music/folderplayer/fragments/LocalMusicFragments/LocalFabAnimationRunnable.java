package impulses.music.folderplayer.fragments.LocalMusicFragments;

import android.view.animation.OvershootInterpolator;

/**
 * Scales the play-all button to full size over 300 ms with an overshoot.
 */
final class LocalFabAnimationRunnable implements Runnable {
    final LocalMusicFragment fragment;

    LocalFabAnimationRunnable(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.playAllFab.animate().scaleX(1).scaleY(1).setDuration(300).setInterpolator(new
                OvershootInterpolator());
    }
}
