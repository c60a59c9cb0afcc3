package com.unity3d.player;

// A plain stand-in for the Unity engine's player, which is not rebuilt: it runs no game and logs
// what reaches it under the tag "Unity".

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
    public UnityPlayer(Context context) {
        super(context);
        setFocusableInTouchMode(true);
    }

    /**
     * This only logs; in Unity this calls the named method on the named GameObject.
     */
    public static void UnitySendMessage(String object, String method, String text) {
        Log.i("Unity", "UnitySendMessage " + object + " " + method + " " + text);
    }

    public void quit() {
        Log.i("Unity", "quit");
    }

    public void pause() {
        Log.i("Unity", "pause");
    }

    public void resume() {
        Log.i("Unity", "resume");
    }

    public void lowMemory() {
        Log.i("Unity", "lowMemory");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i("Unity", "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i("Unity", "windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(InputEvent event) {
        Log.i("Unity", "injectEvent " + event);
        return true;
    }
}
