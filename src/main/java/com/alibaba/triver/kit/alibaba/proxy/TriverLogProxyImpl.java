/*
 * Routes RVLogger output to TLog and prefixes each tag with the "Triver" module name, so tag
 * "HeaderGetter" is logged as "Triver.HeaderGetter". debug and d both go to logd, while e and w
 * pass their Throwable through.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.taobao.tlog.adapter.AdapterForTLog;

public class TriverLogProxyImpl implements RVLogger.Proxy {

    public static final String TLOG_MODULE = "Triver";  //模块

    @Override
    public void debug(String tag, String message) {
        AdapterForTLog.logd(TLOG_MODULE + "." + tag, message);  //打印日志
    }

    @Override
    public void e(String tag, String message, Throwable error) {
        AdapterForTLog.loge(TLOG_MODULE + "." + tag, message, error);  //打印日志
    }

    @Override
    public void w(String tag, String message, Throwable error) {
        AdapterForTLog.logw(TLOG_MODULE + "." + tag, message, error);  //打印日志
    }

    @Override
    public void d(String tag, String message) {
        AdapterForTLog.logd(TLOG_MODULE + "." + tag, message);  //打印日志
    }
}
