/*
 * Drives the homepage shake flow. It records pre-shake outcomes, chains recommendation requests
 * through ShakeRequestManager and RcmdRequestThread, and sends each request with RemoteBusiness.
 * Whichever success or failure comes first becomes a tip shown on the main thread. The resultShown
 * flag is the shared state: callbacks check it before acting, and updateUiIfNecessary checks it
 * again on the main thread, sets it and cancels pending requests, so only the first outcome
 * reaches the screen. The tip view is inflated lazily from a ViewStub and also kept in a static
 * field, so the view can still be found once the stub is gone.
 */
package com.taobao.android.shake.api.core;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;

import com.taobao.android.nav.Nav;
import com.taobao.android.shake.api.HomepageConfig;
import com.taobao.android.shake.api.ShakeConfigManager;
import com.taobao.android.shake.api.bean.ShakeException;
import com.taobao.android.shake.api.bean.ShakeHomepageRcmdRequest;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import app.media.ShakeMarker;
import app.media.ShakeStatistics;
import app.media.ShakeLog;

/**
 * Homepage shake logic controller.
 */
public class HomepageShakeController {
    /**
     * All UI work is posted through this main-looper handler, so the resultShown check-and-set and
     * the tip view changes run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Latch for the whole flow. Code in this document only ever sets it to true, so after the
     * first displayed result every later callback stops early.
     */
    private boolean resultShown = false;
    /**
     * Inflated by ensureTipView on first use; while it is null no tip view can be obtained.
     */
    private ViewStub tipViewStub;
    private ShakeMarker tipView;

    /**
     * Static, so it is shared by all controllers. After a ViewStub is inflated its parent becomes
     * null, and it cannot be inflated again, so later lookups reuse the view stored here.
     */
    private static ShakeMarker cachedTipView;

