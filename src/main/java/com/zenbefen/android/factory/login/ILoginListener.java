package com.zenbefen.android.factory.login;

import android.content.Context;

/**
 * Called after a successful sign-in.
 */
public interface ILoginListener {
    void onLoginSuccess(Context context);
}
