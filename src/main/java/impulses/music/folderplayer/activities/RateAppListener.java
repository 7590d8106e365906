/*
 * Update-dialog positive button: stores remind-later as false so UpdateResponseListener shows the
 * dialog on each flagged reply, hands this app's package name to AdsHelper.openPlayStore, then
 * dismisses the dialog.
 */
package impulses.music.folderplayer.activities;

import android.app.Activity;
import android.content.DialogInterface;

import impulses.music.folderplayer.MitUtils.AdsHelper;
import impulses.music.folderplayer.PrefsManager;

final class RateAppListener implements DialogInterface.OnClickListener {
    final Activity activity;

    RateAppListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsManager.getInstance().putBoolean(AppConstants.REMIND_LATER_KEY, false);
        AdsHelper.openPlayStore(activity, activity.getPackageName());
        dialog.dismiss();
    }
}
