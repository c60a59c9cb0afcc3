/*
 * Drives UnityPlayerActivity the way the engine does, calling its static methods by reflection. It
 * checks the results through the log lines that the stubbed UnityPlayer and GoogleAnalytics write,
 * the dialogs shown and the activities started. A local HTTP server stands in for the config
 * server, and each test first resets the static flags and Constants fields that the activity
 * reads.
 */
package com.garridex.tractordrivercargo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.os.Looper;
import android.view.*;

import com.garridex.exitads.ExitAd;
import com.garridex.setup.Constants;
import com.sun.net.httpserver.HttpServer;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.*;
import java.net.InetSocketAddress;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest
{
    private final ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class);
    private UnityPlayerActivity activity;

    @Before public void setUp()
    {
        // Background work runs at once on the calling thread, while onPostExecute is posted to the
        // main looper and runs when idle() drains it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        UnityPlayerActivity.started = false;
        // Port 1 on loopback normally refuses connections, so fetches fail fast and no field is
        // changed unless a test calls serve.
        Constants.config_url = "http://127.0.0.1:1/";
        Constants.pregame_interstitial_show = 0;
        ExitAd.ready = false;
        // setup() takes the activity through create, start, resume and visible.
        activity = controller.setup().get();
    }

    @Test public void launchHostsThePlayerAndPassesLifeCycleAndInputOn()
    {
        // The player view must be the content view's first child and must hold focus.
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(activity.mUnityPlayer.isFocused());
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // TRIM_MEMORY_UI_HIDDEN must not reach the player; the RUNNING_CRITICAL call on the next
        // line must log lowMemory.
        assertFalse(sent("lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        controller.pause().stop().destroy();
        // The test checks each text as its own log line in any order, since sent only asks whether
        // the text appears.
        for (String text : "newTracker APP_TRACKER,reportActivityStart,resume,lowMemory,injectEvent MotionEvent,pause,reportActivityStop,quit".split(","))
            assertTrue(text, sent(text));
    }

    @Test public void firstStartLoadsSettingsAndHandsThemOnLaterStartsOnlySendGiftData() throws Exception
    {
        Constants.title1 = "kept";
        Constants.socialicons_menu = 0;
        call("start");
        // Broken JSON makes doInBackground return null, so no field changes and title1 stays
        // "kept".
        serve("{title1:");
        launchGame();
        assertEquals("kept", Constants.title1);
        assertFalse(sent("ShowSocialIcons"));
        serve("{icon1:a,title1:b,description1:c,coins1:d,button1:e,url1:f,icon2:g,title2:h,description2:i,coins2:j,button2:k,url2:l,"
                + "socialicons_menu:1,pregame_interstitial_show:1}");
        launchGame();
        // The gift data must be the twelve item fields joined by <->, in the order icon, title,
        // description, coins, button and url, item 1 before item 2.
        assertTrue(sent("Gift SetData a<->b<->c<->d<->e<->f<->g<->h<->i<->j<->k<->l"));
        assertTrue(sent("ShowSocialIcons"));
        // pregame_interstitial_show:1 from the server must show the start ad once onPostExecute
        // runs.
        assertEquals("Start ad", dialog());
        assertTrue(ExitAd.ready);
        Constants.title1 = "kept";
        // started is not reset here, so this later start must not fetch again and only resends
        // gift data built from the current fields, now including "kept".
        call("start");
        assertTrue(sent("Gift SetData a<->kept<->"));
        assertEquals("kept", Constants.title1);
    }

    @Test public void linksOpenTheirAddress() throws Exception
    {
        // Sets every String setting to its own field name, so each opened address shows which
        // field it came from.
        for (Field field : Constants.class.getFields()) if (field.getType() == String.class) field.set(null, field.getName());
        Constants.url2 = "unityads";
        // Pairs of expected address and method name. null means nothing opens, as for item2click
        // with url2 unityads and for opensocial with an unknown name, and web_link must get ?app=
        // and the package appended.
        String[] opens = {"icon_link", "iconclick", "more_link", "moregames", "web_link?app=com.garridex.tractordrivercargo", "webclick",
                "crashicon_url", "iconclickcrash", "url1", "item1click", null, "item2click", "yt_link", "youtube", "fb_link", "facebook",
                "tw_link", "twitter", "insta_link", "instagram", null, "other"};
        for (int i = 0; i < opens.length; i += 2) {
            // The first six methods take no argument; from index 12 on, the name goes to
            // opensocial as its one String argument, and the method name is the failure message.
            assertEquals(opens[i + 1], opens[i], i < 12 ? call(opens[i + 1]) : call("opensocial", opens[i + 1]));
        }
    }

    @Test public void garageAndCrashIconFollowTheirSwitches() throws Exception
    {
        // Pass 0 turns the garage and crash switches off and the start-ad switch on, and pass 1
        // does the reverse, so the start ad must follow the garage and crash switches.
        for (int on = 0; on < 2; on++) {
            Constants.pregame_interstitial_show = 1 - on;
            Constants.freecoinsgarage = Constants.showcrashicon = on;
            call("garageopened");
            call("showcrashicon");
            assertEquals(on == 1 ? "Start ad" : null, dialog());
            assertEquals(on == 1, sent("ShowGetFreeCoins"));
            assertTrue(sent(on == 1 ? "ShowCrashIcon" : "HideIcon"));
        }
    }

    @Test public void exitShowsTheReadyExitAdOnceThenFinishes() throws Exception
    {
        ExitAd.ready = true;
        call("exit");
        assertEquals("Exit ad", dialog());
        assertFalse(activity.isFinishing());
        // Allows every permission but throws on System.exit, so the second exit can be seen
        // without ending the test JVM; invoke wraps the throw.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission permission) {}
            @Override public void checkExit(int status) { throw new SecurityException(); }
        });
        assertThrows(InvocationTargetException.class, () -> call("exit"));
        System.setSecurityManager(null);
        // finish must come before System.exit inside exit, because the throw stops the method
        // there.
        assertTrue(activity.isFinishing());
    }

    @Test public void rateDialogComesWhenDueAndItsButtonsAct() throws Exception
    {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Each launchGame counts one launch; the fifth reaches the count but is well under three
        // days since the first, so no dialog shows.
        for (int i = 0; i < 5; i++) assertNull(launchGame());
        // A first launch at time 0 puts the three-day limit long past.
        prefs.edit().putLong("date_firstlaunch", 0).apply();
        assertNotNull(launchGame());
        // Later leaves the flag unset, so the next launch asks again.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertNotNull(launchGame());
        assertEquals("market://details?id=com.garridex.tractordrivercargo", click(AlertDialog.BUTTON_POSITIVE));
        assertNull(launchGame());
        // With the count at 3, the next launch counts 4, below the limit, and the one after counts
        // 5 and asks; No, thanks then stops it.
        prefs.edit().clear().putLong("date_firstlaunch", 0).putLong("launch_count", 3).apply();
        assertNull(launchGame());
        assertNotNull(launchGame());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(launchGame());
    }

    // Calls the activity's method as the engine does; returns the address it opened.
    private String call(String name, String... args) throws Exception
    {
        // A null parameter list is read by getDeclaredMethod as no parameters; otherwise one
        // String parameter is assumed.
        Method method = UnityPlayerActivity.class.getDeclaredMethod(name, args.length == 0 ? null : new Class[] {String.class});
        method.setAccessible(true);
        // A null receiver works only for static methods.
        method.invoke(null, (Object[]) args);
        return idle();
    }

    private String idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off its queue, so each check sees only
        // activities started since the last one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    private String launchGame() throws Exception
    {
        // Clearing started makes the activity treat this call as a first start.
        UnityPlayerActivity.started = false;
        call("start");
        return dialog();
    }

    private static void serve(String settings) throws Exception
    {
        // Port 0 lets the system pick a free port, which is read back below into config_url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 sends a chunked body of any length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(settings.getBytes());
            exchange.close();
        });
        server.start();
        Constants.config_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private String click(int button)
    {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        return idle();
    }

    private static String dialog()
    {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed or never-shown dialog reads as null, so a rate dialog that has been answered
        // does not count as showing.
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static boolean sent(String text)
    {
        // Matches any part of any log line under any tag, so a text logged at an earlier step of
        // the same test still counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg.contains(text)) return true;
        return false;
    }
}
