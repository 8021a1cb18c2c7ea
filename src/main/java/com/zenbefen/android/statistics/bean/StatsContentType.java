package com.zenbefen.android.statistics.bean;

/**
 * Content types of the play statistics.
 */
public enum StatsContentType {
    live
}
