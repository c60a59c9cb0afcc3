/*
 * Hosts the Unity game player as the activity's full-screen content, and forwards lifecycle,
 * memory, configuration, focus, key and touch events to it. Start and stop are also reported to
 * Google Analytics. Static helpers read settings and links from Constants, then either send
 * messages to named Unity game objects through UnitySendMessage or open links with ACTION_VIEW.
 * All helpers share the static activity and context fields set in onCreate, so they depend on
 * onCreate having run first.
 */
package com.garridex.tractordrivercargo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.garridex.analytics.Analytics;
import com.garridex.exitads.ExitAd;
import com.garridex.setup.AppRater;
import com.garridex.setup.Constants;
import com.garridex.setup.Server;
import com.garridex.startads.StartAd;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity
{
    /**
     * Created in onCreate and used by every lifecycle and input override below, so those overrides
     * rely on onCreate having run.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Set to this activity in onCreate, together with context; the static helpers use them to post
     * to the UI thread and to start activities.
     */
    public static Activity activity;
    public static Context context;
    /**
     * Marks that start() has done its one-time setup; it stays true once the first call sets it.
     */
    public static boolean started = false;
    private static boolean freecoins = false;


    @Override protected void onCreate (Bundle savedInstanceState)
    {
        // Window features must be requested before setContentView adds content, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        activity = this;
        context = this;
        // Get tracker.
        ((Analytics) this.getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
        // The cast requires the application class to be Analytics, and the tracker is fetched
        // before the activity's own creation runs.
        super.onCreate(savedInstanceState);
        // Uses a 32-bit surface format without an alpha channel.
        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        // The player fills the whole window and takes focus so that key events reach it.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override protected void onNewIntent(Intent intent)
    {
        // Keep the latest intent available through getIntent().
        setIntent(intent);
    }

    @Override protected void onDestroy ()
    {
        // Shuts the player down before the activity's own teardown runs.
        mUnityPlayer.quit();
        super.onDestroy();

    }

    // onPause is called on the UI thread
    @Override protected void onPause()
    {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override protected void onStart() {
        super.onStart();
        // Any exception from the analytics report is swallowed, so onStart always completes.
        try{
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        }
        catch (Exception e){

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        }
        catch (Exception e){

        }
    }

    // onResume is called on the UI thread
    @Override protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is passed to the player; other levels go to the
        // superclass alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }


    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events, which carry repeated keys or character strings, go straight to
        // the player; the rest take normal dispatch, which reaches onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // The player's return value becomes the handled flag, so key handling, including the back
        // key, is left to Unity.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event)
    {
        // Generic motion events, such as joystick or mouse hover input, also go to the player.
        return mUnityPlayer.injectEvent(event);
    }

    /**
     * On the first call this posts the Server task and AppRater to the UI thread; each later call
     * sends gift data to Unity instead. For example, the first call sets started to true and posts
     * the Runnable, and the second call runs SendGiftData. Both paths then show the social icons
     * if they are enabled.
     */
    private static void start() {
        if(started == false) {
            started = true;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Server(context, activity, "top", "right").execute("");
                    AppRater.app_launched(context);


                }
            });
        }
        else {
            SendGiftData();
        }
        showsocialicons();
    }

    public static void SendGiftData(){
        // Joins twelve fields with "<->" in a fixed order: icon, title, description, coins, button
        // and url for item 1, then the same for item 2. The receiver must split in that order, and
        // a field that itself contains "<->" would shift every later field.
        String data = Constants.icon1 + "<->" + Constants.title1 + "<->" + Constants.description1 + "<->" + Constants.coins1 + "<->" + Constants.button1 + "<->" + Constants.url1 + "<->" + Constants.icon2 + "<->" + Constants.title2 + "<->" + Constants.description2 + "<->" + Constants.coins2 + "<->" + Constants.button2 + "<->" + Constants.url2;
        UnityPlayer.UnitySendMessage("Gift", "SetData", data);
    }

    public static void initUnityAds(){
    }
    public static void showsocialicons(){
        // The icons are shown only when socialicons_menu is 1; the string argument is fixed.
        if(Constants.socialicons_menu == 1) UnityPlayer.UnitySendMessage("SocialClick", "ShowSocialIcons", "nuffin");
    }

    private static void iconclick() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(Constants.icon_link));
        // The view intent is started from the activity stored in context.
        context.startActivity(browserIntent);
    }

    private static void gamebreak() {
    }

    private static void garageopened(){
        // The two checks are independent: the start interstitial shows when
        // pregame_interstitial_show is 0, and the free-coins prompt shows when freecoinsgarage is
        // 1.
        if(Constants.pregame_interstitial_show == 0) StartAd.showStartInterstitialManual();
        if (Constants.freecoinsgarage == 1) UnityPlayer.UnitySendMessage("SocialReward", "ShowGetFreeCoins", "nuffin");
    }

    private static void garageclosed(){
    }

    private static void levelsclosed(){
    }

    private static void moregames() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(Constants.more_link));
        context.startActivity(browserIntent);
    }

    private static void webclick() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        try {
            // Appends "?app=" and the package name to web_link; if building that URI throws, the
            // bare web_link is used instead.
            browserIntent.setData(Uri.parse(Constants.web_link+"?app="+context.getPackageName()));
        }
        catch (Exception e){
            browserIntent.setData(Uri.parse(Constants.web_link));
        }
        context.startActivity(browserIntent);
    }

    private static void exit() {
        // The exit ad is shown once, when it is ready and has not been shown; otherwise the
        // activity finishes and the process exits with status 0.
        if (ExitAd.shown == false && ExitAd.ready==true)  ExitAd.show();
        else {
            activity.finish();
            System.exit(0);
        }
    }

    public static void precrashscreen(){
    }

    public static void continuegameplay(){
    }

    public static void showcrashscreen(){

    }

    public static void showcrashicon(){
        // A value of 1 shows the crash icon, and any other value hides it.
        if (Constants.showcrashicon == 1) UnityPlayer.UnitySendMessage("HouseIconCrash", "ShowCrashIcon", "nuffin");
        else UnityPlayer.UnitySendMessage("HouseIconCrash", "HideIcon", "nuffin");
    }

    public static void iconclickcrash(){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(Constants.crashicon_url));
        context.startActivity(browserIntent);
    }

    public static void freecoinsvideo(){
    }

    public static void freecoinsvideoview(){
    }

    private static void opensocial(String social){
        // Matching uses exact lowercase names; any other string opens nothing, and a null argument
        // throws.
        if(social.equals("youtube")){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(Constants.yt_link));
            context.startActivity(browserIntent);
        }
        else if(social.equals("facebook")){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(Constants.fb_link));
            context.startActivity(browserIntent);
        }
        else if(social.equals("twitter")){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(Constants.tw_link));
            context.startActivity(browserIntent);
        }
        else if(social.equals("instagram")){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(Constants.insta_link));
            context.startActivity(browserIntent);
        }

    }

    private static void item1click() {
        // A url1 equal to "unityads" opens no browser here.
        if(!Constants.url1.equals("unityads")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(Constants.url1));
            context.startActivity(browserIntent);
        }
    }

    private static void item2click() {
        // Same rule as item1click, applied to url2.
        if(!Constants.url2.equals("unityads")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(Constants.url2));
            context.startActivity(browserIntent);
        }
    }

}
