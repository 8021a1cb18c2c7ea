package com.zenbefen.android.factory.variable;

/** Global runtime values, filled at application start and at sign-in. */
public class Variable {

    /** Screen size in px (set by ConfigureUtils.init). */
    public static int WIDTH = 1080;
    public static int HEIGHT = 1920;

    /** Page size of the list APIs. */
    public static int DEFAULT_COUNT = 20;

    /** Index of the selected main tab. */
    public static int CURRENT_MAIN_TAB_INDEX = 0;

    /** Tapping a list page's title scrolls the list to the top. */
    public static boolean ListScroll2TopAction = false;

    /** The signed-in user; "" when signed out. */
    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_AVATAR = "";

    /** Base of share links (ends with "/"); "" keeps the content's own URL. */
    public static String SHARE_Default_Link = "";
}
