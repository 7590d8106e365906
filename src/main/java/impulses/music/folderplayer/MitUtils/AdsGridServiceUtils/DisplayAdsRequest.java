/*
 * Form-encoded POST for the ad list that sends the host activity's package name and the country
 * code the manager read at construction.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class DisplayAdsRequest extends StringRequest {


        final AdsManager manager;

        DisplayAdsRequest(AdsManager manager, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.manager = manager;
        }

    @Override
    protected Map<String, String> getParams() {
        // Volley encodes this map with the charset from getParamsEncoding, which defaults to UTF-8
        // and so matches the declared content type.
        Map<String, String> params = new HashMap<String, String>();
        params.put(ApiKeys.PACKAGE_NAME, manager.activity.getPackageName());
        params.put(ApiKeys.COUNTRY, manager.countryCode);
        return params;
    }

    @Override
    public String getBodyContentType() {
        return ApiKeys.CONTENT_TYPE;
    }
}
