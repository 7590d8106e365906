/*
 * Stores the raw reply body in the referrer field of the Tracker receiver that sent the request.
 */
package impulses.music.folderplayer;

import com.android.volley.Response;

class ReferrerResponseListener implements Response.Listener<String> {

    final Tracker tracker;

    ReferrerResponseListener(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onResponse(String response) {
        tracker.referrer = response;
    }
}
