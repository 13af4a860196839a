/*
 * Reports so-library loading outcomes and config update outcomes as AppMonitor alarms under the
 * SO_LOADER module, using the point loadSo for loading and updateConfig for config updates. The
 * four public commit methods only pick the point and pass their arguments to two private helpers,
 * which make the AppMonitor call. reportError instead sends a BizErrorModule through
 * BizErrorReporter. That needs the Application held by SoLoaderManager, so it only sends after
 * SoLoaderManager.init. Each static method defers to the $ipChange hook when set.
 */
package app.media;

import android.app.Application;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;

public class SoMonitor
{
    public transient static volatile IpChange $ipChange;

    /**
     * Module name passed first to every alarm and set on every error module.
     */
    public static final String MODULE = "SO_LOADER";

    public static final String monitorPoint_loadSo = "loadSo";

    public static final String monitorPoint_updateConfig = "updateConfig";

    public SoMonitor()
    {
    }

    public static void commitLoadSuccess(String s)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] {
                s
            });
            return;
        } else
        {
            (new StringBuilder()).append(s).append(" success");
            // s is passed through as the value that follows the module and point in the alarm
            // call.
            commitSuccess("loadSo", s);
            return;
        }
    }

    public static void commitLoadFailure(String s, String s1, String s2)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[] {
                s, s1, s2
            });
            return;
        } else
        {
            (new StringBuilder()).append(s).append(" failed ").append(s2);
            // The three strings are passed through unchanged and in order after the module and
            // point; only their position links them to the alarm's fields.
            commitFail("loadSo", s, s1, s2);
            return;
        }
    }

    public static void commitConfigSuccess(String s)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[] {
                s
            });
            return;
        } else
        {
            // Same alarm as a load success, under the updateConfig point instead of loadSo.
            commitSuccess("updateConfig", s);
            return;
        }
    }

    public static void commitConfigFailure(String s, String s1, String s2)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[] {
                s, s1, s2
            });
            return;
        } else
        {
            commitFail("updateConfig", s, s1, s2);
            return;
        }
    }

    private static void commitSuccess(String s, String s1)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] {
                s, s1
            });
            return;
        } else
        {
            AppMonitor.Alarm.commitSuccess("SO_LOADER", s, s1);
            return;
        }
    }

    private static void commitFail(String s, String s1, String s2, String s3)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[] {
                s, s1, s2, s3
            });
            return;
        } else
        {
            AppMonitor.Alarm.commitFail("SO_LOADER", s, s1, s2, s3);
            return;
        }
    }

    /**
     * loadresult must be non-null, as its code and message are read without a check. throwable may
     * be null, in which case no throwable is attached.
     */
    public static void reportError(SoLoaderStatus.LoadResult loadresult, Throwable throwable)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ltb/etb$b;Ljava/lang/Throwable;)V", new Object[] {
                loadresult, throwable
            });
            return;
        }
        // getInstance creates the manager if needed, but its Application is null until init, and
        // in that case nothing is sent.
        Application application = SoLoaderManager.getInstance().getApp();
        if (application == null)
        {
            return;
        }
        BizErrorModule module = new BizErrorModule();
        module.a = "SO_LOADER";
        module.b = AggregationType.CONTENT;
        // The numeric code is sent as its decimal string, so code 3 becomes "3".
        module.c = String.valueOf(loadresult.code);
        module.d = loadresult.message;
        // The calling thread is recorded, so the report names whichever thread called reportError.
        module.l = Thread.currentThread();
        if (throwable != null)
        {
            module.k = throwable;
        }
        BizErrorReporter.getInstance().send(application, module);
    }
}
