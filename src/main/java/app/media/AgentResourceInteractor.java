/*
 * Picks one device-specific ResourceInteractor at construction and wraps it in a process-wide
 * singleton. The wrapper gates, schedules and reports every submit and cancel call. Switch state
 * comes from SharedPreferences through loadSwitchState and from a remote config map through
 * updateSwitches, and both write the static atomics that canSubmit reads. When the async switch is
 * on, submit and cancel hand their work to one background thread; otherwise they run inline. A
 * call that passes canSubmit goes to the wrapped interactor, is reported to the UT analytics
 * tracker and TraceManager, and counts toward a consecutive-failure limit, and an A/B experiment
 * must also report status 1 before anything goes through.
 */
package app.media;

import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.core.TraceManager;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.alibaba.ut.abtest.VariationSet;
import com.taobao.tao.log.TLog;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AgentResourceInteractor implements ResourceInteractor {
    /**
     * Master switch read by canSubmit. It starts off, so nothing reaches the wrapped interactor
     * until loadSwitchState or updateSwitches sets it to true.
     */
    private static final AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * A/B status, where -1 means not yet fetched, so initAbTest keeps retrying while it holds -1.
     * canSubmit allows calls only when it is exactly 1.
     */
    private static final AtomicInteger abStatus = new AtomicInteger(-1);
    /**
     * Consecutive submit failures, changed only by doRequest, which resets it on success or skip.
     * Once it reaches maxFailedCount, canSubmit refuses every call. Refused calls never reach the
     * reset, so calls stay refused until maxFailedCount is raised above the count.
     */
    private static final AtomicInteger failureCount = new AtomicInteger(0);
    private static final AtomicBoolean trackPerformance = new AtomicBoolean(false);
    /**
     * Starts true, but loadSwitchState overwrites it with the stored is_async value, which
     * defaults to false.
     */
    private static final AtomicBoolean asyncEnabled = new AtomicBoolean(true);
    /**
     * Failure threshold, 3 by default. updateSwitches replaces it only with a positive parsed
     * value.
     */
    private static int maxFailedCount = 3;
    private static volatile AgentResourceInteractor instance;
    private final ResourceInteractor interactor;
    /**
     * One worker thread with an unbounded FIFO queue. Async submits and cancels therefore run one
     * at a time in the order they were issued, and a cancel cannot overtake the submit queued
     * before it.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull Runnable r) {
                    return new Thread(r, "HResManager");
                }
            });
    /**
     * Preferences and config key for the enable switch, set by the constructor to match the chosen
     * interactor.
     */
    private String switchKey = "";
    private long abBucketId = 0;

    /**
     * Chooses the wrapped interactor once. The upper-cased Build.MANUFACTURER selects one of three
     * manufacturer-specific implementations, each with its own switch key.
     */
    private AgentResourceInteractor() {
        String maker = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        ResourceInteractor res = null;
        switch (maker) {
            case "OPPO":
                res = new OppoResourceInteractor();
                switchKey = "oppo_switcher";
                break;
            case "XIAOMI":
                res = new MiResourceInteractor();
                switchKey = "mi_switcher";
                break;
            case "HUAWEI":
                res = new HuaweiResourceInteractor();
                switchKey = "huawei_switcher";
                break;
        }
        // On matching hardware, the chip-specific interactor replaces the manufacturer one when no
        // manufacturer matched or that interactor reports itself unavailable. On other hardware an
        // unavailable manufacturer interactor is kept. With no match at all, the empty interactor
        // is used and switchKey keeps its initial value.
        if (isMediaTekChip() && (res == null || !res.isAvailable())) {
            res = new MtkResourceInteractor();
            switchKey = "mtk_switcher";
        } else if (res == null) {
            res = new EmptyResourceInteractor();
        }
        interactor = res;
    }

    /**
     * String.matches must match the whole string and is case-sensitive. "mt6765" matches, while
     * "MT6765" and "mt6765a" do not, and a bare "mt" matches because the digits are optional.
     */
    private boolean isMediaTekChip() {
        return Build.HARDWARE.matches("mt[0-9]*");
    }

    /**
     * Restores both switches from preferences. A missing key reads as false, which turns the
     * interactor off and makes calls synchronous.
     */
    public void loadSwitchState(SharedPreferences preferences) {
        final boolean status = preferences.getBoolean(switchKey, false);
        enabled.set(status);
        final boolean isAsync = preferences.getBoolean("is_async", false);
        asyncEnabled.set(isAsync);
    }

    /**
     * Applies a remote config map, handling each key in its own try block so a malformed value
     * skips only that setting. Boolean.parseBoolean gives true only for "true" in any letter case,
     * so any other non-empty value turns a switch off. Switch changes are committed to preferences
     * so that loadSwitchState restores them; the numeric settings are kept in memory only.
     */
    public void updateSwitches(Map<String, String> config, SharedPreferences preferences) {
        try {
            String switchStr = config.get(switchKey);
            if (!TextUtils.isEmpty(switchStr)) {
                final boolean newStatus = Boolean.parseBoolean(switchStr);
                if (enabled.get() != newStatus) {
                    enabled.set(newStatus);
                    preferences.edit().putBoolean(switchKey, newStatus).commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The config key depends on the wrapped interactor's type, for example
            // "empty_is_async" for the empty interactor. The value is stored under the shared
            // "is_async" preference key whatever the type.
            String asyncStr = config.get(interactor.getType() + "_is_async");
            if (!TextUtils.isEmpty(asyncStr)) {
                final boolean newAsyncSwitch = Boolean.parseBoolean(asyncStr);
                if (asyncEnabled.get() != newAsyncSwitch) {
                    asyncEnabled.set(newAsyncSwitch);
                    preferences.edit().putBoolean("is_async", newAsyncSwitch).commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The timeout applies only when the interactor using mi_switcher was chosen. A non-numeric
        // value throws and is caught, and a value of zero or below is ignored.
        if ("mi_switcher".equals(switchKey)) {
            try {
                String timeoutStr = config.get("mi_timeout_ts");
                if (!TextUtils.isEmpty(timeoutStr)) {
                    final int ts = Integer.valueOf(timeoutStr);
                    if(ts > 0) {
                        MiResourceInteractor.highFreqTimeout = ts;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            String failString = config.get("max_failed_count");
            if (!TextUtils.isEmpty(failString)) {
                final int max = Integer.valueOf(failString);
                if(max > 0) {
                    maxFailedCount = max;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String timeCount = config.get("track_performance");
            if (!TextUtils.isEmpty(timeCount)) {
                trackPerformance.set(Boolean.valueOf(timeCount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking. Because the instance field is volatile, other threads see the fully
     * constructed object once it is assigned.
     */
    public static AgentResourceInteractor getInstance() {
        if (instance == null) {
            synchronized (AgentResourceInteractor.class) {
                if (instance == null) {
                    instance = new AgentResourceInteractor();
                }
            }
        }
        return instance;
    }

    /**
     * 提交场景，异步开关打开时在单线程池中执行，此时返回null
     *
     * @param sceneId
     * @param detail
     * @param eventPage
     * @param page
     * @param exArgs
     */
    @Override
    public CallResult submit(final int sceneId, final String detail, final String eventPage, final String page,
                             final Object... exArgs) {
        // Returns null in both modes. The async path cannot have a result yet, and the inline path
        // discards doRequest's result, so callers see outcomes only through the reported events.
        if (asyncEnabled.get()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    doRequest(sceneId, detail, eventPage, page, exArgs);
                }
            });
        } else {
            doRequest(sceneId, detail, eventPage, page, exArgs);
        }
        return null;
    }

    /**
     * Runs on the executor thread or on the caller's thread. It times the wrapped call in
     * milliseconds, sends an optional performance event and an always-sent hresource event,
     * increments the TraceManager counter, and then updates the failure streak. A refused call
     * returns SWITCH_CLOSED without reporting anything or touching failureCount.
     */
    private CallResult doRequest(int sceneId, String detail, final String eventPage, String page, Object... exArgs) {
        if (canSubmit()) {
            long ts = System.currentTimeMillis();
            CallResult result = interactor.submit(sceneId, detail, eventPage, page, exArgs);
            //report result
            long deltats = System.currentTimeMillis();
            try {
                if(trackPerformance.get()) {
                    UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder("hresource_performence");
                    customHitBuilder.setEventPage(eventPage);
                    customHitBuilder.setProperty("resourceInteractor", interactor.getName());
                    customHitBuilder.setProperty("method", "submit");
                    customHitBuilder.setProperty("performence", String.valueOf(deltats - ts));
                    customHitBuilder.setProperty("errorCode", String.valueOf(result.code));
                    customHitBuilder.setProperty("errorMsg", result.message);
                    customHitBuilder.setProperty("page", page);
                    customHitBuilder.setProperty("sceneId", sceneId + "");
                    customHitBuilder.setProperty("abBucketId", String.valueOf(abBucketId));
                    UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder("hresource");
                customHitBuilder.setEventPage(eventPage);
                customHitBuilder.setProperty("resourceInteractor", interactor.getName());
                customHitBuilder.setProperty("errorCode", String.valueOf(result.code));
                customHitBuilder.setProperty("errorMsg", result.message);
                customHitBuilder.setProperty("page", page);
                customHitBuilder.setProperty("sceneId", sceneId + "");
                customHitBuilder.setProperty("method", "submit");
                customHitBuilder.setProperty("abBucketId", String.valueOf(abBucketId));
                UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HashMap<String, String> dimens = new HashMap<>(1);
                dimens.put("abBucketId", String.valueOf(abBucketId));
                TraceManager.getInstance().trackCounters("hresource", dimens);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A skip counts like a success. With a limit of 3, fail, fail, skip leaves the count
            // at 0, while three failures in a row make the next canSubmit return false.
            if (!result.isSuccess() && !result.isSkip()) {
                failureCount.incrementAndGet();
            } else {
                failureCount.set(0);
            }
            return result;
        }
        return new CallResult(CallResult.SWITCH_CLOSED);
    }

    /**
     * Fetches the experiment lazily from canSubmit, using the interactor name as the key. If the
     * variation is missing or its value is not an integer, abStatus stays -1 and the fetch is
     * retried on the next call. On success the bucket id is stored for later events and an
     * hresource_ab event is sent.
     */
    private void initAbTest(String key) {
        if (abStatus.get() == -1) {
            VariationSet variationSet = UTABTest.activate("hresource", key);
            Variation variation = variationSet.getVariation("status");
            if (variation != null) {
                String abStr = variation.getValueAsString("-1");
                TLog.logd(getName(), "abtest", abStr);
                try {
                    abStatus.set(Integer.valueOf(abStr));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
                abBucketId = variationSet.getExperimentBucketId();
                UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder("hresource_ab");
                customHitBuilder.setProperty("resourceInteractor", interactor.getName());
                customHitBuilder.setProperty("abtest", abStr);
                customHitBuilder.setProperty("abBucketId", String.valueOf(abBucketId));
                UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
            }
        }
    }

    @Override
    public CallResult cancel(final int sceneId, final Object... exArgs) {
        if (asyncEnabled.get()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    doCancel(sceneId, exArgs);
                }
            });
        } else {
            doCancel(sceneId, exArgs);
        }
        return null;
    }

    /**
     * Mirrors doRequest for the cancel method, but sends only the optional performance event and
     * the counter. It never changes failureCount, so cancels neither trip nor reset the failure
     * limit.
     */
    private CallResult doCancel(final int sceneId, final Object... exArgs) {
        if (canSubmit()) {
            long ts = System.currentTimeMillis();
            CallResult result = interactor.cancel(sceneId, exArgs);
            //report result
            long deltats = System.currentTimeMillis();
            try {
                if(trackPerformance.get()) {
                    UTHitBuilders.UTCustomHitBuilder customHitBuilder = new UTHitBuilders.UTCustomHitBuilder("hresource_performence");
                    customHitBuilder.setProperty("resourceInteractor", interactor.getName());
                    customHitBuilder.setProperty("method", "cancel");
                    customHitBuilder.setProperty("performence", String.valueOf(deltats - ts));
                    customHitBuilder.setProperty("errorCode", String.valueOf(result.code));
                    customHitBuilder.setProperty("errorMsg", result.message);
                    customHitBuilder.setProperty("sceneId", sceneId + "");
                    customHitBuilder.setProperty("abBucketId", String.valueOf(abBucketId));
                    UTAnalytics.getInstance().getDefaultTracker().send(customHitBuilder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HashMap<String, String> dimens = new HashMap<>(1);
                dimens.put("abBucketId", String.valueOf(abBucketId));
                TraceManager.getInstance().trackCounters("hresource", dimens);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        return new CallResult(CallResult.SWITCH_CLOSED);
    }

    /**
     * Checks the master switch, then the failure limit, then the A/B status, in that order.
     * Because the limit is checked first, a tripped limit does not trigger experiment activation.
     */
    private boolean canSubmit() {
        if (enabled.get() && interactor != null) {
            if(failureCount.get() >= maxFailedCount) {
                return false;
            }
            initAbTest(interactor.getName());
            return abStatus.get() == 1;
        }
        return false;
    }

    @Override
    public String getName() {
        return "AgentResourceInteractor";
    }

    @Override
    public String getType() {
        return "agent";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
