package com.taobao.tbpoplayer.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.view.View;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.track.module.OnePopModule;
import com.alibaba.poplayer.trigger.h;
import com.alibaba.poplayer.utils.ConsoleLogger;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.core.PopLayerWeexInstance;

/**
 * The view that shows one pop-up's Weex page. PopLayerTrackingEventModule reaches it through the
 * page's instance and answers the page's calls on it: show, close, open a link, the touch
 * threshold and the close button. Once posted it renders the page its configuration names
 * (weexUrl, WeexInitRunnable); a render that fails closes it (WeexCloseRunnable), an event for the
 * page is fired to it on the main thread (WeexRequestRunnable), and a close destroys the page
 * afterwards (WeexViewRunnable).
 */
public class PopLayerWeexView extends FrameLayout implements IWXRenderListener {
    private static final String TAG = "PopLayerWeexView";

    private final String uuid = UUID.randomUUID().toString();
    private final h popRequest;
    private boolean displaying;
    private int penetrateAlpha;
    private boolean closeButtonShown;

    public PopLayerWeexView(Context context, h popRequest) {
        super(context);
        this.popRequest = popRequest;
        setVisibility(INVISIBLE);
        post(new WeexInitRunnable(this));
    }

    private PopLayerWeexInstance instance;

    /** The pop-up's page, made on init; null before and after its destroy. */
    public PopLayerWeexInstance getInstance() {
        return instance;
    }

    /** Makes the pop-up's page and renders the url of its configuration's params (weexUrl). */
    public void _lambda$init$13$PopLayerWeexView() {
        String url = null;
        try {
            url = new JSONObject(popRequest.x().params).optString("weexUrl", null);
        } catch (Exception e) {
            Log.e(TAG, "init " + uuid + " params " + e);
        }
        instance = new PopLayerWeexInstance(getContext(), this);
        instance.registerRenderListener(this);
        instance.renderByUrl(TAG, url, null, null, WXRenderStrategy.APPEND_ASYNC);
    }

    /** A failed render closes the pop-up on the main thread. */
    public void closeOnException(String code, String detail, PopRequest request) {
        post(new WeexCloseRunnable(this, code, detail, request));
    }

    public void _lambda$closeOnException$14$PopLayerWeexView(String code, String detail, PopRequest request) {
        close(OnePopModule.OnePopLoseReasonCode.OnViewErrorClose, "weexException", code, detail);
    }

    /** Destroys the page once the pop-up is closed. */
    public static void accessor$PopLayerWeexView$lambda0(PopLayerWeexView view) {
        if (view.instance != null) {
            view.instance.destroy();
            view.instance = null;
        }
    }

    /** Fires an event to the page, its data under "data". */
    public static void accessor$PopLayerWeexView$lambda1(PopLayerWeexView view, String eventName, String eventData, PopRequest request) {
        if (view.instance == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("data", eventData);
        view.instance.fireGlobalEventCallback(eventName, params);
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        closeOnException(errCode, msg, popRequest);
    }

    public String getUUID() {
        return uuid;
    }

    public h getPopRequest() {
        return popRequest;
    }

    public boolean isDisplaying() {
        return displaying;
    }

    public void displayMe() {
        setVisibility(VISIBLE);
        displaying = true;
    }

    /** Hides the pop-up and takes it off its screen; code tells why, the rest come from the page. */
    public void close(OnePopModule.OnePopLoseReasonCode code, String reason, String errorMessage, String errorInfo) {
        Log.i(TAG, "close " + uuid + " " + code + " " + reason + " " + errorMessage + " " + errorInfo);
        displaying = false;
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // off its screen the view's own queue would hold the runnable, so the main thread's runs it
        new Handler(Looper.getMainLooper()).post(new WeexViewRunnable(this));
    }

    public void navToUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /** Touches pass through the pop-up where it is more transparent than alpha (0..255). */
    public void setPenetrateAlpha(int alpha) {
        penetrateAlpha = alpha;
    }

    public int getPenetrateAlpha() {
        return penetrateAlpha;
    }

    public void showCloseButton(boolean show) {
        closeButtonShown = show;
    }

    public boolean isCloseButtonShown() {
        return closeButtonShown;
    }

    public void onReceiveEvent(String event, String data) {
        Log.i(TAG, "event " + uuid + " " + event + " " + data);
        post(new WeexRequestRunnable(this, event, data, popRequest));
    }

    public void selectAndOperate(JSONObject operation) {
        Log.i(TAG, "selectAndOperate " + uuid + " " + operation);
    }

    public void fireEventToMasterIfExist(String operationName, String params) {
        Log.i(TAG, "fireEvent " + uuid + " " + operationName + " " + params);
    }

    public void fireEventToTracks(String groupId, String operationName, String params) {
        Log.i(TAG, "fireEventToTracks " + uuid + " " + groupId + " " + operationName + " " + params);
    }

    public void consoleLog(String msg, ConsoleLogger.Level level) {
        Log.println(level == ConsoleLogger.Level.E ? Log.ERROR : Log.INFO, TAG, msg);
    }
}
