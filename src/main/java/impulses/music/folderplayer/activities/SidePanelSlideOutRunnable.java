/*
 * Runnable that slides the activity's side panel left by its own width, with an
 * accelerate-decelerate curve. The width is read when the runnable runs, so a panel not yet laid
 * out has width 0 and stays put.
 */
package impulses.music.folderplayer.activities;

import android.view.animation.AccelerateDecelerateInterpolator;

class SidePanelSlideOutRunnable implements Runnable
{
    SidePanelSlideOutRunnable(final HomeActivity activity)
    {
        mActivity = activity;
    }
    @Override
    public void run() {

        mActivity.sidePanel.animate().setInterpolator(new AccelerateDecelerateInterpolator()).translationX(mActivity.sidePanel.getWidth()*-1);
    }

    private final HomeActivity mActivity;
}
