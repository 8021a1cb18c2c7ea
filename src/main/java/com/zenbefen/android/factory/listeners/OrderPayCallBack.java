package com.zenbefen.android.factory.listeners;

/**
 * Result of a payment (CommonPayUtil.goWeiXinPay).
 */
public interface OrderPayCallBack {
    void paySuccessListener();

    void payFailListener();

    void payCancleListener();
}
