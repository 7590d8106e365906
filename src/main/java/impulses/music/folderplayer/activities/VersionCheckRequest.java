package impulses.music.folderplayer.activities;

import impulses.music.folderplayer.BuildConfig;

import java.util.HashMap;
import java.util.Map;

class VersionCheckRequest extends com.android.volley.toolbox.StringRequest {
    final SplashActivity splashActivity;

    VersionCheckRequest(SplashActivity splashActivity, int post, String url, com.android.volley.Response.Listener stringBVolleyListener, com.android.volley.Response.ErrorListener volleyErrorListener) {
        super(post, url, stringBVolleyListener, volleyErrorListener);
        this.splashActivity = splashActivity;
    }

    @Override
    protected Map<String, String> getParams() {
        // Form fields sent with the check: the package and the installed build's version code.
        Map<String, String> map = new HashMap<>();
        map.put("package_name", splashActivity.activity.getPackageName());
        map.put("version_code", String.valueOf(BuildConfig.VERSION_CODE));
        return map;
    }

    @Override
    public String getBodyContentType() {
        // Matches the form-encoded body built above.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }


}
