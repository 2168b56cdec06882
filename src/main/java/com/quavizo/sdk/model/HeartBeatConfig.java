/*
 * Immutable heartbeat settings: an app key, a path appended to the server root, a type code sent
 * with each beat, and the seconds between beats. No values are checked.
 */
package com.quavizo.sdk.model;

public class HeartBeatConfig {
    private final String appKey;
    private final String path;
    private final int type;
    private final long intervalSeconds;

    public HeartBeatConfig(String appKey, String path, int type, long intervalSeconds) {
        this.appKey = appKey;
        this.path = path;
        this.type = type;
        this.intervalSeconds = intervalSeconds;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public long getIntervalSeconds() {
        return intervalSeconds;
    }
}
