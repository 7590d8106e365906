/*
 * Stand-in for the analytics service, which no registry serves: it writes each event to the log.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    static FirebaseAnalytics instance;
    boolean enabled = true;

    public static class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (enabled) {
            Log.i("FirebaseAnalytics", name + " " + params);
        }
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        // This stub keeps the switch only in memory, unlike Firebase, which persists it across app
        // sessions.
        this.enabled = enabled;
    }
}
