/*
 * Reports error events and performance logs. report copies a MonitorEvent field by field into a
 * new bizerrorreporter module object, passes it on with the context, then sends its JSON to a
 * receiver object built by reflection at class init. logPerformance sends content to that receiver
 * on the calling thread, then uploads on the TaskExecutor pool with up to two tries; failed
 * entries go to a FileLogStore and are replayed, then cleared, after a later successful upload.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TriverMonitor implements MonitorReporter {

    public static transient volatile IpChange $ipChange;

    private final String moduleName = "RV_PERFORMANCE";
    private final String userId;
    private final Integer bizCode = 61004;
    /**
     * True means the disk store may hold entries not yet replayed: the constructor sets it so the
     * first success also replays records from an earlier run, and a replay resets it.
     */
    private boolean active;
    private LogStore2 store;
    /**
     * Shared by all instances; stays null when the class cannot be loaded or built, and then
     * sendToWindmill does nothing.
     */
    private static Object windmillReceiver;

    static {
        try {
            Class<?> windmillClass = Class.forName("com.taobao.aboat.ReceivePerformance");
            RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
            windmillReceiver = windmillClass.getDeclaredConstructor(Context.class).newInstance(environmentService.getApplicationContext());
        } catch (Throwable e) {
            RVLogger.e(RVLogger.makeLogTag("TRMonitor"), e);
            e.printStackTrace();
        }
    }

    public TriverMonitor() {
        this.userId = null;
        active = true;
        store = new FileLogStore();
    }

    @Override
    public void report(Context context, MonitorEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/aee;)V", new Object[]{this, context, event});
            return;
        }

        try {
            RVLogger.d(RVLogger.makeLogTag("TRMonitor"), "error: [type]"
                    + event.errorType + ", [aggregationType]"
                    + event.aggregationType + ", [msg]"
                    + event.message);
            com.alibaba.ha.bizerrorreporter.module.a error = new com.alibaba.ha.bizerrorreporter.module.a();
            error.a = event.errorType;
            // Enum.valueOf throws on null or an unknown name; the catch below then drops the whole
            // report, including the receiver send.
            error.b = AggregationType.valueOf(event.aggregationType);
            error.d = event.category;
            error.c = event.source;
            error.j = event.message;
            error.k = event.throwable;
            error.l = event.thread;
            error.e = event.pageName;
            error.f = event.appId;
            error.g = event.version;
            error.h = event.scene;
            // A Map<String, String> cannot be assigned to a Map<String, Object>, so the pairs are
            // copied into a new map.
            if (event.extras != null) {
                Map<String, Object> extras = new HashMap<>();
                for (Map.Entry<String, String> entry : event.extras.entrySet()) {
                    extras.put(entry.getKey(), entry.getValue());
                }
                error.i = extras;
            }
            com.alibaba.ha.bizerrorreporter.c.a().a(context, error);

            sendToWindmill(JSON.toJSONString(error));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logPerformance(final String topic, final String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, topic, content});
            return;
        }

        RVLogger.d(RVLogger.makeLogTag("TRMonitor"), "performance: [topic]" + topic + ", [content]" + content);
        // This send happens on the caller's thread before the upload is queued, so it runs even if
        // both upload tries later fail.
        sendToWindmill(content);
        TaskExecutor.execute(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Everything below runs on a pool thread; any Throwable is swallowed, so store or
                // replay errors go unreported.
                try {
                    boolean success = false;
                    for (int i = 0; i < 2; i++) {
                        success = tryUpload(topic, content);
                        if (success) {
                            break;
                        }
                    }
                    // failed uploads are kept on disk and retried after the next success
                    if (!success) {
                        // Setting active after a store makes the next successful entry run flush,
                        // even if an earlier flush already reset it.
                        storePending(topic, content);
                        active = true;
                    }
                    if (success && active) {
                        flush();
                        active = false;
                    }
                } catch (Throwable e) {

                }
            }
        });
    }

    private boolean tryUpload(final String topic, final String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, topic, content});
        }

        // Returns whatever the upload call returns, passing the fixed module name, bizCode 61004,
        // the current time and no extra map; userId is always null here.
        return com.alibaba.motu.tbrest.b.a().a(this.userId, System.currentTimeMillis(), (Map) null, this.bizCode.intValue(), "RV_PERFORMANCE", content, topic, null);
    }

    private void flush() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // readAll gives null for a missing, empty or unreadable file, and the loop is then
        // skipped.
        List<String> all = store.readAll();

        if (all != null) {
            for (String log : all) {
                if (log != null) {
                    // Example: the stored line "t1TRiver_______TRiverc1" splits into topic t1 and
                    // content c1; a line without the marker gives one part and is skipped.
                    String[] strings = log.split("TRiver_______TRiver");
                    if (strings.length >= 2) {
                        tryUpload(strings[0], strings[1]);
                    }
                }
            }
        }
        // The file is deleted whatever the upload results were, so replayed entries that fail
        // again are not kept.
        store.clear();
    }

    private void storePending(String topic, String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, topic, content});
            return;
        }
        // topic and content share one line, split again in flush()
        StringBuilder value = new StringBuilder();
        value.append(topic).append("TRiver_______TRiver").append(content);
        store.append2(value.toString());
    }

    private void sendToWindmill(String content) {
        try {
            if (!TextUtils.isEmpty(content) && windmillReceiver != null) {
                // The method is looked up on each call and must take two String parameters; any
                // reflection failure is logged, not thrown.
                Method onReceiveWindmillPerformanceLog = windmillReceiver.getClass().getDeclaredMethod("onReceiveWindmillPerformanceLog",
                        new Class[]{String.class, String.class});
                if (null != onReceiveWindmillPerformanceLog) {
                    onReceiveWindmillPerformanceLog.invoke(windmillReceiver, "triver_performance_statistics", content);
                }
            }
        } catch (Throwable e) {
            RVLogger.e(RVLogger.makeLogTag("TRMonitor"), e);
            e.printStackTrace();
        }
    }
}
