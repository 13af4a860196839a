// Stand-in for the map location SDK's client (com.amap.api.location.AMapLocationClient, a location service not rebuilt): keeps the API key it is given.
package com.amap.api.location;

public class AMapLocationClient {
    private static String apiKey;

    public static void setApiKey(String key) {
        apiKey = key;
    }
}
