/*
 * Splash screen that, on creation, sets up mobile ads, requests the runtime permissions and sends
 * a version check to the ads service. Once permissions are granted it opens HomeActivity, either
 * after a one-second delay through SplashLaunchTask or at once, depending on a stored flag. The
 * version check's reply goes to UpdateResponseListener, which may call showUpdateDialog; the
 * dialog's buttons and the static firstLaunchTime tie this class to RateAppListener and
 * RemindLaterListener.
 */
package impulses.music.folderplayer.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;

import impulses.music.folderplayer.MitUtils.AdsGridServiceUtils.AdsManager;
import impulses.music.folderplayer.MitUtils.AdsGridServiceUtils.ApiKeys;
import impulses.music.folderplayer.MitUtils.AdsGridServiceUtils.AppController;
import impulses.music.folderplayer.MitUtils.LoadMakSekure;
import impulses.music.folderplayer.R;

// Handles loading splash screen and launches HomeActivity
// SplashScreen
public class SplashActivity extends RuntimePermissionsActivity implements AdsManager.AdsListener {
    final int SPLASH_DELAY_MS = 1000;
    Activity activity;
    /**
     * Static, so a single dialog reference is shared and replaced on each showUpdateDialog call.
     */
    private static android.support.v7.app.AlertDialog updateDialog;
    /**
     * Stays 0 until RemindLaterListener stamps it; being static, it lasts for the process, not the
     * activity.
     */
    static long firstLaunchTime;
    /**
     * Days UpdateResponseListener waits after a remind-later before showing the dialog again.
     */
    static final int REMIND_INTERVAL_DAYS = 7;
    AdsManager adsGridService;
    LinearLayout splashLayout;
    Boolean remindMeLater;
    boolean updateFlagEnabled;
    private LoadMakSekure makSekure;
    /**
     * Empty until onCreate fills it from LoadMakSekure, so checkAppVersion must run after that
     * assignment.
     */
    private String adsServiceUrl = "";


    // set the launch delay
    private void scheduleSplashDelay() {
        try {
            // A Handler built with no arguments uses the current thread's looper, so the launch
            // task runs on the thread that called this.
            Handler handler = new Handler();

            //Runtime permissions granted, schedule delay and launch HomeActivity
            handler.postDelayed(new SplashLaunchTask(this), SPLASH_DELAY_MS);

        } // try
        catch (Exception err) {
            err.printStackTrace();

        } // catch err
    } // scheduleSplashDelay

    public void checkAppVersion() {
        try {
            String url = adsServiceUrl + ApiKeys.CHECK_VERSION_CODE;
            // The reply goes to UpdateResponseListener and failures to UpdateErrorListener.
            VersionCheckRequest request = new VersionCheckRequest(this, com.android.volley.Request.Method.POST, url,
                    new UpdateResponseListener(this), new UpdateErrorListener(this));
            // Volley runs the request off the main thread and delivers the listeners' callbacks on
            // the main thread.
            AppController.getInstance().addToRequestQueue(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == RuntimePermissionsActivity.PERMISSIONS_REQUEST_CODE) {
            // A false or unset flag gets the one-second delay; a true flag launches HomeActivity
            // at once.
            if (!PrefHelper.getBooleanPref(PrefHelper.FIRST_OPEN_SPLASH_KEY, getApplicationContext())) {
                // Sets delay
                scheduleSplashDelay();
            } else {
                // Launches the home activity
                startActivity(new Intent(this, HomeActivity.class));
                // finish removes the splash so back navigation does not return to it.
                finish();
            } // else
        } // if
    } // onPermissionGranted

    // Handles denied permissions
    @Override
    public void onPermissionDenied(int requestCode) {
        // Does nothing
    } // onPermissionDenied

    // oncreate()
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //  Mobile ads initialization
        MobileAds.initialize(this, getString(R.string.APP_AD));
        activity = this;
        // If every permission is already granted, onPermissionGranted runs inside this call, so
        // the launch is scheduled or started before the version check below is sent.
        requestRequiredPermissions();
        // Grid ads call
        adsGridService = new AdsManager(activity);
        makSekure = new LoadMakSekure(activity);
        adsServiceUrl = makSekure.MitAdsService();
        checkAppVersion();
    }


    // show dialog to user
    public static void showUpdateDialog(Activity activity) {
        updateDialog = new android.support.v7.app.AlertDialog.Builder(activity)
                .setTitle("New update available!")
                .setMessage("New Update Availble to download. \nPlease Update This app to enjoy latest features.We have removed some minor bugs for you. \nThanks you.")
                .setPositiveButton("Update", new RateAppListener(activity))
                .setNegativeButton("Remind Me Later", new RemindLaterListener())
                .create();
        // Cancelable, so the back key can close the dialog without either button's listener
        // running and without any preference change.
        updateDialog.setCancelable(true);
        updateDialog.show();
    }

    @Override
    public void onAdsLoaded() {

    }
}
