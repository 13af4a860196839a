/*
 * Three int constants naming network-use modes: Wi-Fi only, mobile plus Wi-Fi, closed.
 */
package app.core;

public interface NetworkType2 {
    public static final int ONLY_WIFI_TYPE = 0;
    public static final int MOBILE_FLOW_AND_WIFI_TYPE = 1;
    public static final int CLOSE_TYPE = 2;
}
