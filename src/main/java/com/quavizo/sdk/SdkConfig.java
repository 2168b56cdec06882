/*
 * Mutable global server root; request URLs append a path to it.
 */
package com.quavizo.sdk;

public class SdkConfig {
    public static String BASE_URL = "http://localhost:8080";
}
