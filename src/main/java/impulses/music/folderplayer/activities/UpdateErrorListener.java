package impulses.music.folderplayer.activities;

import android.util.Log;

class UpdateErrorListener implements d.a.a.t.a_2 {
    final SplashActivity splashActivity;

    UpdateErrorListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void a(d.a.a.y error) {
        // Failures are only logged. No dialog appears, and the splash flow is unaffected.
        Log.e("Error Grid Ads", "==>" + error.getMessage()
        );
    }
}
