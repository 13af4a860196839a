package app.media;

import com.taobao.homeai.AppPackageInfo;

/**
 * The open-platform SDK's view of the app it runs in: the app's ttid, sent with its mtop calls.
 */
public class WopcRuntime {
    private static final WopcRuntime instance = new WopcRuntime();

    public static WopcRuntime getInstance() {
        return instance;
    }

    public String getTtid() {
        return AppPackageInfo.getTtid();
    }
}
