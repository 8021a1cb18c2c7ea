/*
 * Callback with no arguments, fired when a program is selected.
 */
package com.zenbefen.android.factory.mixmedia26impl;

public interface OnProgramSelectedListener {
    void onProgramSelected();
}
