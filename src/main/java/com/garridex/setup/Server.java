/*
 * Fetches JSON settings from Constants.config_url off the main thread and copies the keys that
 * match into Constants. Back on the main thread it then sends the gift data, shows the social
 * icons, marks the exit ad ready and, if the switch is on, shows the start ad.
 */
package com.garridex.setup;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.garridex.exitads.ExitAd;
import com.garridex.startads.StartAd;
import com.garridex.tractordrivercargo.UnityPlayerActivity;

import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

public class Server extends AsyncTask<String, Void, JSONObject>
{
    public Server(Context context, Activity activity, String vertical, String horizontal) {
    }

    // Reads the config server's settings; null when it fails.
    @Override protected JSONObject doInBackground(String... params) {
        try (InputStream in = new URL(Constants.config_url).openStream()) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body makes next() throw, and like a bad address or bad
            // JSON this gives null.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        catch (Exception e) {
            return null;
        }
    }

    // Sets each setting into its Constants field, where it is given and right, and hands them on.
    @Override protected void onPostExecute(JSONObject settings) {
        // A null result skips the copying but still runs the hand-off below, so the game goes on
        // with whatever values the fields already hold.
        if (settings != null) for (Field field : Constants.class.getFields()) {
            try {
                String name = field.getName();
                // A missing key, or a value that getInt cannot convert, throws and is swallowed,
                // leaving that one field as it was while the others are still set.
                field.set(null, field.getType() == int.class ? settings.getInt(name) : settings.getString(name));
            }
            catch (Exception e) {
            }
        }
        UnityPlayerActivity.SendGiftData();
        UnityPlayerActivity.showsocialicons();
        ExitAd.ready = true;
        if (Constants.pregame_interstitial_show == 1) StartAd.showStartInterstitialManual();
    }
}
