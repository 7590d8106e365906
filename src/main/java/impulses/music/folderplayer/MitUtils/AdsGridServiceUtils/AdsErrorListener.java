/*
 * Handles a failed ad-list request only by logging its message. The manager reference is kept but
 * not used, so the grid stays unfilled after an error.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AdsErrorListener implements Response.ErrorListener {

    final AdsManager manager;

    AdsErrorListener(AdsManager manager) {
        this.manager = manager;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Error Grid Ads", "==>" + error.getMessage());
    }
}
