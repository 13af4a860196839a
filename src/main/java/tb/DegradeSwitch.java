package tb;

/**
 * Whether the network calls fall back from SPDY, HTTP and HTTPS to their plainer forms.
 */
public class DegradeSwitch {
    private static volatile boolean httpDegrade;
    private static volatile boolean httpsDegrade;
    private static volatile boolean spdyDegrade;

    public static void setHttpDegrade(boolean degrade) {
        httpDegrade = degrade;
    }

    public static void setHttpsDegrade(boolean degrade) {
        httpsDegrade = degrade;
    }

    public static void setSpdyDegrade(boolean degrade) {
        spdyDegrade = degrade;
    }
}
