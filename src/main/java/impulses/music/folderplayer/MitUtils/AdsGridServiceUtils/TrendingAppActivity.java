/*
 * Full-screen activity that lists promoted apps in a grid. onCreate creates an AdsManager, which
 * takes this activity as its listener and starts loading when connected. onAdsLoaded then shows
 * the grid and its heading and binds an AdsAdapter over gridAds. When offline at creation, a
 * no-internet panel is shown.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import impulses.music.folderplayer.MitUtils.UnderlineTextView;
import impulses.music.folderplayer.R;

public class TrendingAppActivity extends AppCompatActivity implements AdsManager.AdsListener {

    Activity activity;
    private GridView adsGrid;
    RelativeLayout adsTextLayout;
    AdsManager adsManager ;
    UnderlineTextView privacyView;

    @Override
    public void onAdsLoaded() {
        // This also runs after a banner place is parsed and rebuilds the adapter each time.
        // Because gridAds is not null here, the grid shows even when it has no entries.
        if (adsManager.gridAds != null) {
            adsGrid.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);
            AdsAdapter adapter = new AdsAdapter(activity, R.layout.ads_griditem, adsManager.gridAds);
            adsGrid.setAdapter(adapter);
            adsGrid.setOnItemClickListener(new GridItemClickListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trendind_app);
        activity=this;
        // Requests may start here, before the views below are looked up. Volley delivers replies
        // on the main thread after onCreate returns, so those fields are set by then.
        adsManager = new AdsManager(activity);
        ImageView backBtn = (ImageView)findViewById(R.id.btn_Adsback);
        RelativeLayout noInternetLayout = (RelativeLayout) findViewById(R.id.no_internet_layout);
        adsTextLayout=(RelativeLayout)findViewById(R.id.layout_adstext);
        adsGrid = (GridView) findViewById(R.id.ads_gridview);
        if (ConnectivityReceiver.isConnected()) {

            noInternetLayout.setVisibility(View.GONE);
        } else {

            noInternetLayout.setVisibility(View.VISIBLE);
        }
        backBtn.setOnClickListener(new BackClickListener(this));
        privacyView=(UnderlineTextView)findViewById(R.id.privacy);
        privacyView.setOnClickListener(new PrivacyClickListener(this));
    }

}
