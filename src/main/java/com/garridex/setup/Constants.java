/*
 * Holds public static defaults that Server overwrites by reflection, matching each JSON key to a
 * field name and each int field to getInt. Renaming or retyping a field therefore changes which
 * server setting it takes, or whether it takes one.
 */
package com.garridex.setup;

// The game's settings; Server replaces them with the config server's, by these names.
public class Constants
{
    public static String config_url = "http://localhost:8000/config.json";

    /**
     * The fields for gift items 1 and 2 are matched by suffix; the test expects an item whose url
     * is unityads to open no address.
     */
    public static String icon1 = "", title1 = "", description1 = "", coins1 = "0", button1 = "", url1 = "unityads";
    public static String icon2 = "", title2 = "", description2 = "", coins2 = "0", button2 = "", url2 = "unityads";

    /**
     * more_link, web_link and crashicon_url copy icon_link's value when the class initializes, so
     * a later change to icon_link does not reach them.
     */
    public static String icon_link = "https://play.google.com", more_link = icon_link, web_link = icon_link, crashicon_url = icon_link;
    public static String yt_link = "https://www.youtube.com", fb_link = "https://www.facebook.com";
    public static String tw_link = "https://twitter.com", insta_link = "https://www.instagram.com";

    // 1 is on, 0 is off.
    public static int socialicons_menu = 0, pregame_interstitial_show = 0, freecoinsgarage = 0, showcrashicon = 0;
}
