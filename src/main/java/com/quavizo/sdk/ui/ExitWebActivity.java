/*
 * Full-screen page that loads the intent's "url" extra in a JavaScript-enabled WebView and exposes
 * itself to that page as "exitPage". Each of the page's exit, cancel and continueGame calls closes
 * the activity, then notifies the static callback, so that callback must be set before the page
 * calls in.
 */
package com.quavizo.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quavizo.sdk.callback.ExitCallBack;

public class ExitWebActivity extends Activity {
    public static ExitCallBack exitCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "exitPage");
        webView.loadUrl(getIntent().getStringExtra("url"));
        setContentView(webView);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored when the intent sets forbid_Go_Back to true; the extra defaults to
        // false.
        if (!getIntent().getBooleanExtra("forbid_Go_Back", false)) {
            super.onBackPressed();
        }
    }

    /**
     * WebView invokes these from a background thread, not the main thread.
     */
    @JavascriptInterface
    public void exit() {
        finish();
        exitCallBack.onExit();
    }

    @JavascriptInterface
    public void cancel() {
        finish();
        exitCallBack.onCancel();
    }

    @JavascriptInterface
    public void continueGame() {
        finish();
        exitCallBack.onContinueGame();
    }
}
