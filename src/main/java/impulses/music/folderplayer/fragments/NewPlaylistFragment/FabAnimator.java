/*
 * Delayed task that scales the save button to full size on both axes over 300 ms with an
 * overshoot, giving a pop-in effect.
 */
package impulses.music.folderplayer.fragments.NewPlaylistFragment;

import android.view.animation.OvershootInterpolator;

class FabAnimator implements Runnable {
    final NewPlaylistFragment fragment;

    FabAnimator(NewPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.saveFab.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new OvershootInterpolator());
    }
}
