/*
 * Two helpers that show a short or long snackbar on the activity's content root with white message
 * text; any exception, such as a missing content view, is printed rather than thrown.
 */
package impulses.music.folderplayer.activities;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import impulses.music.folderplayer.R;

public class SnackbarUtil {
    public static void showShortSnackbar(Activity activity, String message) {
        try {
            final Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
            View sbview = snackbar.getView();
            // snackbar_text is the design library's message view; a null result would throw at
            // setTextColor and be caught below.
            TextView textView = sbview.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLongSnackbar(Activity activity, String message) {
        try {
            final Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
            View sbview = snackbar.getView();
            TextView textView = sbview.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
