/*
 * Runnable run when the sleep timer expires. It shows a toast, cancels the player fragment's timer
 * if there is one, cancels notification id 1 and finishes the activity.
 */
package impulses.music.folderplayer.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

class SleepTimerRunnable implements Runnable
{
    SleepTimerRunnable(final HomeActivity activity)
    {
        mActivity = activity;
    }

    private final HomeActivity mActivity;

    @Override
    public void run() {
        //Close the app
        Toast.makeText(mActivity.context, "Sleep timer timed out, closing collection", Toast.LENGTH_SHORT).show();
        if(mActivity.playerFragment != null)
        {
            if(mActivity.playerFragment.timer!=null)
                mActivity.playerFragment.timer.cancel();
        }
        HomeActivity.notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        // finish() sits in the finally block, so the activity closes even if cancelling the
        // notification throws.
        try {
            HomeActivity.notificationManager.cancel(1);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            mActivity.finish();
        }
    }
}
