package impulses.music.folderplayer;

import com.android.volley.toolbox.StringRequest;

import d.a.a.t;

import impulses.music.folderplayer.MitUtils.AdsGridServiceUtils.ApiKeys;

import java.util.HashMap;
import java.util.Map;

class ReferrerRequest extends StringRequest {

    final String referrer;
    final Tracker tracker;

    ReferrerRequest(Tracker tracker, int method, String url, t.b_2<String> listener, t.a_2 errorListener, String referrer) {
        super(method, url, listener, errorListener);
        this.tracker = tracker;
        this.referrer = referrer;
    }

    /**
     * Form fields: the store referrer as the source package and this app's id as the target.
     */
    @Override
    protected Map<String, String> i(){
        Map<String, String> params = new HashMap<String, String>();

        params.put(ApiKeys.FROM_PACKAGE_NAME, referrer);
        params.put(ApiKeys.TO_PACKAGE_NAME, "impulses.music.folderplayer");

        return params;
    }

    /**
     * Declares the body as form-encoded UTF-8 to match the fields above.
     */
    @Override
    public String c() {
        return ApiKeys.CONTENT_TYPE;
    }
}
