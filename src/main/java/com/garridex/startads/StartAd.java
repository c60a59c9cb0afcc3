/*
 * Posts a dialog with the message "Start ad" to the UI thread of UnityPlayerActivity.activity,
 * which must be set before the call; its Close button only dismisses it.
 */
package com.garridex.startads;

// The start ad. A plain dialog stands in for the ad network's, which is not rebuilt.

import android.app.AlertDialog;

import com.garridex.tractordrivercargo.UnityPlayerActivity;

public class StartAd
{
    public static void showStartInterstitialManual() {
        UnityPlayerActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(UnityPlayerActivity.activity).setMessage("Start ad").setPositiveButton("Close", null).show();
            }
        });
    }
}
