/*
 * Form-encoded POST to the download_app endpoint that carries only the host activity's package
 * name. AdsManager sends it only on the first run recorded in its preferences.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import com.android.volley.toolbox.StringRequest;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class DownloadAppRequest extends StringRequest {

        final AdsManager manager;

        DownloadAppRequest(AdsManager manager, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.manager = manager;
        }

    @Override
    protected Map<String, String> getParams(){
        // Unlike the display-ads request, this one sends no country.
        Map<String, String> params = new HashMap<String, String>();

        params.put(ApiKeys.PACKAGE_NAME, manager.activity.getPackageName());

        return params;
    }

    @Override
    public String getBodyContentType() {
        return ApiKeys.CONTENT_TYPE;
    }
}
