package impulses.music.folderplayer.activities;

import java.util.HashMap;
import java.util.Map;

class VersionCheckRequest extends com.android.volley.toolbox.A {
    final SplashActivity splashActivity;

    VersionCheckRequest(SplashActivity splashActivity, int post, String url, d.a.a.t.b_2 stringBVolleyListener, d.a.a.t.a_2 volleyErrorListener) {
        super(post, url, stringBVolleyListener, volleyErrorListener);
        this.splashActivity = splashActivity;
    }

    @Override
    protected Map<String, String> i() {
        // Form fields sent with the check. version_code is always "1", whatever build is
        // installed.
        Map<String, String> map = new HashMap<>();
        map.put("package_name", splashActivity.activity.getPackageName());
        map.put("version_code", String.valueOf(1));
        return map;
    }

    @Override
    public String c() {
        // Matches the form-encoded body built above.
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }


}
