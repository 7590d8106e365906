/*
 * Handles the version check reply: reads the boolean "flag" from the JSON body and the stored
 * remind-later state, then shows the update dialog unless a remind-later is still inside its wait
 * period.
 */
package impulses.music.folderplayer.activities;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import impulses.music.folderplayer.PrefsManager;

class UpdateResponseListener implements com.android.volley.Response.Listener<String> {
    final SplashActivity splashActivity;

    UpdateResponseListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onResponse(String response) {
        Log.e("TAG", "onResponse: " + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getBoolean throws JSONException when flag is missing or not a boolean; the catch
            // below then skips the dialog.
            splashActivity.updateFlagEnabled = jsonObject.getBoolean("flag");
            splashActivity.remindMeLater = PrefsManager.getInstance().getBoolean(AppConstants.REMIND_LATER_KEY);
            // Defaults to 0 when RemindLaterListener never stored a time.
            Long firstLaunchTime = PrefsManager.getInstance().getLong(AppConstants.DATE_FIRST_LAUNCH_KEY, 0);


            Log.e("TAG", "onCreate: " + splashActivity.updateFlagEnabled);

            if (splashActivity.updateFlagEnabled) { // caso aggiornamento attivo
                // Seven days is 86400 * 1000 * 7 = 604,800,000 ms, computed in int arithmetic,
                // which holds up to 24 days before overflowing.
                if (splashActivity.remindMeLater) { // caso remind me attivo
                    // A stored 0 passes at once.
                    if (System.currentTimeMillis() >= firstLaunchTime + (86400 * 1000 * SplashActivity.REMIND_INTERVAL_DAYS)) { // caso sono passati 7 giorni
                        // re-mostro dialog update
                        SplashActivity.showUpdateDialog(splashActivity.activity);
                    }
                } else {
                    // Not deferred: every reply with flag true shows the dialog.
                    SplashActivity.showUpdateDialog(splashActivity.activity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
