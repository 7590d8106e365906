/*
 * Fetches promoted-app lists from a remote service and tells a listener when they are parsed. The
 * constructor reads the network country code, gets the base URL from native code and, when
 * connected, calls loadAds. loadAds sends a one-time report on the first recorded run, then always
 * posts the display-ads request. AdsResponseListener hands the reply to parseAdsJson, which fills
 * gridAds and bannerAds.
 */
package impulses.music.folderplayer.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.android.volley.Request;

import impulses.music.folderplayer.MitUtils.LoadMakSekure;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsManager {

    /**
     * This is the key of a boolean flag inside the preferences file named after the package, not a
     * file name.
     */
    private static String PREFS_NAME = "install_pref";

    private String baseUrl = "";

    public ArrayList<AdItem> bannerAds;
    public ArrayList<AdItem> adsList;
    public ArrayList<AdItem> otherAds;
    public ArrayList<AdItem> extraAds;
    public ArrayList<AdItem> spareAds;
    public ArrayList<AdItem> moreAds;
    public ArrayList<AdItem> gridAds;
    private LoadMakSekure sekure;
    String downloadResponse = "";

    Activity activity;
    public AdsListener listener;

    String countryCode;

    public AdsManager(Activity activity) {
        super();
        this.activity = activity;
        countryCode=((TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
        sekure=new LoadMakSekure(this.activity);
        baseUrl=sekure.MitAdsService();
        adsList = new ArrayList<AdItem>();
        bannerAds = new ArrayList<AdItem>();
        otherAds = new ArrayList<AdItem>();
        extraAds = new ArrayList<AdItem>();
        gridAds = new ArrayList<AdItem>();
        spareAds = new ArrayList<AdItem>();
        moreAds = new ArrayList<AdItem>();
        setListener(listener);
        // use the activity as listener when it implements AdsListener
        if (this.activity instanceof AdsListener){
            listener = (AdsListener) this.activity;
        }

        // When offline, no request is made and the lists stay empty; this class does not retry.
        if(ConnectivityReceiver.isConnected()) {
            loadAds();
        }
    }

    private void loadDisplayAds() {
        try {
            String url = baseUrl + ApiKeys.DISPLAY_ADS;
            DisplayAdsRequest request =  new DisplayAdsRequest(AdsManager.this, Request.Method.POST, url, new AdsResponseListener(AdsManager.this), new AdsErrorListener(AdsManager.this));
            AppController.getInstance().addToRequestQueue(request);

        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Expects an object with a "places" array whose items carry an "id" and an "ads" array of
     * objects with name, package_name and icon. The string id 7 fills gridAds, 4 fills bannerAds,
     * and other ids are skipped. Any missing key throws JSONException, caught once for the whole
     * parse, so entries already added stay and later places are not read.
     */
    void parseAdsJson(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            JSONArray places = jObj.getJSONArray("places");
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                String placeid = place.getString("id");
                if (placeid.equalsIgnoreCase("7")) {
                    JSONArray gridads = place.getJSONArray("ads");
                    for (int j = 0; j < gridads.length(); j++) {
                        JSONObject ads = gridads.getJSONObject(j);
                        String name = ads.getString("name");
                        String packageName = ads.getString("package_name");
                        String icon = ads.getString("icon");
                        AdItem adItem = new AdItem();
                        adItem.setName(name);
                        adItem.setPackageName(packageName);
                        adItem.setIcon(icon);
                        // Entries are appended and never cleared, so calling loadAds again on the
                        // same manager adds duplicates.
                        gridAds.add(adItem);
                    }

                    // Runs once for each place with id 7, even when its ads array is empty.
                    notifyGridAdsLoaded();

                }

                if (placeid.equalsIgnoreCase("4")) {

                    JSONArray bannerads = place.getJSONArray("ads");
                    for (int j = 0; j < bannerads.length(); j++) {
                        JSONObject ads = bannerads.getJSONObject(j);
                        String name = ads.getString("name");
                        String packageName = ads.getString("package_name");
                        String icon = ads.getString("icon");
                        AdItem adItem = new AdItem();
                        adItem.setName(name);
                        adItem.setPackageName(packageName);
                        adItem.setIcon(icon);
                        bannerAds.add(adItem);

                    }

                    notifyBannerAdsLoaded();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void notifyBannerAdsLoaded() {

        // The public list fields are non-null from construction unless reassigned. The listener
        // fires whether or not any entries were added.
        if (bannerAds !=null){
            listener.onAdsLoaded();
        }
    }

    private void notifyGridAdsLoaded() {

        if (gridAds !=null){
            listener.onAdsLoaded();
        }
    }

    public interface AdsListener {
        public void onAdsLoaded();
    }

    /**
     * Posts this package's name to the download_app endpoint. The reply is only stored in
     * downloadResponse.
     */
    private void requestDownloadApp() {
        try {
            String url = baseUrl + "download_app";
            DownloadAppRequest request =  new DownloadAppRequest(AdsManager.this, Request.Method.POST,url, new DownloadAppResponseListener(AdsManager.this), new DownloadAppErrorListener(AdsManager.this));
            AppController.getInstance().addToRequestQueue(request);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the flag as it was before this call, so the result is false on the first call and
     * true on later ones. The flag is written with apply, which saves it asynchronously.
     */
    private boolean checkAndMarkInstalled(){
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean hasRun = prefs.getBoolean(PREFS_NAME, false);
        if (!hasRun) {
            prefs.edit().putBoolean(PREFS_NAME, true).apply();
        }
        return hasRun;
    }

    public void setListener(AdsListener listener){
        this.listener = listener;
    }

    public void loadAds() {

        if(!checkAndMarkInstalled()){
            requestDownloadApp();
        }
        loadDisplayAds();
    }


}
