/*
 * Watches the activity lifecycle and, when a page is paused, decides whether it looks stuck or
 * broken and, if so, dumps diagnostic events for it. onActivityResumed records the page in a short
 * history and, unless its class or URL is blocked, creates a per-page EventSink and starts a
 * visibility timer; stage, exception, error and touch callbacks feed that sink while it exists.
 * onActivityPaused, for the same activity, runs UI analysis over the window's view tree and any
 * top dialog, then, depending on page type, elapsed visible time and remote config, sends page
 * history, visible duration and collected system info. The sink, touch detector and timer are
 * cleared on every pause.
 */
package com.taobao.monitor.terminator.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.taobao.monitor.terminator.collector.CollectListener;
import com.taobao.monitor.terminator.collector.SystemCollector;
import com.taobao.monitor.terminator.common.NotSupportException;
import com.taobao.monitor.terminator.ui.ContentTreeWalker;
import com.taobao.monitor.terminator.ui.H5UiAnalyzer;
import com.taobao.monitor.terminator.ui.UiAnalyzerGroup;
import com.taobao.monitor.terminator.ui.ViewVisitor;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import app.media.AppLogger2;
import app.media.CallbackProxyHandler;
import app.media.RemoteConfig2;
import app.media.SlideTouchGate;
import app.media.StageEye;
import app.media.TimeUtils;
import app.media.TopDialogFinder;
import app.media.UrlFilter;
import app.media.UrlUtils3;

public class StageEyeImpl implements ActivityListener, StageEye {

    /**
     * Last resumed page; it is appended to pageHistory and captured by each new touch listener.
     */
    private PagePoint currentPage;

    /**
     * Sink for the current page; while null, events from report and from touches are dropped. It
     * is set only on resume for non-blocked pages with a window, and cleared on every pause.
     */
    private EventSink reporter;

    private final SystemCollector collector;

    /**
     * Created by hookWindowCallback; while it reports a drag, shouldDump declines the time-based
     * dump.
     */
    private SlideTouchGate touchDetector;

    /**
     * TimeUtils.now() at the moment the page became visible or a drag last started, and zero after
     * a pause; every timeout check subtracts it from now.
     */
    private long visibleStartTime;

    /**
     * Recent pages, built with capacity argument 5, written out by reportPageHistory.
     */
    private CircularBuffer<PagePoint> pageHistory;

    /**
     * Full class name of the last resumed activity, compared on pause so that a pause of a
     * different activity does not trigger analysis.
     */
    private String activityName;

    public StageEyeImpl() {
        this.collector = new SystemCollector();
        this.touchDetector = null;
        this.visibleStartTime = 0;
        this.pageHistory = new CircularBuffer<>(5);
        ActivityLifecycleListener lifecycleListener =
            new ActivityLifecycleListener(this);
    }

    @Override public void stage(String tag, String message, Map<String, Object>... extras) {
        report(tag, message, "STAGE", null, extras);
    }

    @Override public void exception(String tag, String message, String code,
        Map<String, Object>... extras) {
        report(tag, message, "EXCEPTION", code, extras);
    }

    @Override public void error(String tag, String message, String code,
        Map<String, Object>... extras) {
        report(tag, message, "ERROR", code, extras);
    }

    private void reportSimple(String tag, String message, String level) {
        report(tag, message, level, null);
    }

    private void report(String tag, String message, String type, String code,
        Map<String, Object>... extras) {

        // At most one extras map is accepted; two or more throw NotSupportException even when no
        // sink exists. Zero maps, as sent by reportSimple, leave params null.
        if (extras != null && extras.length > 1) {
            throw new NotSupportException();
        }

        if (reporter != null) {
            Map<String, Object> params = null;
            if (extras != null && extras.length == 1) {
                params = extras[0];
            }
            reporter.send(EventFactory
                .createEventWithValue(tag, message, type, code, params));
        }

    }

