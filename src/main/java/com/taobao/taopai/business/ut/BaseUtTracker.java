/*
 * Builds user-tracking hits for one page and reports errors and failures to monitoring services.
 * Each subclass supplies a page name and spm value at construction, and the hit builders stamp
 * both onto every hit. Control hits also carry the shared static bizScene. The builder methods
 * only return builders and send nothing themselves. Errors go out in two kinds: Throwable reports
 * aggregated by stack, and content reports aggregated by code and message. Both go through a
 * BizErrorReporter fetched once in the constructor, and every public reporting entry point catches
 * all Throwables, so a reporting failure never reaches the caller.
 */
package com.taobao.taopai.business.ut;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.statistic.CT;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTTracker;

import java.util.concurrent.Callable;

import app.media.Logger7;

public abstract class BaseUtTracker {

    public final String pageName; // 页面唯一标示

    public final String spm;

    public final UTTracker tracker;

    @Nullable
    private final BizErrorReporter errorReporter;

    /**
     * Static and mutable, so one value is shared by every tracker instance. It is read each time a
     * control hit is built, so it must be set before building the hit it should appear on; custom
     * hits never include it.
     */
    public static String bizScene = "";

    public BaseUtTracker(String pageName, String spm) {
        this.pageName = pageName;
        this.spm = spm;
        this.tracker = UTAnalytics.getInstance().getDefaultTracker();
        // Fetched once per instance and may be null; content reports skip sending when it is.
        this.errorReporter = createErrorReporter();
    }

    /**
     * A custom event hit gets a fixed event id property and spm-cnt, but no biz_scene.
     */
    public UTHitBuilders.UTHitBuilder newCustomHit(String eventName) {
        return new UTHitBuilders.UTCustomHitBuilder(eventName)
                .setEventPage(pageName)
                .setProperty("_field_event_id", "2201")
                .setProperty("spm-cnt", spm);
    }

    public UTHitBuilders.UTHitBuilder newButtonHit(String buttonName) {

        // Delegates with CT.Button, so the control name gets the type prefix, unlike
        // newControlHit, which uses the name as given.
        return newTypedControlHit(CT.Button, buttonName);
    }

    public final UTHitBuilders.UTHitBuilder newControlHit(String buttonName) {
        return new UTHitBuilders.UTControlHitBuilder(pageName, buttonName)
                .setProperty("spm-cnt", spm)
                .setProperty("biz_scene", bizScene);
    }

    /**
     * The control name is ct.name() followed by a hyphen and ctrlName, so the same control name
     * under different types yields distinct hit names.
     */
    public UTHitBuilders.UTHitBuilder newTypedControlHit(CT ct, String ctrlName) {
        return new UTHitBuilders.UTControlHitBuilder(pageName, ct.name() + "-" + ctrlName)
            .setProperty("spm-cnt", spm)
            .setProperty("biz_scene", bizScene);
    }

    public void commitFailure(String event, String errorCode, String errorArgument, String errorMessage) {
        // Always uses the "Page_TaoPai" module rather than this tracker's pageName, so failures
        // from every page share one monitoring module.
        AppMonitor.Alarm.commitFail("Page_TaoPai", event, errorCode, errorArgument, errorMessage);
    }

    /**
     * Milliseconds since boot, including deep sleep and unaffected by wall-clock changes, so the
     * difference of two calls is an elapsed duration, as the import tracker uses it.
     */
    public static long elapsedRealtime() { // 实时系统时间
        return SystemClock.elapsedRealtime();
    }

    public static void addQueryParams(UTHitBuilders.UTHitBuilder builder, String url) {
        // A null url leaves the builder unchanged.
        if (url == null)
            return;
        Uri uri = Uri.parse(url);
        if (uri == null)
            return;
        // Each distinct parameter name becomes one property, and for a repeated name only its
        // first value is used, so "?a=1&a=2&b=3" sets a=1 and b=3.
        for (String parameter : uri.getQueryParameterNames()) {
            builder.setProperty(parameter, uri.getQueryParameter(parameter));
        }
    }

    public final void logError(int taopaiCode, @NonNull Throwable error, @Nullable String newSpm, @Nullable String exposureArg3) {
        // Every Throwable from building or sending the report is swallowed, so logging an error
        // can never throw into the caller.
        try {
            sendErrorReport(taopaiCode, error, newSpm, exposureArg3);
        }
        catch (Throwable ignored) {
        }
    }

    /**
     * 错误上报
     */
    public final void logErrorCode(int taopaiCode, @NonNull Throwable error) {

        logError(taopaiCode, error, null, null);
    }

