/*
 * Three outcomes a user can pick on the exit page.
 */
package com.quavizo.sdk.callback;

public interface ExitCallBack {
    void onExit();

    void onCancel();

    void onContinueGame();
}
