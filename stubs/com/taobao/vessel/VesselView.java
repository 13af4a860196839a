// Stand-in for the page container (com.taobao.vessel.VesselView): a frame that shows a url in its page view. No
// Weex engine renders here, so every url, Weex pages too, is shown in the container's web page (VesselWebView).
package com.taobao.vessel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import android.text.TextUtils;

import com.taobao.vessel.base.VesselBaseView;
import com.taobao.vessel.utils.LoadErrorType;
import com.taobao.vessel.utils.VesselType;
import com.taobao.vessel.web.VesselWebView;

import java.util.HashMap;
import java.util.Map;

import app.media.IScrollListener;
import app.media.VesselError;
import app.media.VesselLoadListener;
import app.media.VesselViewCallback;

public class VesselView extends FrameLayout {
    private VesselBaseView child;
    private VesselLoadListener loadListener;
    private VesselViewCallback viewCallback;
    private boolean downgradeEnable = true;
    private String downgradeUrl;

    public VesselView(Context context) {
        super(context);
    }

    public void loadUrl(String url) {
        if (child == null) {
            child = new VesselWebView(getContext());
            child.setOnLoadListener(loadListener);
            child.setVesselViewCallback(viewCallback);
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        child.loadUrl(url);
    }

    public void setOnLoadListener(VesselLoadListener listener) {
        loadListener = listener;
        if (child != null) {
            child.setOnLoadListener(listener);
        }
    }

    /** The screen's callback for the page's requests (its "vessel" calls), handed to the page view. */
    public void setVesselViewCallback(VesselViewCallback callback) {
        viewCallback = callback;
        if (child != null) {
            child.setVesselViewCallback(callback);
        }
    }

    /** The view that shows the page, null before a url is loaded. */
    public View getChildProxyView() {
        return child;
    }

    /** Every kind of page is shown in the web page here; the params have no place in it. */
    public void loadUrl(VesselType type, String url, Object params) {
        loadUrl(url);
    }

    public void loadData(VesselType type, String data) {
        loadData(type, data, null);
    }

    /**
     * No engine renders a page's data here: with a downgrade url (and downgrade on) that page is
     * shown instead, else the load listener is told the load failed.
     */
    public void loadData(VesselType type, String data, Map args) {
        VesselError error = new VesselError("NO_RENDERER", "no engine renders " + type + " data", LoadErrorType.WEB_TYPE);
        if (downgradeEnable && !TextUtils.isEmpty(downgradeUrl)) {
            if (loadListener != null) {
                loadListener.onDowngrade(error, new HashMap<String, Object>());
            }
            loadUrl(downgradeUrl);
        } else if (loadListener != null) {
            loadListener.onLoadError(error);
        }
    }

    /** The web page shown here reports no scrolling to the container. */
    public void setOnScrollViewListener(IScrollListener listener) {
    }

    /** The web page shown here sends the screen no events. */
    public void setEventCallback(VesselBaseView.EventCallback callback) {
    }

    /** The container has no loading view of its own here; its screen shows one. */
    public void setShowLoading(boolean show) {
    }

    public void setDowngradeEnable(boolean enable) {
        downgradeEnable = enable;
    }

    public void setDowngradeUrl(String url) {
        downgradeUrl = url;
    }

    /** Nothing starts with the screen here; the web page resumes in onResume. */
    public void onStart() {
    }

    public void onResume() {
        if (child instanceof VesselWebView && ((VesselWebView) child).getWebView() != null) {
            ((VesselWebView) child).getWebView().onResume();
        }
    }

    public void onPause() {
        if (child instanceof VesselWebView && ((VesselWebView) child).getWebView() != null) {
            ((VesselWebView) child).getWebView().onPause();
        }
    }

    public void onDestroy() {
        if (child != null) {
            child.releaseMemory();
        }
    }
}
