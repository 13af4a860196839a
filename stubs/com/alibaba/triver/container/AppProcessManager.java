// Stand-in for com.alibaba.triver.container.AppProcessManager, a class that the first commit uses and holds in no file of its package, written from its callers: the mini-app container's record of the sub-processes apps run in (an app's start token, the process last used); this app runs its mini-apps in one process, so no app has a token (-1) and no process was last used (null).
package com.alibaba.triver.container;

public class AppProcessManager {
    private static final AppProcessManager INSTANCE = new AppProcessManager();

    public static AppProcessManager getInstance() {
        return INSTANCE;
    }

    public long getStartToken(String appId) {
        return -1L;
    }

    public String getLatestProcessName() {
        return null;
    }
}
