/*
 * Form-encoded POST that reports an install referrer. It sends the referrer string from the store
 * broadcast as the source package and this app's application id as the destination.
 */
package impulses.music.folderplayer;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import impulses.music.folderplayer.MitUtils.AdsGridServiceUtils.ApiKeys;

import java.util.HashMap;
import java.util.Map;

class ReferrerRequest extends StringRequest {

    final String referrer;
    final Tracker tracker;

    ReferrerRequest(Tracker tracker, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String referrer) {
        super(method, url, listener, errorListener);
        this.tracker = tracker;
        this.referrer = referrer;
    }

    @Override
    protected Map<String, String> getParams(){
        Map<String, String> params = new HashMap<String, String>();

        // The referrer comes straight from the broadcast extra and is null when that extra is
        // absent.
        params.put(ApiKeys.FROM_PACKAGE_NAME, referrer);
        params.put(ApiKeys.TO_PACKAGE_NAME, BuildConfig.APPLICATION_ID);

        return params;
    }

    @Override
    public String getBodyContentType() {
        return ApiKeys.CONTENT_TYPE;
    }
}
