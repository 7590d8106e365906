/*
 * Base activity that checks a fixed set of runtime permissions, requests only the missing ones,
 * and reports the outcome through two abstract callbacks that subclasses implement.
 * requestRequiredPermissions feeds the set into requestPermissionsIfNeeded, which filters it with
 * filterUngrantedPermissions and either calls onPermissionGranted at once or opens the system
 * dialog. The dialog's answer comes back in onRequestPermissionsResult, which sums the result
 * codes to choose between the granted callback and a snackbar followed by the denied callback.
 */
package impulses.music.folderplayer.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import impulses.music.folderplayer.R;

import java.util.ArrayList;
import java.util.List;

// Handles runtime permissions implementation
public abstract class RuntimePermissionsActivity extends AppCompatActivity {
    /**
     * Request code 100, passed to the system dialog and handed back to both callbacks, where
     * subclasses compare against it.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 100;

    @Override

    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    } // onCreate

    // set request code to permission required
    public void requestRequiredPermissions  () {
        // Five permissions, checked together; any that are already granted are left out of the
        // request.
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };

        requestPermissionsIfNeeded(permissions, PERMISSIONS_REQUEST_CODE);
    }


    /**
     * Requests the Android runtime permissions that are not granted yet
     *
     * @param permissions Permissions to check and request if needed
     * @param requestCode Android runtime permissions request code
     */
    public void requestPermissionsIfNeeded(String[] permissions, final int requestCode) {
        final String[] ungantedPermissions = filterUngrantedPermissions(permissions);

        if (ungantedPermissions.length != 0) {

            // The sum starts at PERMISSION_GRANTED (0) and adds each check; a denied check is -1,
            // so two denied give 0 + -1 + -1 = -2. Because the array was just filtered, the sum is
            // nonzero unless a permission was granted in between.
            int permissionCheck = PackageManager.PERMISSION_GRANTED;
            boolean showRequestPermissionRationale = false;

            for (String permission : ungantedPermissions) {

                permissionCheck += android.support.v4.content.ContextCompat.checkSelfPermission(this, permission);
                showRequestPermissionRationale = showRequestPermissionRationale
                        || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

            } // for

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // The system dialog answers asynchronously through onRequestPermissionsResult with
                // this same request code.
                ActivityCompat.requestPermissions(this, ungantedPermissions, requestCode);
            }

            // All permissions were previously granted
            else {
                // Reached only if the filtered permissions were all granted between the filter and
                // this check.
                onPermissionGranted(requestCode);

            } // else
        }

        // All permissions are already granted
        else {
            // Nothing missing: the granted callback runs at once, with no dialog shown.
            onPermissionGranted(requestCode);

        } // else
    }

    // Handles permission request result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks if total granted permissions count equals zero.
        int permissionsResultNum = 0;

        // Granted is 0 and denied is -1, so the sum is zero only when every result was granted:
        // {0, 0, -1} sums to -1 and takes the denied branch.
        for(int i: grantResults)
        {
            permissionsResultNum += i;

        } // for i

        // All permissions were granted successfully
        if(grantResults.length > 0 && permissionsResultNum == 0)
        {
            onPermissionGranted(requestCode);

        } // if

        // At least one permission was not granted
        else
        {
            // Also reached with an empty result array, as when the request is interrupted, since
            // the length test fails.
            try
            {
                final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(R.string.runtime_permission_msg),
                        Snackbar.LENGTH_LONG).setAction("SETTING", new SettingsActionListener(this)).setActionTextColor(Color.RED);
                View sbview = snackbar.getView();
                TextView textView = sbview.findViewById(R.id.snackbar_text);
                textView.setTextColor(Color.CYAN);
                snackbar.show();
                // onPermissionDenied runs only after the snackbar is shown; if building the
                // snackbar throws, the catch logs it and the denied callback is skipped.
                onPermissionDenied(requestCode);

            } // try
            catch(Exception err)
            {
                err.printStackTrace();

            } // catch err
        } // else
    } // onRequestPermissionsResult

    /**
     * Checks each entry against the application context and keeps the input order; a duplicate in
     * the input stays duplicated.
     */
    public String[] filterUngrantedPermissions(String[] permissions) {
        final List<String> ungrantedPermissions = new ArrayList<>();

        for (int i = 0; i < permissions.length; i++) {
            final int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), permissions[i]);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ungrantedPermissions.add(permissions[i]);

            } // if
        } // for

        // The array is sized to the list, so input that is all granted yields a zero-length array.
        return ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]);
    } // filterUngrantedPermissions

    /**
     * Called from the denied branch after the snackbar; SplashActivity leaves it empty.
     */
    public abstract void onPermissionDenied(int requestCode);

    /**
     * Called when nothing needed requesting or when every requested permission came back granted.
     */
    public abstract void onPermissionGranted(int requestCode);
}
