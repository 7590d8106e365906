package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import com.android.volley.toolbox.StringRequest;

import d.a.a.t;

import java.util.HashMap;
import java.util.Map;

class DisplayAdsRequest extends StringRequest {


        final AdsManager manager;

        DisplayAdsRequest(AdsManager manager, int method, String url, t.b_2<String> listener, t.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.manager = manager;
        }

    /**
     * Sends this app's package and the network country code. The country is empty when no mobile
     * network is registered.
     */
    @Override
    protected Map<String, String> i() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ApiKeys.PACKAGE_NAME, manager.activity.getPackageName());
        params.put(ApiKeys.COUNTRY, manager.countryCode);
        return params;
    }

    @Override
    public String c() {
        return ApiKeys.CONTENT_TYPE;
    }
}
