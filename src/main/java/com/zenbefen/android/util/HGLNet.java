package com.zenbefen.android.util;

/** Callbacks of the HTTP requests (DataRequestUtil), called on the main thread. */
public class HGLNet {

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }
}
