package impulses.music.folderplayer;

import d.a.a.t;

class ReferrerResponseListener implements t.b_2<String> {

    final Tracker tracker;

    ReferrerResponseListener(Tracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Stores the raw server reply on the tracker without parsing it.
     */
    @Override
    public void a(String response) {
        tracker.referrer = response;
    }
}
