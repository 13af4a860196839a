/*
 * Binder interface that the service's Ranger3Binder implements and RangerConnector stores; callers
 * reach getUrl and executeABTest through it. ACTION_NAME is the intent action bindRangerService
 * binds with, limited to the app's own package.
 */
package com.taobao.ranger.api;

import android.content.Context;
import android.os.IBinder;

import java.util.Map;

/**
 * 跟Ranger3交互的接口。
 */
public interface IRanger extends IBinder {
    String ACTION_NAME = "com.taobao.ranger.action.RANGER";

    /**
     * 获取改写后的 url
     *
     * @param urlString 网址
     */
    String getUrl(String urlString);

    /**
     * 根据入参执行ABTEST
     */
    Map<String, String> executeABTest(Context context, String caller, Map<String, String> params, RangerOptions options);

    @Deprecated
    String getUrl(String urlString, String version, String caller);

    @Deprecated
    void setGlobalContext(Context context);

    Context getGlobalContext(Context context);

    void setCompat(RangerAppConfig appConfig);

}
