/*
 * Stores the raw body of a successful download_app reply in the manager's downloadResponse field
 * and does nothing else with it.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import com.android.volley.Response;

class DownloadAppResponseListener implements Response.Listener<String>{

    final AdsManager manager;

    DownloadAppResponseListener(AdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String response) {
        manager.downloadResponse = response;
    }
}
