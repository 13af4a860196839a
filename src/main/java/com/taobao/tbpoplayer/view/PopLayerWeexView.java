package com.taobao.tbpoplayer.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.poplayer.track.module.OnePopModule;
import com.alibaba.poplayer.trigger.h;
import com.alibaba.poplayer.utils.ConsoleLogger;

import java.util.UUID;

import org.json.JSONObject;

/**
 * The view that shows one pop-up's Weex page. PopLayerTrackingEventModule reaches it through the
 * page's instance and answers the page's calls on it: show, close, open a link, the touch
 * threshold and the close button.
 */
public class PopLayerWeexView extends FrameLayout {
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
