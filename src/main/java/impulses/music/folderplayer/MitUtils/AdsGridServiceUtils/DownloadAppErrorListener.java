/*
 * Ignores any failure of the download_app request, so a failed first-run report is lost. The
 * first-run flag was already set before the request was sent.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DownloadAppErrorListener implements Response.ErrorListener {

    final AdsManager manager;

    DownloadAppErrorListener(AdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
