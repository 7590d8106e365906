package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import d.a.a.t;

class AdsResponseListener implements t.b_2<String> {
    final AdsManager manager;

    AdsResponseListener(AdsManager manager) {
        this.manager = manager;
    }

    /**
     * Passes the raw body to the manager for parsing and listener callbacks.
     */
    @Override
    public void a(String response) {
        manager.parseAdsJson(response);
    }
}
