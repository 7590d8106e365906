/*
 * Grows the folder screen's play-all button to full scale over 300 ms with an overshoot curve, so
 * it briefly passes full size before settling; FolderContentFragment posts it from onResume.
 */
package impulses.music.folderplayer.fragments.FolderContentFragment;

import android.view.animation.OvershootInterpolator;

class FabAnimationRunnable implements Runnable {
    final FolderContentFragment fragment;

    FabAnimationRunnable(FolderContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.playAllFab.animate().scaleX(1).scaleY(1).setDuration(300).setInterpolator(new
                OvershootInterpolator());
    }
}
