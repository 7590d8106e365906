package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import d.a.a.t;
import d.a.a.y;

class DownloadAppErrorListener implements t.a_2 {

    final AdsManager manager;

    DownloadAppErrorListener(AdsManager manager) {
        this.manager = manager;
    }

    /**
     * Failures are ignored, and downloadResponse keeps its empty default.
     */
    @Override
    public void a(y error) {

    }
}
