/*
 * Reports whether authentication is switched off: true only when the registered ConfigService
 * returns exactly "true" for closeAuth, and false when no ConfigService is registered.
 */
package app.media;

import com.taobao.wopccore.service.ConfigService;

public class AuthSwitch {

    /**
     * 关闭开关key
     */
    private static final String CLOSE_AUTH_KEY = "closeAuth";

    public static boolean isAuthClosed() {
        ConfigService cs = ServiceManager.getService(ConfigService.class);
        if (cs != null) {
            return "true".equals(cs.getConfig(CLOSE_AUTH_KEY));
        }
        return false;
    }

}
