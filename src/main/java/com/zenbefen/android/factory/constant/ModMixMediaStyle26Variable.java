package com.zenbefen.android.factory.constant;

/** Shared state of the MixMedia26 module. */
public class ModMixMediaStyle26Variable {

    /** [0] day page, [1] row of the program being played; -1 = none. */
    public static int[] CURRENT_PLAYING_PROGRAM_ARRAY = {-1, -1};
}
