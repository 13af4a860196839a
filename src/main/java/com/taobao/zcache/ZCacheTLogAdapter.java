/*
 * Implements ZCacheLogger by passing each message to AdapterForTLog: verbose goes to logv, debug
 * to logd, and info, warn and error all go to loge. Every method first reads the static $ipChange
 * field and, if it holds an IpChange, hands its receiver and arguments to ipc$dispatch instead of
 * running its own body.
 */
package com.taobao.zcache;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tlog.adapter.AdapterForTLog;

import app.core.ZCacheLogger;

public class ZCacheTLogAdapter implements ZCacheLogger {
    /**
     * Shared by all instances; it is null by default, in which case every method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void verbose(String tag, String message) {
        IpChange ipChange = $ipChange;
        // The receiver goes first in the array, followed by the tag and the message in call order.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, message});
        } else {
            AdapterForTLog.logv(tag, message);
        }
    }

    @Override
    public void debug(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, message});
        } else {
            AdapterForTLog.logd(tag, message);
        }
    }

    @Override
    public void info(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, message});
        } else {
            // Info uses the same error-level call as warn and error, so TLog does not tell these
            // three levels apart.
            AdapterForTLog.loge(tag, message);
        }
    }

    @Override
    public void warn(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, message});
        } else {
            AdapterForTLog.loge(tag, message);
        }
    }

    @Override
    public void error(String tag, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, tag, message});
        } else {
            AdapterForTLog.loge(tag, message);
        }
    }

    @Override
    public boolean isLoggable(int level) {
        IpChange ipChange = $ipChange;
        // Without a dispatcher, every level counts as loggable, so this method never filters
        // anything. With a dispatcher, the returned Object is cast to Boolean and unboxed.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(level)})).booleanValue() : true;
    }
}
