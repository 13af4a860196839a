package com.taobao.vessel.base;

import android.content.Context;
import android.widget.FrameLayout;

import app.media.VesselLoadListener;
import app.media.VesselViewCallback;

/**
 * The view a page container shows one kind of page in: it loads a url, tells its load listener
 * how the load goes, hands its page's requests to the screen's callback, and frees what it holds
 * when the screen goes away.
 */
public abstract class VesselBaseView extends FrameLayout {
    protected VesselLoadListener mOnLoadListener;
    public VesselViewCallback mVesselViewCallback;

    public VesselBaseView(Context context) {
        super(context);
    }

    public void setOnLoadListener(VesselLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void setVesselViewCallback(VesselViewCallback callback) {
        mVesselViewCallback = callback;
    }

    public abstract void loadUrl(String url);

    public abstract void releaseMemory();

    /** Told of the events the page sends its screen. */
    public interface EventCallback {
    }
}
