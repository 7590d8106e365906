/*
 * Posted through a Handler by SplashActivity after its delay; starts HomeActivity from the splash
 * activity and then finishes it, so back navigation from home does not land on the splash.
 */
package impulses.music.folderplayer.activities;

import android.content.Intent;

// Launches HomeActivity and closes the splash screen
class SplashLaunchTask implements Runnable
{
    final SplashActivity splashActivity;

    SplashLaunchTask(SplashActivity splashActivity)
    {
        this.splashActivity = splashActivity;

    } // SplashLaunchTask

    @Override
    public void run()
    {
        Intent homeIntent = new Intent(splashActivity, HomeActivity.class);
        splashActivity.startActivity(homeIntent);
        splashActivity.finish();

    } // run
} // SplashLaunchTask
