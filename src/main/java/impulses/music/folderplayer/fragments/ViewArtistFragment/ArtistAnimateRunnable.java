/*
 * Grows the fragment's floating action button to full size over 300 ms, with an overshoot so it
 * briefly passes full scale before settling.
 */
package impulses.music.folderplayer.fragments.ViewArtistFragment;

import android.view.animation.OvershootInterpolator;

class ArtistAnimateRunnable implements Runnable {

    final ViewArtistFragment fragment;

    ArtistAnimateRunnable(final ViewArtistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.fab.animate().scaleX(1.0f).scaleY(1.0f).
                setDuration(300).setInterpolator(new OvershootInterpolator());
    }
}
