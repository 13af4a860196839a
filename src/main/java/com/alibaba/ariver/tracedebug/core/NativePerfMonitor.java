/*
 * Samples frame rate, a CPU usage text and memory on a dedicated HandlerThread and pushes each
 * reading into TraceData, tagged with the active page's URI. The constructor reads a
 * NetworkTraceFilter extension to decide whether sampling is allowed and how often it runs.
 * startMonitor posts this Runnable, and run re-posts itself every intervalMs while running is
 * true, until stopMonitor quits the thread. running is volatile so that a write from the thread
 * calling stopMonitor is seen by run on the handler thread.
 */
package com.alibaba.ariver.tracedebug.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;

import app.media.CpuUsageMonitor;
import app.media.FpsMonitor;
import app.media.MemoryMonitor;
import app.media.NetworkTraceFilter;

public class NativePerfMonitor implements Runnable {
    private static final String TAG = "AriverTraceDebug:" + NativePerfMonitor.class.getSimpleName();

    private App app;
    private TraceData traceData;
    private CpuUsageMonitor textSampler;
    private MemoryMonitor memorySampler;
    private FpsMonitor cpuSampler;
    private Handler handler;
    private HandlerThread handlerThread;
    private long intervalMs = 200;
    private volatile boolean running;
    private boolean nativePerfEnabled;

    public NativePerfMonitor(App app, TraceData data) {
        this.app = app;
        this.traceData = data;
        textSampler = new CpuUsageMonitor();
        // Stays null when the App has no AppContext yet; reportMemoryStat retries the creation on
        // each tick.
        memorySampler = app.getAppContext() != null ? new MemoryMonitor(app.getAppContext().getContext()) : null;
        cpuSampler = new FpsMonitor();
        NetworkTraceFilter filter =
                ExtensionPoint.as(NetworkTraceFilter.class).
                        node(app).create();
        if (filter != null) {
            // With no filter extension, nativePerfEnabled keeps its default false and startMonitor
            // does nothing.
            nativePerfEnabled = !filter.isUrlAllowed(app.getAppId());
            // the extension's interval replaces the default only when it is longer
            long interval = filter.getSampleIntervalMs();
            // Example: a filter value of 100 keeps 200 ms, while 500 raises the interval to 500
            // ms.
            if (interval > intervalMs) {
                intervalMs = interval;
            }
        }
    }

    public void startMonitor() {
        // Repeated starts are no-ops, so a second HandlerThread is never created while the first
        // is running.
        if (nativePerfEnabled && !running) {
            cpuSampler.start();
            handlerThread = new HandlerThread("TraceDebugNativePerfMonitor");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            handler.post(this);
            running = true;
        }
    }

    public void stopMonitor() {
        if (running) {
            cpuSampler.stop();
            // Clearing running before quitting means a run already executing will not post itself
            // again.
            running = false;
            handlerThread.quit();
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        reportCpuStat();
        reportTextSample();
        reportMemoryStat();

        // The next tick is scheduled only while running is still true, which ends the loop after
        // stopMonitor.
        if (running) {
            handler.postDelayed(this, intervalMs);
        }
    }

    private void reportCpuStat() {
        int avgFps = cpuSampler.getFps();

        Page topPage = app.getActivePage();
        // With no active page the sample is reported with an empty path.
        String path = topPage == null ? "" : topPage.getPageURI();
        traceData.reportCpu("", String.valueOf(avgFps), path);
    }

    private void reportMemoryStat() {
        // Lazily creates the sampler once an AppContext exists; until then memory is simply not
        // reported.
        if (memorySampler == null) {
            AppContext appContext = app.getAppContext();
            if (appContext != null) {
                memorySampler = new MemoryMonitor(appContext.getContext());
            }
        }
        if (memorySampler != null) {
            String memoryMb = memorySampler.getMemoryMb();
            Page topPage = app.getActivePage();
            String path = topPage == null ? "" : topPage.getPageURI();
            traceData.reportMemory("", memoryMb, path);
        }
    }

    private void reportTextSample() {
        String text = textSampler.getCpuUsage();
        // A null reading is skipped instead of being reported.
        if (text == null) {
            return;
        }
        Page topPage = app.getActivePage();
        String path = topPage == null ? "" : topPage.getPageURI();
        traceData.reportText("", text, path);
    }
}
