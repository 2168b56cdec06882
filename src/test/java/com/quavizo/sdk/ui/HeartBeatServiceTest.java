/*
 * Robolectric tests that run the heartbeat service against a MockWebServer, wiring it in through
 * the shared SdkConfig root and SdkManager login, and advancing main-looper time by hand to count
 * beats. They cover beat timing and request format, and a server-ended session that opens the exit
 * page.
 */
package com.quavizo.sdk.ui;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.webkit.WebView;

import com.quavizo.sdk.SdkConfig;
import com.quavizo.sdk.model.HeartBeatConfig;
import com.quavizo.sdk.model.HeartBeatParams;
import com.quavizo.sdk.model.SdkManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatServiceTest {
    private final MockWebServer server = new MockWebServer();
    private final ServiceController<HeartBeatService> controller = Robolectric.buildService(HeartBeatService.class).create();

    /**
     * Queues one JSON reply carrying the state, logs in with a 30-second interval, starts the
     * service and runs pending main-looper work so the first beat goes out.
     */
    private void logInAndBeat(String state) {
        server.enqueue(new MockResponse().setBody("{\"state\":\"" + state + "\"}"));
        SdkConfig.BASE_URL = server.url("/").toString();
        SdkManager.getInstance().setHeartBeatParams(new HeartBeatParams(new HeartBeatConfig("key", "beat", 2, 30), "tok", "u1"));
        controller.startCommand(0, 2);
        idleMainLooper();
    }

    @Test
    public void beatsEveryIntervalUntilDestroyed() throws Exception {
        // The singleton outlives each test, so it is cleared first; logged out, a minute of idling
        // must send nothing.
        SdkManager.getInstance().setHeartBeatParams(null);
        controller.startCommand(0, 1);
        idleMainLooper(60, SECONDS);
        assertEquals(0, server.getRequestCount());
        logInAndBeat("ok");
        RecordedRequest request = server.takeRequest();
        // server.url("/") ends in a slash, so root plus path beat is requested as /beat.
        assertEquals("/beat", request.getPath());
        assertEquals("appKey=key&token=tok&userId=u1&type=2", request.getBody().readUtf8());
        // A failed second beat must neither stop the service nor end the schedule.
        server.enqueue(new MockResponse().setResponseCode(500));
        // Exactly one 30-second interval passes, so exactly one more beat is sent.
        idleMainLooper(30, SECONDS);
        assertEquals(2, server.getRequestCount());
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        // After destroy, two more intervals pass with no beats.
        controller.destroy();
        idleMainLooper(60, SECONDS);
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void endedSessionOpensExitPageAndStops() {
        // State end must make the service stop itself and start the exit page.
        logInAndBeat("end");
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        ExitWebActivity activity = Robolectric.buildActivity(ExitWebActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) shadowOf(activity).getContentView();
        assertEquals(SdkConfig.BASE_URL + "beat", shadowOf(webView).getLastLoadedUrl());
        // Back is swallowed, so the started intent carries forbid_Go_Back true; only the page's
        // cancel call finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        ((ExitWebActivity) shadowOf(webView).getJavascriptInterface("exitPage")).cancel();
        assertTrue(activity.isFinishing());
    }
}
