/*
 * Runs the delayed entry animation of the play-all button, scaling it to full size on both axes
 * over 300 ms with an overshoot that briefly passes the target size.
 */
package impulses.music.folderplayer.fragments.RecentsFragment;

import android.view.animation.OvershootInterpolator;

class FabAnimationRunnable implements Runnable {
    final RecentsFragment recentsFragment;

    FabAnimationRunnable(RecentsFragment recentsFragment) {
        this.recentsFragment = recentsFragment;
    }

    @Override
    public void run() {
        recentsFragment.playAllFab.animate().scaleX(1).scaleY(1).setDuration(300L).setInterpolator(new OvershootInterpolator());
    }
}
