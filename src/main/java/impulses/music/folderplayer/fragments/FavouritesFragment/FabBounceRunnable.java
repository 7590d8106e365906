/*
 * Holds the runnable that the fragment posts 500 ms after resuming, which brings the play-all
 * button up to full size.
 */
package impulses.music.folderplayer.fragments.FavouritesFragment;

import android.view.animation.OvershootInterpolator;

class FabBounceRunnable implements Runnable {
    final FavouritesFragment fragment;

    FabBounceRunnable(FavouritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Animates both axes to scale 1 over 300 ms; the overshoot interpolator carries the size
        // past 1 before it settles. The view animator starts without an explicit start call.
        fragment.playAllFab.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator());
    }
}
