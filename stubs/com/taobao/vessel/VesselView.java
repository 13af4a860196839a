// Stand-in for the page container (com.taobao.vessel.VesselView): a frame that shows a url in its page view. No
// Weex engine renders here, so every url, Weex pages too, is shown in the container's web page (VesselWebView).
package com.taobao.vessel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.vessel.base.VesselBaseView;
import com.taobao.vessel.web.VesselWebView;

import app.media.VesselLoadListener;
import app.media.VesselViewCallback;

public class VesselView extends FrameLayout {
    private VesselBaseView child;
    private VesselLoadListener loadListener;
    private VesselViewCallback viewCallback;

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
}