    /**
     * Requires a non-null reporter. A finished sink always dumps and an active drag blocks
     * dumping; otherwise the page must have been visible longer than visibleDuration (default 8000
     * ms) with forceDump on (default true). Example: visible at 1000 and now 9500 gives 8500 >
     * 8000, so it dumps.
     */
    private boolean shouldDump() {

        if (reporter.isFinished()) {
            return true;
        }

        if (touchDetector != null && touchDetector.isDragged()) {
            return false;
        }

        return TimeUtils.now() - visibleStartTime > RemoteConfig2.getInt("visibleDuration", 8000) && RemoteConfig2.getBoolean("forceDump", true);
    }

    @Override public void onActivityResumed(Activity paramActivity) {
        String name = paramActivity.getClass().getName();
        activityName = name;

        // State from the previous page is dropped first, so an early return below leaves no sink
        // and this page's events are ignored.
        reporter = null;
        touchDetector = null;

        Intent intent = paramActivity.getIntent();
        final String url =
            (intent == null) ? null : intent.getDataString();

        String pageName;

        if (TextUtils.isEmpty(url)) {
            pageName = paramActivity.getClass().getSimpleName();
        } else {
            pageName = paramActivity.getClass().getSimpleName() + "|" + url;
        }

        currentPage = new PagePoint(pageName);

        // The page enters the history before the blocked checks, so blocked pages still appear in
        // later HistoryPages reports.
        pageHistory.add(currentPage);

        if (UrlFilter.isBlockedHost(name)) {
            return;
        }

        Window window = paramActivity.getWindow();
        if (window == null) {
            return;
        }

        // The URL is checked after UrlUtils3.stripQuery, separately from the class name check
        // above.
        if (!TextUtils.isEmpty(url) &&
            UrlFilter.isBlockedHost(UrlUtils3.stripQuery(url))) {
            return;
        }

        visibleStartTime = TimeUtils.now();

        reporter = EventSinkFactory.create(name, url);
    }

