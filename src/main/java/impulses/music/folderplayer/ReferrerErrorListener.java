/*
 * Ignores any failure of the referrer report, so a lost request is neither logged nor retried.
 */
package impulses.music.folderplayer;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReferrerErrorListener implements Response.ErrorListener {


    final Tracker tracker;

    ReferrerErrorListener(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
