// Stand-in for the multi-environment switcher (android.taobao.mulitenv.EnvironmentSwitcher): the server environment the build talks to (online, 0, until a switch) and the network SDK's degrade strategies; kept in memory, since the network SDK that reads them is not rebuilt.
package android.taobao.mulitenv;

public class EnvironmentSwitcher {
    private static int env = 0;

    /** The environments, in the order of a()'s numbers. */
    public enum EnvType {
        OnLINE, PRE, TEST, TEST_2;

        public int getValue() {
            return ordinal();
        }
    }

    public enum SpdySSLStrategy {
        ENABLE_DEGRADE, DISABLE_DEGRADE
    }

    public enum SpdyStrategy {
        ENABLE_DEGRADE, DISABLE_DEGRADE
    }

    public enum HttpsValidationStrategy {
        ENABLE_DEGRADE, DISABLE_DEGRADE
    }

    private static volatile SpdySSLStrategy spdySSLStrategy = SpdySSLStrategy.ENABLE_DEGRADE;
    private static volatile SpdyStrategy spdyStrategy = SpdyStrategy.ENABLE_DEGRADE;
    private static volatile HttpsValidationStrategy httpsValidationStrategy = HttpsValidationStrategy.ENABLE_DEGRADE;

    /** The environment: 0 online, 1 pre-release, 2 and 3 daily. */
    public static int a() {
        return env;
    }

    public static void switchEnvironment(EnvType type) {
        env = type.ordinal();
    }

    /** The switch under its short name. */
    public static void a(EnvType type) {
        switchEnvironment(type);
    }

    public static SpdySSLStrategy getSpdySSLStrategy() {
        return spdySSLStrategy;
    }

    public static void setSpdySSLStrategy(SpdySSLStrategy strategy) {
        spdySSLStrategy = strategy;
    }

    public static void setSpdyStrategy(SpdyStrategy strategy) {
        spdyStrategy = strategy;
    }

    public static HttpsValidationStrategy getHttpsValidationStrategy() {
        return httpsValidationStrategy;
    }

    public static void setHttpsValidationStrategy(HttpsValidationStrategy strategy) {
        httpsValidationStrategy = strategy;
    }
}
