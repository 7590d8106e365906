/*
 * Runnable that asks the held HomeActivity to open the fragment registered under the "equalizer"
 * tag.
 */
package impulses.music.folderplayer.activities;

class OpenEqualizerRunnable implements Runnable
{
    OpenEqualizerRunnable(final HomeActivity activity)
    {
        mActivity = activity;
    }
    @Override
    public void run() {

        mActivity.openFragment("equalizer");
    }

    private final HomeActivity mActivity;
}
