/*
 * Reports taopai errors and sends custom analytics hits. writeError and writeMessage fill a fresh
 * report object from their arguments, the current thread and the cause, tag it "TAOPAI_ERROR", and
 * hand it to the error reporter together with a Context looked up at call time; they differ in
 * aggregating by STACK versus CONTENT. writeAll, writePair and writeDetail build UTHitBuilders
 * hits and pass them to the default UTTracker, which the constructor fetches once along with the
 * error reporter.
 */
package com.taobao.taopai.tracking;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;

import java.util.Map;

/**
 * 错误上报与埋点统计
 */
public final class BizErrorTracker extends AbstractTracker {
    private final com.alibaba.ha.bizerrorreporter.e errorReporter;
    private final UTTracker tracker;

    public BizErrorTracker() {
        errorReporter = com.alibaba.ha.bizerrorreporter.e.a();
        tracker = UTAnalytics.getInstance().getDefaultTracker();
    }

    @Override
    public void writeError(int subcode, @NonNull Throwable cause, @Nullable String bizCode, @Nullable String bizRequestId) throws Throwable {
        com.alibaba.ha.bizerrorreporter.module.a_2 object = new com.alibaba.ha.bizerrorreporter.module.a_2();
        // 聚合类型
        object.b = AggregationType.STACK;
        object.a = "TAOPAI_ERROR";
        object.d = bizCode;
        // The int subcode becomes its decimal string, e.g. 42 becomes "42"; in writeMessage this
        // slot takes bizCode instead.
        object.c ="" + subcode;
        object.j = bizRequestId;
        object.l = Thread.currentThread();
        object.k = cause;
        object.f = null;

        Context context = com.alibaba.motu.tbrest.b.a().a;
        errorReporter.a(context, object);
    }

    @Override
    public void writeMessage(@NonNull String taopaiErrorModule, @Nullable String bizCode, @Nullable Throwable cause, @Nullable String bizRequestId) throws Throwable {
        com.alibaba.ha.bizerrorreporter.module.a_2 object = new com.alibaba.ha.bizerrorreporter.module.a_2();
        // 聚合类型
        object.b = AggregationType.CONTENT;
        object.a = "TAOPAI_ERROR";
        // Slots differ from writeError: here the module name goes where writeError puts bizCode,
        // and bizCode goes where writeError puts the subcode.
        object.d = taopaiErrorModule;
        object.c = bizCode;
        object.j = bizRequestId;
        object.l = Thread.currentThread();
        object.k = cause;
        Context context = com.alibaba.motu.tbrest.b.a().a;
        errorReporter.a(context, object);
    }

    @Override
    public void writeAll(String field_2201, String... messages) throws Throwable {
        // Every hit from writeAll carries event id "2201" and uses the first argument as its event
        // page.
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(null).setEventPage(field_2201).setProperty("_field_event_id", "2201");
        // messages is read as alternating key/value pairs, e.g. ("a","1","b","2") sets a=1 and
        // b=2; an odd count throws ArrayIndexOutOfBoundsException at messages[i+1] before anything
        // is sent.
        for (int i = 0; i < messages.length; i = i + 2) {
            builder.setProperty(messages[i], messages[i+1]);
        }
        tracker.send(builder.build());
    }

    @Override
    public void writePair(String key, String value) {
        // Fixed page "Tixel2" and event id "2201"; the key lands in the "type" property and the
        // value in "content", next to a hard-coded sdk_version.
        Map<String, String> build = new UTHitBuilders.UTCustomHitBuilder("DeviceReport")
                .setEventPage("Tixel2")
                .setProperty("_field_event_id", "2201")
                .setProperty("type", key).setProperty("sdk_version", "6.16.3.36-tb")
                .setProperty("content", value).build();
        tracker.send(build);
    }

    @Override
    public void writeDetail(String dimension, String key, String value, String errorCode) {
        UTHitBuilders.UTHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(dimension).setProperty("_field_arg2", key);
        // The value argument is used as a property name, with errorCode as its value, e.g. value
        // "fps" and errorCode "E1" add fps=E1.
        builder.setProperty(value, errorCode);
        tracker.send(builder.build());
    }
}
