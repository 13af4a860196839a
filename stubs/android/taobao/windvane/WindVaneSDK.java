// Stand-in for android.taobao.windvane.WindVaneSDK: the WindVane web container's start state; no container runs here, so it reports not started
package android.taobao.windvane;

public class WindVaneSDK {

    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }
}
