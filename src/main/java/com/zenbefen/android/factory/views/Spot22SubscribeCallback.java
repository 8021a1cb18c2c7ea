/*
 * Lets a view ask whether a subscription exists and request one.
 */
package com.zenbefen.android.factory.views;

public interface Spot22SubscribeCallback {

    boolean isSubscribe();

    void doSubscribe();
}
