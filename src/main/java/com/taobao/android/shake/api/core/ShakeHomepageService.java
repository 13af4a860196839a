/*
 * Turns a homepage shake into one tip with a link. PolicyListener handles the pre-shake MTOP
 * response: it either gets a title and URL at once or hands off to ShakeRequestManager. Each
 * failure reported by the manager starts a retry thread, which builds a ShakeHomepageRcmdRequest
 * from cached sensor data and sends it through RemoteBusiness. Success and failure both end in
 * postTipUpdate, which moves to the main thread, sets the shared resultShown flag, cancels all
 * manager requests and sets up the tip view, so only the first update posted there takes effect.
 * Each step reports an event map to StatsReporter under Homepage/TBShake. Each method except the
 * constructor, and each listener callback, forwards to a non-null $ipChange instead of running its
 * own body.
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

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.android.shake.api.HomepageConfig;
import com.taobao.android.shake.api.ShakeManager;
import com.taobao.android.shake.api.bean.ShakeException;
import com.taobao.android.shake.api.bean.ShakeHomepageRcmdRequest;
import com.taobao.android.shake.api.core.ShakeEnvironment.CachedData;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.Map;

import app.core.ShakeLog;
import app.core.ShakeMarker;
import app.core.StatsReporter;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * Holds one instance's main-thread handler, tip view and resultShown flag. The inflated tip view
 * is also kept in a static field so that later instances can reuse it.
 */
public class ShakeHomepageService {

    /**
     * Shown together with FALLBACK_CLICK_URL whenever onRequestFailed receives a non-null
     * ShakeException.
     */
    private static final String FALLBACK_TIP = "请检查您的设置，点击可查看如何设置";
    /**
     * A tap whose navigation URL equals this value is reported as ErrorTypeClick instead of
     * ResultNoneClick.
     */
    private static final String FALLBACK_CLICK_URL = "http://event.example/page/46b2.html";

    /**
     * When non-null, the method body is skipped and the call goes to ipc$dispatch, with the
     * receiver and arguments packed into an Object array.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Bound to the main looper so postTipUpdate can move view work onto the UI thread from network
     * callbacks and worker threads.
     */
    private Handler mainHandler;
    /**
     * Inflated at most once; after inflation it has no parent, and ensureTipView then takes
     * sharedTipView instead.
     */
    private ViewStub tipViewStub;
    private ShakeMarker tipView;
    /**
     * Static, so a view inflated by one instance is reused by any later instance whose stub is
     * already detached.
     */
    private static ShakeMarker sharedTipView;
    /**
     * Set to true only inside postTipUpdate's main-thread runnable. Once set, the listener
     * callbacks skip their work and later tip updates are dropped.
     */
    private boolean resultShown = false;

