/*
 * Error half of the version check: logs the Volley error's message and does nothing else, so no
 * update dialog appears and nothing is retried.
 */
package impulses.music.folderplayer.activities;

import android.util.Log;

class UpdateErrorListener implements com.android.volley.Response.ErrorListener {
    final SplashActivity splashActivity;

    UpdateErrorListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Log.e("Error Grid Ads", "==>" + error.getMessage()
        );
    }
}
