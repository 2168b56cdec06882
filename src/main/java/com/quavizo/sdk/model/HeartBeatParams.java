/*
 * Immutable bundle of heartbeat settings plus session token and user id; a non-null instance
 * stored in SdkManager is what counts as logged in.
 */
package com.quavizo.sdk.model;

public class HeartBeatParams {
    private final HeartBeatConfig config;
    private final String token;
    private final String userId;

    public HeartBeatParams(HeartBeatConfig config, String token, String userId) {
        this.config = config;
        this.token = token;
        this.userId = userId;
    }

    public HeartBeatConfig getConfig() {
        return config;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
