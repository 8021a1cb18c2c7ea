package com.zenbefen.android.factory.constants;

/** Share settings. */
public class ShareVariable {

    /** Size of the thumbnail sent with a share. */
    public static int SHARE_IMAGE_WIDTH = 200;
    public static int SHARE_IMAGE_HEIGHT = 200;
}