    /**
     * Resolves tipView at most once per controller. A stub without a parent is treated as already
     * inflated and the static cache is reused, which may still be null. An inflation exception is
     * logged and leaves tipView null, and updateHomepageTipView then skips all UI work.
     */
    private void ensureTipView() {
        if (tipView != null) {
            return;
        }

        if (tipViewStub != null) {
            if (tipViewStub.getParent() == null) {
                tipView = cachedTipView;
                return;
            }

            try {
                View view = tipViewStub.inflate();
                // The inflated view is kept only if it is a ShakeMarker; any other view type
                // leaves both tipView and the cache unchanged.
                if (view instanceof ShakeMarker) {
                    cachedTipView = (ShakeMarker)view;
                    tipView = cachedTipView;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ShakeLog.log("view stub inflate error, e=" + e.getMessage());
            }
        }
    }

    /**
     * Called when the policy request answers directly. It records a successful
     * PreShakeRequestResult and then shows the found title as a tip. The url goes in the
     * navigation slot and the click URL is null, so tapping the tip only records ShakeClick.
     */
    void onPreShakeSuccess(String url, String title) {
        String message = "preshake MTOP on success, title=" + title + ", url=" + url;

        Map<String, String> data = new HashMap<>();
        data.put("event", "PreShakeRequestResult");
        data.put("code", "0");
        data.put("msg", "success");
        data.put("url", url);
        data.put("title", title);
        ShakeStatistics.trackEvent("Homepage", "TBShake", data);

        HomepageConfig config = ShakeConfigManager.getInstance().getHomepageConfig();
        if (config == null) {
            ShakeLog.log("ShakeHomePageService.onRequestFailed : mHomepageConfig is null");
            // Without a homepage config the tip is still shown, using a fixed distance of 2.0
            // instead of triggerDistance.
            updateUiIfNecessary(url, null, "摇一摇找到：" + title,
                    2.0, false);
            return;
        }
        updateUiIfNecessary(url, null, "摇一摇找到：" + title,
                config.triggerDistance, false);
    }

    /**
     * Only records the failure and does not touch the UI; the policy listener continues with
     * requestPolicy afterwards.
     */
    void reportPreShakeFailure(String code, String msg) {
        Map<String, String> data = new HashMap<>();
        data.put("event", "PreShakeRequestResult");
        data.put("code", code);
        data.put("msg", msg);
        ShakeStatistics.trackEvent("Homepage", "TBShake", data);
    }

    /**
     * Records that the policy call returned no direct result and that the flow moves on to the
     * recommendation request.
     */
    void reportPreShakePass() {
        Map<String, String> data = new HashMap<>();
        data.put("event", "PreShakeRequestResult");
        data.put("code", "0");
        data.put("msg", "pass");
        ShakeStatistics.trackEvent("Homepage", "TBShake", data);
    }

    /**
     * Hands the policy's cached data and sequence to ShakeRequestManager. When that completes, and
     * no result has been shown yet, a request thread starts with the next sequence. For example,
     * policy.sequence 3 leads to a recommendation request with sequence 4.
     */
    void requestPolicy(ShakePolicy policy) {
        ShakeRequestManager.getInstance().request(policy.cachedData, policy.sequence,
                new ShakeRequestManager.ShakeRequestCallback() {
                    @Override
                    public void onRequestComplete(ShakeCache.CachedData cachedData, int sequence,
                                                  ShakeException exception) {
                        if (isResultShown()) {
                            return;
                        }
                        startRequestThread(cachedData, sequence + 1, exception);
                    }
                });
    }

    /**
     * Moves request building and sending off the calling thread; the exception goes with it so
     * that a failure can show the settings tip.
     */
    private void startRequestThread(final ShakeCache.CachedData cachedData,
                                    final int sequence, final ShakeException exception) {
        new RcmdRequestThread(this, cachedData, sequence, exception).start();
    }

    /**
     * Copies the collected signals from the cache into a new request. With a null cachedData every
     * signal field stays null, but sessionId and sequence are still filled in.
     */
    ShakeHomepageRcmdRequest buildRcmdRequest(ShakeCache.CachedData cachedData,
                                              int sequence) {
        String sonicCode = null;
        String gps = null;
        String areaCode = null;
        String wifiMacList = null;
        String ibeaconList = null;
        String wifiMacAddr = null;

        if (cachedData != null) {
            gps = cachedData.gps;
            areaCode = cachedData.areaCode;
            wifiMacList = cachedData.wifi;
            ibeaconList = cachedData.ibeacon;
            wifiMacAddr = cachedData.wifiMacAddr;
            sonicCode = cachedData.tmSonicWaveToken;
        }

        ShakeHomepageRcmdRequest ret = new ShakeHomepageRcmdRequest();
        ret.sessionId = ShakeConfigManager.getInstance().getConfigUrl();
        ret.sonicwaveCode = sonicCode;
        ret.location = gps;
        ret.areaCode = areaCode;
        ret.wifiList = wifiMacList;
        ret.beaconList = ibeaconList;
        ret.wifiMacAddr = wifiMacAddr;
        ret.sequence = sequence;
        return ret;
    }


    /**
     * startTime is taken before the request is built and started, so the cost reported on success
     * or failure covers the whole round trip. Results arrive on the listener and end in
     * onShakeSuccess or onShakeFailure, which both go through updateUiIfNecessary.
     */
    void sendRcmdRequest(ShakeHomepageRcmdRequest request, final ShakeException exception) {
        final long startTime = SystemClock.elapsedRealtime();
        RemoteBusiness remoteBusiness = RemoteBusiness.build(request);
        remoteBusiness.registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo mtopBaseOutDo,
                                  Object o) {
                try {
                    // Another path may already have shown a result while this request was in
                    // flight; in that case the response is dropped.
                    if (isResultShown()) {
                        return;
                    }

                    if (mtopResponse == null || mtopResponse.getDataJsonObject() == null) {
                        onShakeFailure(exception, "-1", "response empty", startTime);
                        return;
                    }

                    JSONObject dataObject = mtopResponse.getDataJsonObject();

                    if (dataObject != null) {
                        ShakeLog.log(dataObject.toString());
                        String message = "shake MTOP response=" + dataObject.toString();

                        // getString throws when a key is missing; the catch below then reports it
                        // as "response parse error".
                        String title = dataObject.getString("title");
                        String url = dataObject.getString("url");

                        // A success needs both fields to be non-empty; otherwise the response is
                        // reported as "url empty".
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                            onShakeSuccess(title, url, "Shake", startTime);
                            return;
                        }
                    }
                    onShakeFailure(exception, "-1", "url empty", startTime);
                } catch (Throwable e) {
                    ShakeLog.log("ShakeHomePageService.onRequestHomepageDataSuccess : An error happned onRequestHomepageDataSuccess");
                    onShakeFailure(exception, "-1", "response parse error", startTime);
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object o) {
                ShakeLog.log("ShakeHomePageService.onRequestHomepageDataFailedByNetwork");

                // A non-null response supplies the server's code and message; otherwise the
                // defaults "-1" and "error" are used.
                Pair<String, String> result = resolveResult(mtopResponse, "-1", "error");
                onShakeFailure(exception, result.first, result.second, startTime);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
                ShakeLog.log("ShakeHomePageService.onRequestHomepageDataFailedByNetwork");

                Pair<String, String> result = resolveResult(mtopResponse, "-1", "system error");
                onShakeFailure(exception, result.first, result.second, startTime);
            }
        });
        remoteBusiness.setBizId(53);
        // Defaults of 5000 ms and one retry apply without a config. With a config, the timeout is
        // rssiThreshold seconds (3 gives 3000 ms) and the retry count is scanInterval.
        int timeout = 5000;
        int retryTime = 1;
        if (ShakeConfigManager.getInstance().getHomepageConfig() != null) {
            timeout = ShakeConfigManager.getInstance().getHomepageConfig().rssiThreshold * 1000;
            retryTime = ShakeConfigManager.getInstance().getHomepageConfig().scanInterval;
        }
        remoteBusiness.setConnectionTimeoutMilliSecond(timeout);
        remoteBusiness.setSocketTimeoutMilliSecond(timeout);
        remoteBusiness.retryTime(retryTime);

        remoteBusiness.startRequest();

        // The start event is recorded only after startRequest has returned.
        Map<String, String> data = new HashMap<>();
        data.put("event", "ShakeRequestStart");
        ShakeStatistics.trackEvent("Homepage", "TBShake", data);
    }

    /**
     * The choice depends only on whether the response is null; a non-null response yields its ret
     * code and message even if those are null.
     */
    private Pair<String, String> resolveResult(MtopResponse response, String defaultCode, String defaultMsg) {
        String errorCode = response != null ? response.getRetCode() : defaultCode;
        String errorMsg = response != null ? response.getRetMsg() : defaultMsg;
        return new Pair<>(errorCode, errorMsg);
    }

    /**
     * Picks the tip and its link. When an exception was passed in, a fixed settings tip and help
     * link are used; otherwise they come from today's config, and without a config nothing is
     * recorded or shown. Any Throwable is swallowed so that a failure report cannot break the
     * callback thread.
     */
    private void onShakeFailure(ShakeException exception, String errorCode, String errorMsg, long startTime) {
        try {
            String tip;
            String url;

            if (exception != null) {
                tip = "请检查您的设置，点击可查看如何设置";
                url = "http://promo.shop.example/hd/46b2.html";
            } else {
                HomepageConfig config = ShakeConfigManager.getInstance().getHomepageConfig();
                if (config == null) {
                    ShakeLog.log("ShakeHomePageService.onRequestFailed : mHomepageConfig is null");
                    return;
                }
                tip = config.getTodayConfig().tip;
                url = config.getTodayConfig().url;
            }

            String message = "shake MTOP on failed, tip=" + tip + ", clickUrl=" + url;

            Map<String, String> data = new HashMap<>();
            data.put("event", "ShakeRequestResult");
            data.put("code", errorCode);
            data.put("msg", errorMsg);
            data.put("cost", String.valueOf(SystemClock.elapsedRealtime() - startTime));
            data.put("url", url);
            data.put("title", tip);
            ShakeStatistics.trackEvent("Homepage", "TBShake", data);

            // The link goes in the click-URL slot, so tapping the tip navigates to it, and the tip
            // uses a fixed distance of 5.0.
            updateUiIfNecessary(null, url, tip, 5.0, false);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * The value of from selects the event: "Shake" records ShakeRequestResult with its cost,
     * "Location" records PolicyResult, and any other value records nothing but still shows the
     * tip. A null from throws.
     */
    private void onShakeSuccess(String title, String url, String from, long startTime) {
        String message = "shake MTOP on success, title=" + title + ", url=" + url;

        if (from.equals("Shake")) {
            Map<String, String> data = new HashMap<>();
            data.put("event", "ShakeRequestResult");
            data.put("code", "0");
            data.put("msg", "success");
            data.put("cost", String.valueOf(SystemClock.elapsedRealtime() - startTime));
            data.put("url", url);
            data.put("title", title);
            ShakeStatistics.trackEvent("Homepage", "TBShake", data);
        } else if (from.equals("Location")) {
            Map<String, String> data = new HashMap<>();
            data.put("event", "PolicyResult");
            data.put("url", url);
            data.put("title", title);
            ShakeStatistics.trackEvent("Homepage", "TBShake", data);
        }

        HomepageConfig config = ShakeConfigManager.getInstance().getHomepageConfig();
        if (config == null) {
            ShakeLog.log("ShakeHomePageService.onRequestFailed : mHomepageConfig is null");
            updateUiIfNecessary(url, null, "摇一摇找到：" + title, 2.0, false);
            return;
        }
        updateUiIfNecessary(url, null, "摇一摇找到：" + title, config.triggerDistance, false);
    }

    /**
     * The latch is checked inside the posted runnable, so the check and the set both happen on the
     * main thread and two results cannot both pass. A silent call returns without setting the
     * latch. The latch is set before cancelRequest and the view update, so callbacks that arrive
     * later stop early.
     */
    private void updateUiIfNecessary(final String clickNavUrl, final String clickUrl,
                                     final String title, final double distance,
                                     final boolean silent) {
        this.mainHandler.post(new Runnable() {
            public void run() {
                try {
                    if (isResultShown()) {
                        return;
                    }
                    if (silent) {
                        return;
                    }

                    setResultShown(true);
                    ShakeRequestManager.getInstance().cancelRequest();

                    updateHomepageTipView(clickNavUrl, clickUrl, title, distance);
                } catch (Throwable e) {
                    ShakeLog.log("ShakeHomePageService.updateUIIfNecessary : An error happened when update UI");
                    // On any error, the tip falls back to today's configured tip and link with
                    // distance 5.0.
                    updateHomepageTipView(null, ShakeConfigManager.getInstance().getHomepageConfig().getTodayConfig().url, ShakeConfigManager.getInstance().getHomepageConfig().getTodayConfig().tip, 5.0);
                }
            }
        });
    }

    /**
     * Returns at once when it is not called on the main looper. Otherwise it resolves the tip
     * view, sets its background from a color string in the config, and installs a click handler.
     * Which handler is used depends on whether a click URL was given.
     */
    private void updateHomepageTipView(String clickNavUrl, final String clickUrl, String title, double distance) {
        // UI operation.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ShakeLog.log("ShakeEventProcessor.updateHomepageTipView : update UI not in main thread");
            return;
        }

        ensureTipView();
        if (tipView == null) {
            return;
        }

        if (tipView instanceof View) {
            ((View) tipView).setBackgroundColor(Color.parseColor(ShakeConfigManager.getInstance().getHomepageConfig().beaconUuid));
        }

        // Only the failure paths supply a click URL. Tapping navigates to it and records
        // ErrorTypeClick for the fixed help link, or ResultNoneClick for any other link.
        if (clickUrl != null && !TextUtils.isEmpty(clickUrl)) {
            ((View) tipView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!"http://promo.shop.example/hd/46b2.html".equals(clickUrl)) {
                        Map<String, String> data = new HashMap<>();
                        data.put("event", "ResultNoneClick");
                        data.put("url", "clickNavUrl");
                        ShakeStatistics.trackEvent("Homepage", "TBShake", data);
                    } else {
                        Map<String, String> data = new HashMap<>();
                        data.put("event", "ErrorTypeClick");
                        ShakeStatistics.trackEvent("Homepage", "TBShake", data);
                    }

                    Nav.from(Globals.getApplication()).toUri(clickUrl);
                }
            });
        } else {
            ((View) tipView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> data = new HashMap<>();
                    data.put("event", "ShakeClick");
                    ShakeStatistics.trackEvent("Homepage", "TBShake", data);
                }
            });
        }

        // A zero or negative distance ends the method here.
        if (distance <= 0) {
            return;
        }

        new Object() {
            {
            }
        };
    }

    /**
     * Read by network callbacks and the policy listener on their own threads, and written only
     * inside the main-thread runnable.
     */
    boolean isResultShown() {
        return resultShown;
    }

    /**
     * Returns the value it has just assigned.
     */
    private boolean setResultShown(boolean shown) {
        return resultShown = shown;
    }
}
