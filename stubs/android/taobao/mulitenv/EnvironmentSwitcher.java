// Stand-in for the multi-environment switcher (android.taobao.mulitenv.EnvironmentSwitcher): the server environment the build talks to; no switch panel here, so it is always online (0).
package android.taobao.mulitenv;

public class EnvironmentSwitcher {
    private static int env = 0;

    /** The environment: 0 online, 1 pre-release, 2 and 3 daily. */
    public static int a() {
        return env;
    }
}
