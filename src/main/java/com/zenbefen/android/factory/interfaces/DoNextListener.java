package com.zenbefen.android.factory.interfaces;

/**
 * The page's refresh hook that ModMixListStyle13Adapter hands to its rows.
 */
public interface DoNextListener {
}
