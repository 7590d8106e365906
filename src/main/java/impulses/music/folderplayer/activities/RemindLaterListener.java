/*
 * Update-dialog negative button: only while firstLaunchTime is still 0 does it stamp the current
 * time into it and the preferences and set remind-later true, starting the seven-day wait; it
 * dismisses in every case.
 */
package impulses.music.folderplayer.activities;

import android.content.DialogInterface;

import impulses.music.folderplayer.PrefsManager;

final class RemindLaterListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SplashActivity.firstLaunchTime == 0) {
            SplashActivity.firstLaunchTime = System.currentTimeMillis();
            PrefsManager.getInstance().putLong(AppConstants.DATE_FIRST_LAUNCH_KEY, SplashActivity.firstLaunchTime);
            PrefsManager.getInstance().putBoolean(AppConstants.REMIND_LATER_KEY, true);
        }

        dialog.dismiss();
    }
}