    /**
     * 错误上报
     */
    public final void logThrowable(@NonNull Throwable error) {

        // Code 0 is used for errors that carry no specific code.
        logError(0, error, null, null);
    }

    private void sendErrorReport(int taopaiCode, @NonNull Throwable error, @Nullable String arg2, @Nullable String argx3) throws Throwable {
        // Stack-aggregated report: the numeric code is stored as its decimal string, and the
        // current thread and the Throwable are attached.
        BizErrorModule param = new BizErrorModule();
        param.b = AggregationType.STACK;
        param.a = "TAOPAI_ERROR";
        param.d = arg2;
        param.c = String.valueOf(taopaiCode);
        param.j = argx3;
        param.l = Thread.currentThread();
        param.k = error;
        param.f = null;

        Context app = com.alibaba.motu.tbrest.b.a().a;
        errorReporter.send(app, param);
    }

    public final void reportError(@NonNull @ErrorCode String errorCode, @Nullable String errorMessage, @Nullable Throwable errorStack, @Nullable String clientMessage) {
        // Swallows any Throwable from sending, the same way logError does.
        try {
            sendContentReport(errorCode, errorMessage, errorStack, clientMessage);
        }
        catch (Throwable ignored) {
        }
    }

    public final void reportFormattedError(@NonNull @ErrorCode String errorCode, @Nullable String errorMessage, @Nullable Throwable errorStack, @NonNull String format, Object... args) {
        // This fallback text stays when formatting throws, and the formatting exception then
        // replaces errorStack. For example, format "%d" with argument "x" throws
        // IllegalFormatConversionException, so the report carries "ERROR_DETAIL_GEN" and that
        // exception instead of the original stack.
        String exceptionMessage = "ERROR_DETAIL_GEN";
        try {
            exceptionMessage = String.format(format, args);
        }
        catch (Throwable ex) {
            errorStack = ex;
        }
        if (null == exceptionMessage) {
            exceptionMessage = "";
        }
        // Logged locally before reporting, so the detail reaches the log even when the remote
        // report is dropped.
        Logger7.logError("", exceptionMessage, errorStack);
        reportError(errorCode, errorMessage, errorStack, exceptionMessage);
    }

    public final void reportLazyError(@NonNull @ErrorCode String errorCode, @Nullable String errorMessage, @Nullable Throwable errorStack, @NonNull Callable<String> clientMessageSupplier) {
        // The supplier is called once, here, so costly detail text is built only when an error is
        // actually reported. A throwing supplier is treated like a failed format, and a null
        // result becomes an empty string.
        String exceptionMessage = "ERROR_DETAIL_GEN";
        try {
            exceptionMessage = clientMessageSupplier.call();
        }
        catch (Throwable ex) {
            errorStack = ex;
        }
        if (null == exceptionMessage) {
            exceptionMessage = "";
        }

        Logger7.logError("", exceptionMessage, errorStack);
        reportError(errorCode, errorMessage, errorStack, exceptionMessage);
    }

    public final void reportErrorMessage(@NonNull @ErrorCode String errorCode, @Nullable String errorMessage, @Nullable String exceptionMessage) {
        reportError(errorCode, errorMessage, null, exceptionMessage);
    }

    public final void reportFormattedMessage(@NonNull @ErrorCode String errorCode, @Nullable String errorMessage, @NonNull String format, Object... args) {
        // Passes a null stack, so only a formatting failure can attach one.
        reportFormattedError(errorCode, errorMessage, null, format, args);
    }

    private void sendContentReport(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Throwable errorStack, @Nullable String exceptionMessage) throws Throwable {
        // When the reporter could not be obtained, content reports are silently dropped.
        if (null == errorReporter) {
            return;
        }

        BizErrorModule param = new BizErrorModule();
        // Content-aggregated report: the string error code, the message, the detail text and the
        // current thread are attached.
        param.b = AggregationType.CONTENT;
        param.a = "TAOPAI_ERROR";
        param.d = errorCode;
        param.c = errorMessage;
        param.j = exceptionMessage;
        param.l = Thread.currentThread();
        param.k = errorStack;

        Context app = com.alibaba.motu.tbrest.b.a().a;

        errorReporter.send(app, param);
    }

    private static BizErrorReporter createErrorReporter() {
        // Any Throwable from getInstance yields null, so constructing a tracker never fails
        // because of the reporter.
        try {
            return BizErrorReporter.getInstance();
        }
        catch (Throwable ex) {
            return null;
        }
    }

}
