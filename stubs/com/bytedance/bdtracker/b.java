// Stand-in for the tracker's heartbeat client (not served).
package com.bytedance.bdtracker;

import com.lzy.okhttputils.callback.StringCallback;
import com.quavizo.sdk.SdkConfig;
import com.quavizo.sdk.model.SdkManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class b {
    private static final b INSTANCE = new b();
    private final OkHttpClient client = new OkHttpClient();

    public static b a() {
        return INSTANCE;
    }

    public void a(String appKey, String token, String userId, int type, StringCallback callback) {
        String path = SdkManager.getInstance().getHeartBeatParams().getConfig().getPath();
        FormBody form = new FormBody.Builder().add("appKey", appKey).add("token", token)
                .add("userId", userId).add("type", String.valueOf(type)).build();
        Call call = client.newCall(new Request.Builder().url(SdkConfig.BASE_URL + path).post(form).build());
        try (Response response = call.execute()) {
            callback.onSuccess(response.body().string(), call, response);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
