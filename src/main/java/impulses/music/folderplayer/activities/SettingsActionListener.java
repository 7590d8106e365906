/*
 * On click, starts the system's application-details settings screen for this package from the
 * stored activity.
 */
package impulses.music.folderplayer.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

// The permission snackbar's SETTING action: opens this app's system settings page
class SettingsActionListener implements View.OnClickListener
{
    final Activity activity;

    SettingsActionListener(Activity activity)
    {
        this.activity = activity;

    } // SettingsActionListener

    @Override
    public void onClick(View v)
    {
        // fromParts with a null fragment yields a URI such as package:<name>, which this settings
        // action reads to choose whose page to show.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);

    } // onClick
} // SettingsActionListener
