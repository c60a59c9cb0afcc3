/*
 * Shows the exit ad as a dialog posted to the UI thread of UnityPlayerActivity.activity, which
 * must be set before show is called.
 */
package com.garridex.exitads;

// The exit ad. A plain dialog stands in for the ad network's, which is not rebuilt; Server makes it ready.

import android.app.AlertDialog;

import com.garridex.tractordrivercargo.UnityPlayerActivity;

public class ExitAd
{
    public static boolean shown = false;
    public static boolean ready = false;

    public static void show() {
        shown = true;
        UnityPlayerActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Close has no listener, so it only dismisses the dialog.
                new AlertDialog.Builder(UnityPlayerActivity.activity).setMessage("Exit ad").setPositiveButton("Close", null).show();
            }
        });
    }
}
