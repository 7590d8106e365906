/*
 * Slides the player container right by its own width, read at run time, with accelerate-decelerate
 * easing; before layout that width is 0 and nothing moves.
 */
package impulses.music.folderplayer.activities;

import android.view.animation.AccelerateDecelerateInterpolator;

class SlideOutRunnable implements Runnable
{
    final HomeActivity homeActivity;

    SlideOutRunnable(HomeActivity homeActivity)
    {
        this.homeActivity = homeActivity;
    } // SlideOutRunnable
    @Override
    public void run()
    {
        homeActivity.playerContainer.animate()
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .translationX(homeActivity.playerContainer.getWidth());
    } // run
} // SlideOutRunnable
