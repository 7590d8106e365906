/*
 * Stand-in for the ad network's banner view, which no registry serves: it loads nothing and tells
 * its listener that the load failed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Reports the failure after the caller's current work, so a listener set right after this call
     * still hears it. 3 is the "no fill" error code.
     */
    public void loadAd(AdRequest request) {
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(3);
                }
            }
        });
    }
}
