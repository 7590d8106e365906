/*
 * Broadcast receiver that handles the store's INSTALL_REFERRER broadcast. It reads the referrer
 * extra and posts it, with this app's id, to a fixed referral endpoint through the shared Volley
 * queue.
 */
package impulses.music.folderplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Request;

import impulses.music.folderplayer.MitUtils.AdsGridServiceUtils.AppController;

public class Tracker extends BroadcastReceiver{

    String referrer;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // The null check and the exact action match let every other broadcast pass without sending
        // a request.
        if (action != null && TextUtils.equals(action, "com.android.vending.INSTALL_REFERRER")) {
            try {
                String store_referrer = intent.getStringExtra("referrer");

                try {
                    ReferrerRequest request =  new ReferrerRequest(Tracker.this, Request.Method.POST, "http://ads-api.example/appmaster/api/v1/referal_downloads", new ReferrerResponseListener(Tracker.this), new ReferrerErrorListener(Tracker.this), store_referrer);
                    // AppController's instance must already be set; if it is null, the resulting
                    // exception is caught and printed below.
                    AppController.getInstance().addToRequestQueue(request);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
