/*
 * Animates the fragment's floating button back to full size over 300 ms with an overshoot, so it
 * briefly grows past full size before settling.
 */
package impulses.music.folderplayer.fragments.ViewAlbumFragment;

import android.view.animation.OvershootInterpolator;

final class ScaleInRunnable implements Runnable {
    final ViewAlbumFragment viewAlbumFragment;

    ScaleInRunnable(ViewAlbumFragment viewAlbumFragment) {
        this.viewAlbumFragment = viewAlbumFragment;
    }

    @Override
    public void run() {
        viewAlbumFragment
                .floatingButton.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(300).setInterpolator(new OvershootInterpolator());
    }
}