    public ShakeHomepageService(){
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Resolves tipView lazily. It stays null when there is no stub, when inflation throws, when
     * the inflated view is not a ShakeMarker, or when a detached stub meets an empty static copy.
     */
    private void ensureTipView() {
        if($ipChange!=null){
            $ipChange.ipc$dispatch("a.()V",new Object[]{this});
        }else{
            //首页只有一个，直接使用缓存
            if (tipView == null && tipViewStub != null){
                //首页移除tipview，就直接使用sharedTipView
                if(tipViewStub.getParent() == null){
                    // A ViewStub loses its parent once inflated, so a detached stub means the view
                    // already exists and the static copy is taken; that copy can still be null.
                    tipView = sharedTipView;
                }else{
                    try {
                        // inflate can throw; the catch logs the message and leaves tipView null,
                        // so updateTipView then does nothing.
                        View inflatedView = tipViewStub.inflate();
                        if (inflatedView instanceof ShakeMarker) {
                            // Stored in the static field first so that later instances share this
                            // same view.
                            sharedTipView = (ShakeMarker) inflatedView;
                            tipView = sharedTipView;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ShakeLog.info("view stub inflate error, e="+e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Listener for the pre-shake request. Any outcome that does not give a direct result falls
     * back to requestPolicy with the captured state, unless a result is already shown.
     */
    private static class PolicyListener implements IRemoteBaseListener {
        public static transient volatile IpChange $ipChange;
        private final ShakeHomepageService service;
        /**
         * Its count and values are handed to ShakeRequestManager each time this listener falls
         * back.
         */
        private final ShakeState state;
        public PolicyListener(ShakeHomepageService service, ShakeState state) {
            this.service = service;
            this.state = state;
        }

        /**
         * Reports the response's ret code and message when a response exists, then falls back to
         * requestPolicy. It does nothing once a result is shown.
         */
        @Override
        public void onSystemError(int errorCode, MtopResponse baseOutDo, Object o) {
            if($ipChange!=null){
                $ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, errorCode, baseOutDo, o});
            }else{
                if (!service.resultShown) {
                    if (baseOutDo != null) {
                        service.trackPreShakeResult(baseOutDo.getRetCode(), baseOutDo.getRetMsg());
                    }
                    service.requestPolicy(state);
                }
            }
        }

        /**
         * A direct result needs direct true plus a non-empty title and url. For example,
         * {direct:true, title:"T", url:""} fails the url check, is reported as pass and goes on to
         * requestPolicy.
         */
        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo o, Object o1) {
            if($ipChange!=null){
                $ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, i, mtopResponse, o, o1});
            }else{
                //预摇，如果展示了预摇结果，就不再继续请求了
                try {
                    if (!service.resultShown) {
                        if (mtopResponse != null && mtopResponse.getDataJsonObject() != null) {
                            JSONObject dataJsonObject = mtopResponse.getDataJsonObject();
                            // getBoolean and getString throw when a key is missing; the catch
                            // below then reports code -1 with the exception message.
                            if (dataJsonObject != null && dataJsonObject.getBoolean("direct")) {
                                String tip = dataJsonObject.getString("title");
                                String url = dataJsonObject.getString("url");
                                if(!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(url)){
                                    service.onPreShakeSuccess(url, tip);
                                    // Returning here skips requestPolicy, so a direct pre-shake
                                    // result ends the flow.
                                    return;
                                }
                            }
                            // Reached when direct is false or the title or url is empty; pass is
                            // reported with code 0 before the normal request starts.
                            service.trackPreShakePass();
                            service.requestPolicy(state);
                        } else {
                            service.requestPolicy(state);
                        }
                    }
                }catch (Throwable e){
                    // Any parse exception is reported as -1 and still falls back to requestPolicy,
                    // so a malformed pre-shake response does not stop the main request.
                    service.trackPreShakeResult("-1", e.getMessage());
                    service.requestPolicy(state);
                }
            }
        }

        /**
         * Handled like onSystemError: report the ret code and message when there is a response,
         * then fall back unless a result is already shown.
         */
        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            if($ipChange!=null){
                $ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, i, mtopResponse, o});
            }else{
                if (!service.resultShown) {
                    if (mtopResponse != null) {
                        service.trackPreShakeResult(mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    }
                    service.requestPolicy(state);
                }
            }
        }
    }

    /**
     * Reports PreShakeRequestResult with code 0, the url and the title. It then posts the prefixed
     * tip with a show time of 2 when there is no config, and config.distanceThreshold otherwise.
     */
    private void onPreShakeSuccess(String clickUrl, String title) {
        if($ipChange!=null){
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, clickUrl, title});
        }else{
            String msg = "preshake MTOP on success, title="+title+", url="+clickUrl;
            //统计上报
            Map<String, String> arg = new HashMap<>();
            arg.put("event", "PreShakeRequestResult");
            arg.put("code", "" + 0);
            arg.put("msg", "success");
            arg.put("url", clickUrl);
            arg.put("title", title);
            StatsReporter.report("Homepage", "TBShake", arg);
            //拼装UI
            HomepageConfig config = ShakeManager.getInstance().getHomepageConfig();
            if (config == null) {
                ShakeLog.info("ShakeHomePageService.onRequestFailed : mHomepageConfig is null");
                String tip = "摇一摇找到：" + title;
                double showTime = 2;
                // Passes a null title and the link as clickUrl, so a tap on the tip navigates to
                // that link.
                postTipUpdate(null, clickUrl, tip, showTime, false);
            } else {
                String tip = "摇一摇找到：" + title;
                double showTime = config.distanceThreshold;
                postTipUpdate(null, clickUrl, tip, showTime, false);
            }
        }
    }

    /**
     * Reports a pre-shake failure code and message as given; the message can be null when it comes
     * from an exception that has none.
     */
    private void trackPreShakeResult(String retCode, String retMsg) {
        if($ipChange!=null){
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, retCode, retMsg});
        }else{
            Map<String, String> arg = new HashMap<>();
            arg.put("event", "PreShakeRequestResult");
            arg.put("code", retCode);
            arg.put("msg", retMsg);
            StatsReporter.report("Homepage", "TBShake", arg);
        }
    }

    /**
     * Records that the pre-shake answered without a direct result, just before requestPolicy is
     * called.
     */
    private void trackPreShakePass() {
        if($ipChange!=null){
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
        }else{
            Map<String, String> arg = new HashMap<>();
            arg.put("event", "PreShakeRequestResult");
            arg.put("code", "" + 0);
            arg.put("msg", "pass");
            StatsReporter.report("Homepage", "TBShake", arg);
        }
    }

    /**
     * Starts the main request through the ShakeRequestManager singleton with the state's count and
     * values. Only failures return here, and each one is retried with the count raised by one
     * while no result is shown.
     */
    private void requestPolicy(ShakeState state) {
        if($ipChange!=null){
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/shake/api/core/b;)V", new Object[]{this, state});
        }else{
            ShakeRequestManager.getInstance().request(state.count, state.values, new ShakeRequestManager.RequestCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onFailure(CachedData state, int count, ShakeException e) {
                    if($ipChange!=null){
                        $ipChange.ipc$dispatch("a.(Lcom/taobao/android/shake/api/core/a$a;ILcom/taobao/android/shake/api/bean/ShakeException;)V", new Object[]{this, state, count, e});
                    }else{
                        //请求失败，重试
                        if (!resultShown) {
                            retryRequest(state, count + 1, e);
                        }
                    }
                }

            });
        }
    }

    //如果失败，重试
    private void retryRequest(final CachedData state, final int count, final ShakeException e) {
        // Runs each retry on a new thread, so building and starting the request stay off the
        // caller's thread. Every reported failure starts another thread.
        if($ipChange!=null){
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/shake/api/core/a$a;ILcom/taobao/android/shake/api/bean/ShakeException;)V", new Object[]{this, state, count, e});
        }else{
            new Thread() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if($ipChange!=null){
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }else{
                        super.run();
                        // Exceptions while building or starting the request are only logged, so no
                        // tip results from that attempt. e is carried along so a later failure can
                        // choose the fallback text.
                        try {
                            ShakeHomepageRcmdRequest request = buildRequest(state, count);
                            requestHomepage(request, e);
                        } catch (Throwable throwable) {
                            ShakeLog.info("ShakeHomePageService.request : An error happened when request!");
                        }
                    }
                }
            }.start();
        }

    }

    /**
     * Copies the cached gps, area code, wifi list, beacon list, wifi MAC and sonic wave token into
     * the request. With a null state these all stay null, and only sessionId and sequence are set.
     */
    private ShakeHomepageRcmdRequest buildRequest(CachedData state, int count) {
        if($ipChange!=null){
            return (ShakeHomepageRcmdRequest)$ipChange.ipc$dispatch("a.(Lcom/taobao/android/shake/api/core/a$a;I)Lcom/taobao/android/shake/api/bean/ShakeHomepageRcmdRequest;", new Object[]{this, state, count});
        }else{
            String gps = null;
            String areaCode = null;
            String wifiList = null;
            String beaconList = null;
            int sequence = count;
            String macAddr = null;
            String sonicWaveCode = null;
            if (state != null) {
                gps = state.gps;
                areaCode = state.areaCode;
                wifiList = state.wifi;
                beaconList = state.ibeacon;
                macAddr = state.wifiMacAddr;
                sonicWaveCode = state.tmSonicWaveToken;
            }
            ShakeHomepageRcmdRequest request = new ShakeHomepageRcmdRequest();
            // The session id is the manager's config key.
            request.sessionId = ShakeManager.getInstance().getConfigKey();
            request.sonicwaveCode = sonicWaveCode;
            request.location = gps;
            request.areaCode = areaCode;
            request.wifiList = wifiList;
            request.beaconList = beaconList;
            request.wifiMacAddr = macAddr;
            request.sequence = sequence;
            return request;

        }
    }

    /**
     * Sends the request through RemoteBusiness. Error and system-error callbacks always go to
     * onRequestFailed; a success goes to onRequestSuccess only with a non-empty title and url.
     */
    private void requestHomepage(ShakeHomepageRcmdRequest request, final ShakeException e) {
        if($ipChange!=null){
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/shake/api/bean/ShakeHomepageRcmdRequest;Lcom/taobao/android/shake/api/bean/ShakeException;)V", new Object[]{this, request, e});
        }else{
            // elapsedRealtime is monotonic, so the reported cost is not skewed by wall-clock
            // changes.
            final long requestTime = SystemClock.elapsedRealtime();
            RemoteBusiness builder = RemoteBusiness.build(request).registeListener(new IRemoteBaseListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onError(int errorCode, MtopResponse baseOutDo, Object o) {
                    if($ipChange!=null){
                        $ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, errorCode, baseOutDo, o});
                    }else{
                        ShakeLog.info("ShakeHomePageService.onRequestHomepageDataFailedByNetwork");
                        // getRetPair falls back to -1 and "error" when the callback has no
                        // response object.
                        Pair<String, String> ret = getRetPair(baseOutDo, "-1", "error");
                        onRequestFailed(e, ret.first, ret.second, requestTime);
                    }
                }

                @Override
                public void onSystemError(int errorCode, MtopResponse baseOutDo, Object o) {
                    if($ipChange!=null){
                        $ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, errorCode, baseOutDo, o});
                    }else{
                        ShakeLog.info("ShakeHomePageService.onRequestHomepageDataFailedByNetwork");
                        Pair<String, String> ret = getRetPair(baseOutDo, "-1", "system error");
                        onRequestFailed(e, ret.first, ret.second, requestTime);
                    }
                }

                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo o, Object o1) {
                    if($ipChange!=null){
                        $ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, i, mtopResponse, o, o1});
                    }else{
                        try {
                            // The success path checks resultShown up front, so a late success does
                            // no parsing or reporting.
                            if (!resultShown) {

                                if (mtopResponse != null && mtopResponse.getDataJsonObject() != null) {
                                    JSONObject jsonBean = mtopResponse.getDataJsonObject();
                                    if (jsonBean != null) {
                                        ShakeLog.info(jsonBean.toString());
                                        String msg = "shake MTOP response="+jsonBean.toString();
                                        final String tip = jsonBean.getString("title");
                                        final String clickUrl = jsonBean.getString("url");
                                        // Both title and url must be non-empty; a present but
                                        // empty value is reported as url empty.
                                        if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(clickUrl)) {
                                            //上报
                                            onRequestSuccess(tip, clickUrl, "Shake", requestTime);
                                            return;
                                        }
                                    }
                                    // Reached when the data object lacks a usable title or url.
                                    onRequestFailed(e, "-1", "url empty", requestTime);
                                } else {
                                    onRequestFailed(e, "-1", "response empty", requestTime);
                                }

                            }
                        } catch (Throwable t) {
                            ShakeLog.info("ShakeHomePageService.onRequestHomepageDataSuccess : An error happned onRequestHomepageDataSuccess");
                            // A missing title or url key makes getString throw, so that case ends
                            // up here as response parse error, not url empty.
                            onRequestFailed(e, "-1", "response parse error", requestTime);
                        }

                    }
                }
            });

            builder.setBizId(53);

            // Defaults are 5000 ms and one retry. With a config, rssiThreshold is read as seconds
            // and scanInterval as the retry count, so rssiThreshold 3 gives 3000 ms.
            int timeout = 5 * 1000;
            int count = 1;
            if (ShakeManager.getInstance().getHomepageConfig() != null) {
                timeout = ShakeManager.getInstance().getHomepageConfig().rssiThreshold * 1000;
                count = ShakeManager.getInstance().getHomepageConfig().scanInterval;
            }

            // The same timeout bounds both the connection phase and the socket phase.
            builder.setConnectionTimeoutMilliSecond(timeout);
            builder.setSocketTimeoutMilliSecond(timeout);
            builder.retryTime(count);
            builder.startRequest();

            // The start event is reported after startRequest returns, on the retry thread.
            Map<String, String> arg = new HashMap<>();
            arg.put("event", "ShakeRequestStart");
            StatsReporter.report("Homepage", "TBShake", arg);
        }


    }

    /**
     * Uses the fallback tip and URL when a ShakeException is present, and otherwise today's tip
     * and URL from the config. With no config it returns without reporting or showing anything.
     */
    private void onRequestFailed(ShakeException e, String retCode, String msg, long requestTime) {
        if($ipChange!=null){
            $ipChange.ipc$dispatch("a.(Lcom/taobao/android/shake/api/bean/ShakeException;Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{this, e, retCode, msg, requestTime});
        }else{
            try {
                String tip = null;
                String clickUrl = null;
                if (e != null) {
                    //有异常时使用兜底提示和链接
                    tip = FALLBACK_TIP;
                    clickUrl = FALLBACK_CLICK_URL;
                } else {
                    //使用配置中的提示和链接
                    HomepageConfig config = ShakeManager.getInstance().getHomepageConfig();
                    if (config == null) {
                        ShakeLog.info("ShakeHomePageService.onRequestFailed : mHomepageConfig is null");
                        return;
                    } else {
                        // If getTodayConfig returns null, the exception is caught at the bottom
                        // and only printed, so no tip is posted.
                        tip = config.getTodayConfig().tip;
                        clickUrl = config.getTodayConfig().url;
                    }
                }

                //统计上报
                Map<String, String> arg = new HashMap<>();
                arg.put("event", "ShakeRequestResult");
                arg.put("code", retCode);
                arg.put("msg", msg);
                // cost is the elapsed milliseconds since the request started; for example, a
                // requestTime of 1000 and a current value of 1850 give "850".
                arg.put("cost", String.valueOf(SystemClock.elapsedRealtime() - requestTime));
                arg.put("url", clickUrl);
                arg.put("title", tip);
                StatsReporter.report("Homepage", "TBShake", arg);

                String logMsg = "shake MTOP on failed, tip="+tip+", clickUrl="+clickUrl;

                //展示UI
                postTipUpdate(null, clickUrl, tip, 5, false);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

    }

    /**
     * Reports by requestType: Shake as ShakeRequestResult with code 0 and cost, Location as
     * PolicyResult, and any other type not at all. It then posts the prefixed tip the same way
     * onPreShakeSuccess does.
     */
    private void onRequestSuccess(String tip, final String url, String requestType, long requestTime) {
        if($ipChange!=null){
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{this, tip, url, requestType, requestTime});
        }else{
            String msg = "shake MTOP on success, title="+tip+", url="+url;
            // requestType must be non-null for equals; the only shown caller passes Shake.
            if (requestType.equals("Shake")) {
                Map<String, String> arg = new HashMap<>();
                arg.put("event", "ShakeRequestResult");
                arg.put("code", "" + 0);
                arg.put("msg", "success");
                arg.put("cost", String.valueOf(SystemClock.elapsedRealtime() - requestTime));
                arg.put("url", url);
                arg.put("title", tip);
                StatsReporter.report("Homepage", "TBShake", arg);
            } else if (requestType.equals("Location")) {
                Map<String, String> arg = new HashMap<>();
                arg.put("event", "PolicyResult");
                arg.put("url", url);
                arg.put("title", tip);
                StatsReporter.report("Homepage", "TBShake", arg);
            }

            HomepageConfig config = ShakeManager.getInstance().getHomepageConfig();
            if (config == null) {
                ShakeLog.info("ShakeHomePageService.onRequestFailed : mHomepageConfig is null");
                tip = "摇一摇找到：" + tip;
                // Without a config the tip uses a default show time of 2; with one,
                // distanceThreshold supplies the time.
                double showTime = 2;
                postTipUpdate(null, url, tip, showTime, false);
            } else {
                tip = "摇一摇找到：" + tip;
                double showTime = config.distanceThreshold;
                postTipUpdate(null, url, tip, showTime, false);
            }
        }
    }

    /**
     * Returns the response's ret code and message, or the given defaults when the response is
     * null. A non-null response whose fields are null yields nulls, not the defaults.
     */
    private Pair<String, String> getRetPair(MtopResponse baseOutDo, String defaultCode, String defaultMsg) {
        if($ipChange!=null){
            return (Pair<String, String>)$ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;Ljava/lang/String;Ljava/lang/String;)Landroid/util/Pair;", new Object[]{this, baseOutDo, defaultCode, defaultMsg});
        }else{
            String retCode = defaultCode;
            String retMeg = defaultMsg;
            if (baseOutDo != null) {
                retCode = baseOutDo.getRetCode();
                retMeg = baseOutDo.getRetMsg();
            }
            return new Pair<>(retCode, retMeg);
        }
    }

    /**
     * Success and failure paths pass null as title and the link as clickUrl, so taps navigate.
     * All callers shown pass skipUpdate as false.
     */
    private void postTipUpdate(final String title, final String clickUrl, final String tip, final double duration, final boolean skipUpdate) {
        if($ipChange!=null){
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;DZ)V", new Object[]{this, title, clickUrl, tip, duration, skipUpdate});
        }else{
            // resultShown is checked and set on the main thread, so the first posted runnable wins
            // and any later queued one finds it true and does nothing.
            mainHandler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if($ipChange!=null){
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }else{
                        try {
                            if (!resultShown && !skipUpdate) {

                                resultShown = true;
                                // Cancels every request held by ShakeRequestManager as soon as a
                                // result is committed.
                                ShakeRequestManager.getInstance().cancelAll();
                                updateTipView(title, clickUrl, tip, duration);
                            }

                        } catch (Throwable t) {
                            // If updateTipView throws, for example on an unparsable color, it is
                            // retried with today's config tip and URL and duration 5. resultShown
                            // is already true by then, and a second failure is only logged.
                            ShakeLog.info("ShakeHomePageService.updateUIIfNecessary : An error happened when update UI");
                            try {
                                updateTipView(null, ShakeManager.getInstance().getHomepageConfig().getTodayConfig().url, ShakeManager.getInstance().getHomepageConfig().getTodayConfig().tip, 5);
                            } catch (Throwable t2) {
                                ShakeLog.info("ShakeHomePageService.updateUIIfNecessary : An error happened when update UI");
                            }
                        }

                    }
                }
            });
        }


    }

    /**
     * Does nothing off the main thread or when no tip view can be resolved. Otherwise it sets the
     * background from the config and a click listener chosen by whether navUrl is empty.
     */
    private void updateTipView(String title, final String navUrl, String tip, double duration) {
        if($ipChange!=null){
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;D)V", new Object[]{this, title, navUrl, tip, duration});
        }else{
            if (Looper.myLooper() != Looper.getMainLooper()) {
                ShakeLog.info("ShakeEventProcessor.updateHomepageTipView : update UI not in main thread");
                return;
            }

            ensureTipView();

            if (tipView != null) {
                HomepageConfig config = ShakeManager.getInstance().getHomepageConfig();
                // The color string comes from config.uuid; Color.parseColor throws
                // IllegalArgumentException for an unknown color, which postTipUpdate's catch
                // handles.
                if (tipView instanceof View && config != null) {
                    ((View) tipView).setBackgroundColor(Color.parseColor(config.uuid));
                }

                // A null or empty navUrl gets the other listener, which only reports ShakeClick
                // and does not navigate.
                if (navUrl != null && !TextUtils.isEmpty(navUrl)) {
                    ((View) tipView).setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            if($ipChange!=null){
                                $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            }else{
                                String event = null;
                                // Tapping the fallback link from onRequestFailed reports
                                // ErrorTypeClick. Any other link reports ResultNoneClick with the
                                // fixed url value clickNavUrl, not the real link.
                                if (FALLBACK_CLICK_URL.equals(navUrl)) {
                                    event = "ErrorTypeClick";
                                } else {
                                    event = "ResultNoneClick";
                                }
                                //统计上报
                                Map<String, String> arg = new HashMap<>();
                                arg.put("event", event);
                                if(event.equals("ResultNoneClick")) {
                                    arg.put("url", "clickNavUrl");
                                }
                                StatsReporter.report("Homepage", "TBShake", arg);
                                // Navigation starts from the application object returned by
                                // Globals, not from the tapped view.
                                Nav.from(Globals.getApplication()).toUri(navUrl);
                            }

                        }
                    });
                } else {
                    ((View) tipView).setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            if($ipChange!=null){
                                $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            }else{
                                // Taps on a tip without a link are only counted.
                                Map<String, String> arg = new HashMap<>();
                                arg.put("event", "ShakeClick");
                                StatsReporter.report("Homepage", "TBShake", arg);
                            }

                        }
                    });
                }

                if (duration > 0) {

                }
            }
        }

    }

}
