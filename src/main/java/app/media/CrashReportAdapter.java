/*
 * Turns a CrashInfo into a com.alibaba.ha.bizerrorreporter.module.a_2 and hands it to e.a().a, but
 * only after SamplingController decides by error tag whether this occurrence is reported. report
 * drops anything that is not a CrashInfo and absorbs exceptions, while reportError can throw to a
 * direct caller.
 */
package app.media;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.e;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.motu.crashreportadapter.module.a_2;

public class CrashReportAdapter {



    /**
     * 分发上报对象
     * 内部吃掉所有的异常
     */
    public void report(Context context,a_2 info) {
        try {
            if (info == null) {
                return;
            }
            if (info instanceof CrashInfo) {
                reportError(context, (CrashInfo)info);
            }
        } catch (Exception e) {
            Log.e("MotuCrashAdapter","adapter err",e);
        }
    }


    /**
     * 按业务类型采样后调用ERRORREPORTER进行上报
     */
    public void reportError(Context context, CrashInfo info) {
        // The sampling tag is l's string form, else m; with neither, nothing is reported.
        String errorTag = info.l!=null?info.l.toString():null;
        if (errorTag == null) {
            errorTag = info.m;
        }
        if (errorTag == null) {
            return;
        }
        Boolean sampled = SamplingController.getInstance().isSampled(context,errorTag);
        if (!sampled) {
            return;
        }

        com.alibaba.ha.bizerrorreporter.module.a_2 info1 = new com.alibaba.ha.bizerrorreporter.module.a_2();
        // Converts the enum by constant name, so a name missing from AggregationType throws
        // IllegalArgumentException and a null n throws NullPointerException.
        info1.b = AggregationType.valueOf(info.n.name());
        info1.a = CrashInfoUtils.getErrorKey(info);
        info1.d = info.errorTag;
        info1.c = info.errorMessage;
        info1.j = info.userId;
        info1.e = info.stackTrace;
        info1.l = info.thread;
        info1.k = info.throwable;
        info1.f = info.errorClassName;
        info1.g = info.pageName;
        info1.h = info.eventName;
        info1.i = info.extras;

        e.a().a(context, info1);
    }


}
