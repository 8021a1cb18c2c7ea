// Stand-in for the billing component (reached by reflection from
// ModSpotStyle22SendReWardDetailActivity): no payment provider here, so every order answers unpaid
// (payFailListener).
package com.zenbefen.android.factory.util.pay;

import android.app.Activity;
import android.util.Log;

import com.zenbefen.android.factory.listeners.OrderPayCallBack;

public class CommonPayUtil {

    private final Activity mActivity;

    public CommonPayUtil(Activity activity) {
        mActivity = activity;
    }

    public void goWeiXinPay(String orderNumber, String payType, OrderPayCallBack callBack) {
        Log.i("CommonPayUtil", mActivity.getClass().getSimpleName() + " order " + orderNumber + " via " + payType + ": unpaid");
        callBack.payFailListener();
    }
}
