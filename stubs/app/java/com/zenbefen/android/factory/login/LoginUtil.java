// Stand-in for the app's sign-in component: goLogin signs a local user in at once (user token
// "local-token", user id "1"), then tells the listener and the screens registered here
// (onEventMainThread with the action "AUTHORITY_LOGIN_SUCCESS").
package com.zenbefen.android.factory.login;

import android.content.Context;
import android.util.Log;

import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.bean.EventBean;

import java.util.ArrayList;
import java.util.List;

public class LoginUtil {

    private static final String TAG = "LoginUtil";
    private static LoginUtil instance;

    private final Context mContext;
    private final List<Object> subscribers = new ArrayList<>();

    private LoginUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized LoginUtil getInstance(Context context) {
        if (instance == null) {
            instance = new LoginUtil(context);
        }
        return instance;
    }

    public void goLogin(String sign, ILoginListener listener) {
        goLogin(sign, null, listener);
    }

    public void goLogin(String sign, String className, ILoginListener listener) {
        // Signs in at once with a fixed token and user id, without any credential check or sign-in
        // screen.
        Variable.SETTING_USER_TOKEN = "local-token";
        Variable.SETTING_USER_ID = "1";
        Log.i(TAG, "local user signed in for " + sign + " from " + className);
        if (listener != null) {
            listener.onLoginSuccess(mContext);
        }
        EventBean eventBean = new EventBean(sign, "AUTHORITY_LOGIN_SUCCESS", null);
        for (Object subscriber : new ArrayList<>(subscribers)) {
            try {
                // Delivers the event by reflection to any registered object with a public
                // onEventMainThread(EventBean).
                subscriber.getClass().getMethod("onEventMainThread", EventBean.class).invoke(subscriber, eventBean);
            } catch (Exception e) {
                Log.e(TAG, "cannot deliver the login event to " + subscriber, e);
            }
        }
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
