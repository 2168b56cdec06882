/*
 * Keeps a repeating heartbeat running while the SDK reports a logged-in user, and ends the session
 * when a reply rejects it. onStartCommand reads the interval from the shared SdkManager params and
 * posts a runnable on a Handler. Each run sends one beat and then reschedules itself. A reply
 * whose state is not "ok" opens ExitWebActivity with a callback that exits the process, then stops
 * the service, whose onDestroy cancels the pending run.
 */
package com.quavizo.sdk.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lzy.okhttputils.callback.StringCallback;
import com.quavizo.sdk.SdkConfig;
import com.quavizo.sdk.callback.ExitCallBack;
import com.quavizo.sdk.model.HeartBeatConfig;
import com.quavizo.sdk.model.HeartBeatParams;
import com.quavizo.sdk.model.SdkManager;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartBeatService extends Service {
    private Handler handler;
    private Runnable heartBeatRunnable;
    /**
     * Read on every run, so the value from the latest start command sets the next delay; for
     * example, 30 gives 30000 ms.
     */
    private long intervalSeconds/*心跳间隔时间*/;

    @Override
    public void onCreate() {
        handler = new Handler();
        heartBeatRunnable = new Runnable() {
            @Override
            public void run() {
                sendHeartBeat(SdkManager.getInstance().getHeartBeatParams());
                // Reschedules even when the user is logged out, so the loop keeps polling; an
                // interval of 0 reposts with no delay.
                handler.postDelayed(this, intervalSeconds * 1000);
            }
        };

        Log.d("HeartBeatService", "HeartBeatService onCreate");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("HeartBeatService", "HeartBeatService onStartCommand");
        if (SdkManager.getInstance().isLoggedIn()) {
            // Removing first keeps repeated start commands from stacking a second loop.
            handler.removeCallbacks(heartBeatRunnable);

            intervalSeconds = SdkManager.getInstance().getHeartBeatParams().getConfig().getIntervalSeconds();
            // post rather than postDelayed, so the first beat goes out at once.
            handler.post(heartBeatRunnable);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void sendHeartBeat(HeartBeatParams heartBeatParams) {
        // Checked again here because login can end between runs.
        if (SdkManager.getInstance().isLoggedIn()) {
            HeartBeatConfig config = heartBeatParams.getConfig();
            String token = heartBeatParams.getToken();
            String userId = heartBeatParams.getUserId();
            String url = SdkConfig.BASE_URL + config.getPath();
            int type = config.getType();
            com.bytedance.bdtracker.b.a().a(config.getAppKey(), token, userId, type, new StringCallback() {

                @Override
                public void onSuccess(String result, Call call, Response response) {
                    handleResponse(result, call, response);
                }


                public void handleResponse(String result, Call call, Response response) {
                    Log.d("HeartBeatService", "sendHeartBeat result = " + result);
                    try {
                        if (response.isSuccessful()) {
                            JSONObject json = new JSONObject(result);
                            // A missing state gives an empty string from optString and counts as a
                            // rejection; a body that isn't JSON is only logged.
                            String state = json.optString("state");
                            // Server rejected the heartbeat: show the exit page and stop beating
                            if (!"ok".equals(state)) {
                                launchExitPage(url);

                                // Triggers onDestroy, which drops the pending heartbeat run.
                                stopSelf();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void launchExitPage(String url) {
        Intent intent = new Intent(getApplicationContext(), ExitWebActivity.class);
        // Static field, set before the activity starts so the activity can reach it; only onExit
        // acts.
        ExitWebActivity.exitCallBack = new ExitCallBack() {
            @Override
            public void onExit() {
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onContinueGame() {

            }
        };
        // Needed because the activity is started from a service context rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("forbid_Go_Back", true);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(heartBeatRunnable);
        handler = null;
        Log.d("HeartBeatService", "HeartBeatService onDestroy");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
