// Stand-in for the host framework's exit helper (com.taobao.tao.AppExitHelper): the host's own services are not rebuilt, so an exit has none of theirs to stop; the caller finishes or backgrounds its screen itself.
package com.taobao.tao;

public class AppExitHelper {
    private static final AppExitHelper INSTANCE = new AppExitHelper();

    public static AppExitHelper getInstance() {
        return INSTANCE;
    }

    public void exitApp() {
    }
}