    // Wraps the window callback in a proxy so touch events reach the touch detector
    private void hookWindowCallback(Window window) {
        try {

            // The proxy is installed once per page: touchDetector is non-null after the first hook
            // and is reset on resume and pause. An exception is printed, and since setCallback is
            // the last step the window then keeps its old callback.
            Window.Callback callback = window.getCallback();
            if (callback != null && touchDetector == null) {
                touchDetector = createTouchDetector();

                ClassLoader classLoader = this.getClass().getClassLoader();

                Window.Callback proxy = (Window.Callback) Proxy.newProxyInstance(classLoader, new Class[] {Window.Callback.class},
                    new CallbackProxyHandler(callback, touchDetector));

                window.setCallback(proxy);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SlideTouchGate createTouchDetector() {

        return new SlideTouchGate(new SlideTouchGate.TouchListener() {

            // page that was current when the detector was created
            final PagePoint point = currentPage;

            @Override public void onDragStart() {
                // A drag start restarts the visibility timer, which delays the time-based dump in
                // shouldDump.
                visibleStartTime = TimeUtils.now();
            }

            // Positions are stored on the page captured at creation, but the event goes to
            // whatever reporter the field holds at touch time and is dropped when it is null.
            @Override public void onTouch(MotionEvent event) {
                if (point != null) {
                    point.setPosition(event.getX(), event.getY());
                }

                if (reporter != null) {
                    Map<String, Object> parmas = new HashMap<>();

                    parmas.put("X", event.getX());

                    parmas.put("Y", event.getY());

                    EventRecord record = EventFactory
                        .createEvent("APP_INFO", "Touch", "STAGE", parmas);
                    reporter.send(record);
                }
            }
        });

    }

    public void hookActivityWindow(Activity activity) {
        Window window = activity.getWindow();
        // Hooking is skipped when there is no sink, so blocked pages get no touch detector.
        if (window == null || reporter == null) {
            return;
        }

        hookWindowCallback(window);
    }

    @Override public void onActivityPaused(Activity paramActivity) {

        String name = paramActivity.getClass().getName();

        // Analysis runs only when a sink exists and the paused activity is the one last resumed.
        if (reporter != null && name.equals(activityName)) {
            if (shouldDump()) {
                long now = SystemClock.uptimeMillis();
                analyzeActivity(paramActivity);
                AppLogger2.logError("StageEyeImpl", "analysis error cost:" + (SystemClock.uptimeMillis() - now));
            }
        }

        // Cleared unconditionally, so after a pause only callbacks that hold this page's sink
        // directly can still send to it.
        reporter = null;
        touchDetector = null;
        visibleStartTime = 0;
    }

    private void analyzeActivity(final Activity activity) {
        // analyzeUi has already sent a UiAnalyzer record and set the page type. Its skip flag is
        // true when the analyzers reported a title, so this branch covers an unfinished sink with
        // no UI finding: H5 pages then get a second, H5-specific pass, and other types report
        // nothing more.
        PageAnalysis uiResult = analyzeUi(activity);
        if (!reporter.isFinished() && !uiResult.skip) {

            Window window = activity.getWindow();
            if (window == null) {
                return;
            }

            if ("H5".equals(uiResult.pageType)) {

                // Sink and duration are captured here because onActivityPaused nulls and zeroes
                // the fields as soon as analysis returns.
                final EventSink sink = reporter;
                final long visibleDuration = TimeUtils.now() - visibleStartTime;

                H5UiAnalyzer h5UiAnalyzer = new H5UiAnalyzer(
                    new H5UiAnalyzer.ResultCallback() {
                        @Override
                        public void onResult(com.taobao.monitor.terminator.ui.AnalysisResult result) {
                            sink.setPageType("UNKNOWN");
                            Map<String, Object> params = new HashMap<>();
                            params.put("result", result.getDetail());
                            EventRecord record = EventFactory
                                .createEventWithValue("APP_INFO", "UiAnalyzer", "ERROR", result.getTitle(), params);
                            sink.send(record);
                            reportActivityFor(activity, sink, visibleDuration);
                        }
                    });

                View decorView = window.getDecorView();

                ViewVisitor viewVisitor = new ContentTreeWalker(h5UiAnalyzer);

                viewVisitor.visit(decorView);
            }
        } else {
            // Reached when the sink is finished or the analyzers found something; a finished sink
            // reports regardless of the timeout gates.
            if (reporter.isFinished() || shouldReport(uiResult)) {
                reportActivityFor(activity, reporter);
            }
        }

    }

    private void reportPageHistory(EventSink sink) {

        StringBuilder builder = new StringBuilder();
        // Each entry is followed by ";", so two pages printing as A and B give "A;B;".
        for (PagePoint point : pageHistory) {
            builder.append(point.toString());
            builder.append(";");
        }

        Map<String, Object> extras = new HashMap<>();
        extras.put("pageList", builder.toString());

        EventRecord pageList = EventFactory
            .createEvent("APP_INFO", "HistoryPages:", "STAGE", extras);
        sink.send(pageList);

    }

    private void reportVisibleDuration(EventSink sink, long visibleDuration) {

        EventRecord record = EventFactory
            .createEvent("APP_INFO", "VisibleDuration:" + visibleDuration, "STAGE", null);
        sink.send(record);
    }

    public static class PageAnalysis {
        private PageAnalysis(boolean skip, String pageType, boolean complete) {
            this.skip = skip;
            this.pageType = pageType;
            this.complete = complete;
        }

        public boolean skip;

        public String pageType;

        public boolean complete;
    }

    /**
     * All three gates must pass, and each one constrains only one page type: DEFAULT needs
     * needUploadDefaultErrorPage, H5 needs more than h5LoadDuration (default 10000 ms) of
     * visibility, WEEX and NATIVE need more than loadDuration (default 8000 ms). Other types pass
     * all three. Example: a NATIVE page visible for 5000 ms fails, so nothing is reported.
     */
    private boolean shouldReport(PageAnalysis result) {
        if (!needsUploadDefault(result.pageType)) {
            return false;
        }

        if(!isH5LoadTimeout(result.pageType)) {
            return false;
        }

        if (!isNativeLoadTimeout(result.pageType)) {
            return false;
        }

        return true;
    }

    /**
     * Requires a non-null reporter. With no window it returns skip true and type UNKNOWN, which
     * passes shouldReport later. Otherwise one analyzer group walks the decor view and then any
     * top dialog view, so its result covers both.
     */
    private PageAnalysis analyzeUi(Activity activity) {

        Window window = activity.getWindow();

        if (window == null) {
            return new PageAnalysis(true, "UNKNOWN", true);
        }

        View decorView = window.getDecorView();

        UiAnalyzerGroup uiAnalyzerGroup = new UiAnalyzerGroup(activity);

        ViewVisitor viewVisitor = new ContentTreeWalker(uiAnalyzerGroup);

        viewVisitor.visit(decorView);

        //look for top dialog
        View topView = TopDialogFinder.getDecorView();
        if (topView != null) {
            viewVisitor.visit(topView);
        }

        com.taobao.monitor.terminator.ui.AnalysisResult uiResult = uiAnalyzerGroup.result();

        String pageType = uiAnalyzerGroup.getPageType();

        String url = uiAnalyzerGroup.getInnerUrl();

        // The page type is pushed to the sink before any event is sent, and the inner URL is
        // pushed only for H5.
        reporter.setPageType(pageType);

        if ("H5".equals(pageType)) {
            reporter.setPageUrl(url);
        }

        EventRecord record;
        boolean needsAnalysis = true;

        // An empty title means no finding: a SYSTEM record is sent and the returned skip flag is
        // false. A non-empty title becomes the ERROR code, with the detail as extras.
        if (TextUtils.isEmpty(uiResult.getTitle())) {
            record = EventFactory.createEvent("APP_INFO", "UiAnalyzer", "SYSTEM", null);
            needsAnalysis = false;
        } else {

            Map<String, Object> params = new HashMap<>();
            params.put("result", uiResult.getDetail());
            record = EventFactory
                .createEventWithValue("APP_INFO", "UiAnalyzer", "ERROR", uiResult.getTitle(), params);
        }
        reporter.send(record);

        return new PageAnalysis(needsAnalysis, pageType, uiResult.isCritical());
    }

    private boolean isH5LoadTimeout(String expectType) {
        if ("H5".equals(expectType)) {
            return TimeUtils.now() - visibleStartTime > RemoteConfig2.getInt("h5LoadDuration", 10000);
        }

        return true;
    }

    private boolean isNativeLoadTimeout(String expectType) {
        if ("WEEX".equals(expectType) || "NATIVE".equals(expectType)) {
            return TimeUtils.now() - visibleStartTime > RemoteConfig2.getInt("loadDuration", 8000);
        }

        return true;
    }

    private boolean needsUploadDefault(String type) {
        if ("DEFAULT".equals(type)) {
            return RemoteConfig2.getBoolean("needUploadDefaultErrorPage", true);
        }

        return true;
    }

    private void collectSystemEvents(Activity activity, final EventSink sink) {
        this.collector.collect(activity, new CollectListener() {

            @Override
            public void onInfo(String tag, Map<String, Object> params) {
                EventRecord record = EventFactory.createEvent("APP_INFO", tag, "SYSTEM", params);
                sink.send(record);
            }

            // begin and end are called only from this callback, after the history and duration
            // records have already been sent.
            @Override
            public void onFinish() {
                sink.begin();
                sink.end();
            }
        });

    }

    private void reportActivityFor(Activity activity, EventSink sink) {
        // The duration is measured now from the field; the H5 path passes the value it captured at
        // analysis time instead.
        reportActivityFor(activity, sink, TimeUtils.now() - visibleStartTime);
    }

    /**
     * The order is fixed: history, visible duration, then system collection, which ends with begin
     * and end on the sink.
     */
    private void reportActivityFor(Activity activity, EventSink sink, long visibleDuration) {
        reportPageHistory(sink);
        reportVisibleDuration(sink, visibleDuration);
        collectSystemEvents(activity, sink);
    }

    @Override public void onActivityEvent(Activity activity, String event) {
        // Example: event "start" on MainActivity sends message "MainActivity_start" with level
        // SYSTEM and no code.
        reportSimple("APP_INFO", activity.getClass().getSimpleName() + "_" + event, "SYSTEM");
    }
}
