/*
 * Eagerly created singleton holding the current heartbeat parameters; storing a non-null value
 * counts as logged in, and storing null clears that.
 */
package com.quavizo.sdk.model;

public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    private HeartBeatParams heartBeatParams;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public HeartBeatParams getHeartBeatParams() {
        return heartBeatParams;
    }

    public void setHeartBeatParams(HeartBeatParams heartBeatParams) {
        this.heartBeatParams = heartBeatParams;
    }

    public boolean isLoggedIn() {
        return heartBeatParams != null;
    }
}
