/*
 * Keeps a launch count, the first-launch time and a stop flag in the private "apprater"
 * preferences, and on a due launch shows a rating dialog whose Rate and No, thanks buttons set
 * that flag for good.
 */
package com.garridex.setup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;

public class AppRater
{
    /**
     * Both limits must be met before the dialog shows: at least 5 launches, and 3 days since the
     * first launch.
     */
    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 5;

    // Counts launches; once enough launches and days have passed, asks for a rating until the
    // player rates the game or says no.
    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once the flag is set, later launches are not even counted.
        if (prefs.getBoolean("dontshowagain", false)) return;

        long launch_count = prefs.getLong("launch_count", 0) + 1;
        // The first launch has no stored time and so takes the current time, which the apply below
        // saves, while later launches keep that first value.
        long date_firstlaunch = prefs.getLong("date_firstlaunch", System.currentTimeMillis());
        prefs.edit().putLong("launch_count", launch_count).putLong("date_firstlaunch", date_firstlaunch).apply();
        // For example, on the fifth launch with the first launch 72 hours back, 5 is not below 5
        // and now is not before first + 3 days, so the dialog shows; it shows again on every later
        // launch until a stop button is pressed.
        if (launch_count < LAUNCHES_UNTIL_PROMPT || System.currentTimeMillis() < date_firstlaunch + DAYS_UNTIL_PROMPT * DateUtils.DAY_IN_MILLIS) return;

        // Rate and No, thanks both stop the asking; Later only closes the dialog.
        DialogInterface.OnClickListener stop = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rate opens the store page for this app's package, while No, thanks skips this
                // and only sets the flag.
                if (which == DialogInterface.BUTTON_POSITIVE)
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                prefs.edit().putBoolean("dontshowagain", true).apply();
            }
        };
        new AlertDialog.Builder(context)
                .setMessage("Enjoying the game? Please rate it.")
                .setPositiveButton("Rate", stop)
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", stop)
                .show();
    }
}
