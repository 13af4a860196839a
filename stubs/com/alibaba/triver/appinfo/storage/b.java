// Stand-in for the mini-app app-info engine's app info store (com.alibaba.triver.appinfo.storage.b): keeps each app's cached info by app id (in memory; the engine's database is not rebuilt) and hands it out by id and version
package com.alibaba.triver.appinfo.storage;

import com.alibaba.triver.center.storage.AppInfoDao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b {
    private static final b INSTANCE = new b();
    private final Map<String, AppInfoDao> infos = new ConcurrentHashMap<>();

    public static b a() {
        return INSTANCE;
    }

    /** Inserts or replaces the app's cached info. */
    public void a(AppInfoDao appInfoDao) {
        infos.put(appInfoDao.appId, appInfoDao);
    }

    /** The app's cached info, of the given version ("*" any); null when none is cached. */
    public AppInfoDao a(String appId, String version) {
        AppInfoDao dao = infos.get(appId);
        return dao != null && ("*".equals(version) || version.equals(dao.version)) ? dao : null;
    }
}
