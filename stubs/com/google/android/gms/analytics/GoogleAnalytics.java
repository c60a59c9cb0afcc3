package com.google.android.gms.analytics;

// A plain stand-in for Google Analytics, which no reachable registry serves: it logs each report.

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics
{
    private static final GoogleAnalytics instance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * This only logs; the library's tracker sends hits, but this empty one sends nothing.
     */
    public Tracker newTracker(String trackingId) {
        Log.i("GoogleAnalytics", "newTracker " + trackingId);
        return new Tracker();
    }

    public void reportActivityStart(Activity activity) {
        Log.i("GoogleAnalytics", "reportActivityStart " + activity);
    }

    public void reportActivityStop(Activity activity) {
        Log.i("GoogleAnalytics", "reportActivityStop " + activity);
    }
}
