package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import d.a.a.t;

class DownloadAppResponseListener implements t.b_2<String>{

    final AdsManager manager;

    DownloadAppResponseListener(AdsManager manager) {
        this.manager = manager;
    }

    /**
     * Stores the raw reply on the manager without parsing it.
     */
    @Override
    public void a(String response) {
        manager.downloadResponse = response;
    }
}
