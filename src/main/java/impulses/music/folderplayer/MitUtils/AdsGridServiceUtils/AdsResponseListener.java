/*
 * Passes the raw body of a successful display-ads reply to the manager's parseAdsJson, which fills
 * its lists and notifies its listener.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import com.android.volley.Response;

class AdsResponseListener implements Response.Listener<String> {
    final AdsManager manager;

    AdsResponseListener(AdsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(String response) {
        manager.parseAdsJson(response);
    }
}
