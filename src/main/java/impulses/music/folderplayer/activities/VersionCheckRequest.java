/*
 * Volley string request for the version check; Volley calls getParams when it builds the body and
 * encodes the map as URL-encoded form pairs, while getBodyContentType only sets the declared
 * Content-Type header, taken from ApiKeys.
 */
package impulses.music.folderplayer.activities;

import impulses.music.folderplayer.BuildConfig;
import impulses.music.folderplayer.MitUtils.AdsGridServiceUtils.ApiKeys;

import java.util.HashMap;
import java.util.Map;

class VersionCheckRequest extends com.android.volley.toolbox.StringRequest {
    final SplashActivity splashActivity;

    VersionCheckRequest(SplashActivity splashActivity, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.splashActivity = splashActivity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Form fields sent with the check: the package and the installed build's version code.
        Map<String, String> map = new HashMap<>();
        // Reads the activity field, which SplashActivity.onCreate assigns before this request is
        // sent.
        map.put(ApiKeys.PACKAGE_NAME, splashActivity.activity.getPackageName());
        map.put(ApiKeys.VERSION_CODE, String.valueOf(BuildConfig.VERSION_CODE));
        return map;
    }

    @Override
    public String getBodyContentType() {
        return ApiKeys.CONTENT_TYPE;
    }


}
