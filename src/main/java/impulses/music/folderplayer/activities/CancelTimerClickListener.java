/*
 * Click handler that turns the sleep timer off: it clears the activity's timer flags and
 * durations, drops every pending callback and message on the timer handler, confirms with a toast
 * and closes the dialog.
 */
package impulses.music.folderplayer.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class CancelTimerClickListener implements View.OnClickListener
{
    CancelTimerClickListener(final HomeActivity activity,final Dialog dialog)
    {
        mActivity = activity;
        mDialog = dialog;
    }
    @Override
    public void onClick(View view) {
        //cancelling timer and resetting variables
        mActivity.sleepTimerEnabled = false;
        mActivity.sleepTimerActive = false;
        mActivity.sleepTimerMinutes = 0;
        mActivity.sleepTimerMillis = 0;
        // Passing null removes all callbacks and messages, so no queued timeout can still run.
        mActivity.sleepTimerHandler.removeCallbacksAndMessages(null);
        Toast.makeText(mActivity.context, "Timer removed", Toast.LENGTH_SHORT).show();
        mDialog.dismiss();
    }

    private final HomeActivity mActivity;
    private final Dialog mDialog;
}
