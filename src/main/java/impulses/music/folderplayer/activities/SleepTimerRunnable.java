package impulses.music.folderplayer.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.widget.Toast;

class SleepTimerRunnable implements Runnable
{
    SleepTimerRunnable(final ActivityWrapper wrapper)
    {
        mWrapper = wrapper;
    }

    private final ActivityWrapper mWrapper;

    @Override
    public void run() {
        //Close the app
        Toast.makeText(mWrapper.parent.activity.context, "Sleep timer timed out, closing collection", Toast.LENGTH_SHORT).show();
        // The player's timer is cancelled only when both the fragment and its timer exist.
        if(mWrapper.parent.activity.playerFragment != null)
        {
            if(mWrapper.parent.activity.playerFragment.timer!=null)
                mWrapper.parent.activity.playerFragment.timer.cancel();
        }
        HomeActivity.notificationManager = (NotificationManager) mWrapper.parent.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling notification 1 may fail; the error is printed and finish() still runs from
        // finally.
        try {
            HomeActivity.notificationManager.cancel(1);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            mWrapper.parent.activity.finish();
        }
    }
}
