package impulses.music.folderplayer;

import d.a.a.t;
import d.a.a.y;

class ReferrerErrorListener implements t.a_2 {


    final Tracker tracker;

    ReferrerErrorListener(Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Failures are ignored, and tracker.referrer keeps its previous value.
     */
    @Override
    public void a(y error) {

    }
}
