package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import com.android.volley.toolbox.StringRequest;

import d.a.a.t;

import java.util.HashMap;
import java.util.Map;

class DownloadAppRequest extends StringRequest {

        final AdsManager manager;

        DownloadAppRequest(AdsManager manager, int method, String url, t.b_2<String> listener, t.a_2 errorListener) {
        super(method, url, listener, errorListener);
        this.manager = manager;
        }

    /**
     * Only the package name is sent. AdsManager sends this request only on the first load after
     * install.
     */
    @Override
    protected Map<String, String> i(){
        Map<String, String> params = new HashMap<String, String>();

        params.put(ApiKeys.PACKAGE_NAME, manager.activity.getPackageName());

        return params;
    }

    @Override
    public String c() {
        return ApiKeys.CONTENT_TYPE;
    }
}
