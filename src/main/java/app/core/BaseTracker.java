/*
 * Builds unsent UT analytics hit builders for one page, stamping each with the instance's page
 * name and spm-cnt; control builders also copy the shared static bizScene at build time.
 * commitFail raises a monitor alarm, and two static helpers give a boot clock and copy URL query
 * parameters onto a builder. While $ipChange is non-null, every method but the constructor passes
 * its arguments to that object's ipc$dispatch and returns that result instead of running its own
 * body.
 */
package app.core;

import android.net.Uri;
import android.os.SystemClock;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;

import java.util.Iterator;

public abstract class BaseTracker {
    public static transient volatile IpChange $ipChange;
    /**
     * Read on each newControlBuilder call, so a change affects only builders made afterwards;
     * empty until set.
     */
    public static String bizScene = "";
    public final String pageName;
    public final String spmCnt;
    public final UTTracker tracker;

    public BaseTracker(String pageName, String spmCnt) {
        this.pageName = pageName;
        this.spmCnt = spmCnt;
        this.tracker = UTAnalytics.getInstance().getDefaultTracker();
    }

    public UTHitBuilders.a newEventBuilder(String eventName) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (UTHitBuilders.a) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/ut/mini/UTHitBuilders$a;", new Object[]{this, eventName});
        }

        // The returned builder is not sent; the caller adds any further properties and sends it.
        return new UTHitBuilders.UTCustomHitBuilder(eventName).setEventPage(this.pageName).setProperty("_field_event_id", "2201").setProperty("spm-cnt", this.spmCnt);
    }

    public UTHitBuilders.a newButtonBuilder(String controlName) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (UTHitBuilders.a) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Lcom/ut/mini/UTHitBuilders$a;", new Object[]{this, controlName});
        }

        return this.newControlBuilder(CT.Button, controlName);
    }

    public UTHitBuilders.a newControlBuilder(CT controlType, String controlName) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (UTHitBuilders.a) ipChange.ipc$dispatch("a.(Lcom/taobao/statistic/CT;Ljava/lang/String;)Lcom/ut/mini/UTHitBuilders$a;", new Object[]{this, controlType, controlName});
        }

        // The control name is the enum name, a dash and controlName, so CT.Button with "Save"
        // gives "Button-Save".
        return new UTHitBuilders.UTControlHitBuilder(this.pageName, controlType.name() + "-" + controlName).setProperty("spm-cnt", this.spmCnt).setProperty("biz_scene", BaseTracker.bizScene);
    }

    public void commitFail(String monitorPoint, String arg, String errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, monitorPoint, arg, errorCode, errorMsg});
            return;
        }

        // Every alarm goes under the fixed module "Page_TaoPai".
        AppMonitor.Alarm.commitFail("Page_TaoPai", monitorPoint, arg, errorCode, errorMsg);
    }

    public static long elapsedTime() {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("j.()J", new Object[0])).longValue();
        }

        // Milliseconds since boot with deep sleep included, so only differences between two
        // readings are meaningful.
        return SystemClock.elapsedRealtime();
    }

    public static void appendQueryParams(UTHitBuilders.a builder, String url) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/ut/mini/UTHitBuilders$a;Ljava/lang/String;)V", new Object[]{builder, url});
            return;
        }

        // A null url is a no-op, and a non-hierarchical URI makes getQueryParameterNames throw
        // UnsupportedOperationException.
        if(url != null) {
            Uri uri = Uri.parse(url);
            if(uri != null) {
                Iterator<String> names = uri.getQueryParameterNames().iterator();
                while(true) {
                    if(names.hasNext()) {
                        String name = names.next();
                        // Only the first value of a repeated name is set, so "?a=1&b=2&a=3" gives
                        // a=1 and b=2.
                        builder.setProperty(name, uri.getQueryParameter(name));
                    }
                    else {
                        break;
                    }
                }
            }
        }
    }
}
