package com.zenbefen.android.factory.constants;

/** Framework-wide keys. */
public class Constants {

    /** Argument/bundle key of a data value (a date in the notice pages). */
    public static String DATA = "data";

    /** Argument key: height of the bottom menu in dp (int). */
    public static String MENU_HEIGHT = "menu_height";

    /** Event action (sign "sign"): refresh / scroll to top the visible page. */
    public static String RefreshData = "RefreshData";
}
