/*
 * Drives an IHomeWebMaskView over a VesselView through the vessel's load callbacks. The mask is
 * raised and starts loading when a load begins, and it is removed when the load finishes. On error
 * the vessel is cleared, and a fresh mask showing error text is installed together with a fresh
 * listener. Downgrade events go to a callback from an optional DowngradeProvider.
 * FloatLayerActivity creates this listener with a null provider, so there onDowngrade only logs.
 */
package com.taobao.browser.jsbridge.ui;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.share.ui.engine.weex.WeexShareEngine;
import com.taobao.tao.log.TLog;
import com.taobao.vessel.VesselView;

import java.util.Map;

import app.media.VesselError;
import app.media.VesselLoadListener;

public class IHomeWebLoadListener implements VesselLoadListener {

    /**
     * When a handler is stored here, each callback passes its call to it through ipc$dispatch in
     * place of its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "IHomeWebLoadListener";


    public interface DowngradeProvider {
        public WeexShareEngine.DowngradeCallback getDowngradeListener();
    }

    public interface DowngradeListener {
        void onDowngrade();
    }

    /**
     * May be null, in which case onDowngrade only logs.
     */
    private DowngradeProvider mDowngradeProvider;
    /**
     * May be null, in which case every mask step is skipped.
     */
    private IHomeWebMaskView mWebMaskView;
    /**
     * Kept so the error path can build a new mask and listener for the same page.
     */
    private String mPageUrl;
    /**
     * Clock time in ms taken at onLoadStart, used to log the load duration at finish.
     */
    private long start = 0;

    public IHomeWebLoadListener(final DowngradeProvider provider,
                               final IHomeWebMaskView webMaskView,
                               String url) {
        this.mDowngradeProvider = provider;
        this.mWebMaskView = webMaskView;
        this.mPageUrl = url;
    }

    @Override
    public void onLoadStart() {
        if (IHomeWebLoadListener.this instanceof IHomeWebLoadListener && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("onLoadStart.()V", new Object[]{this});
            return;
        }
        TLog.loge("WeexSharePanel", "onLoadStart");
        start = System.currentTimeMillis();
        if (mWebMaskView != null) {
            mWebMaskView.bringToFront();
            mWebMaskView.startLoading();
        }
    }

    @Override
    public void onLoadFinish(View vesselView) {
        if (IHomeWebLoadListener.this instanceof IHomeWebLoadListener && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("onLoadFinish.(Landroid/view/View;)V", new Object[]{this, vesselView});
            return;
        }
        TLog.loge(TAG, "onLoadFinish time:" + (System.currentTimeMillis() - start));
        if (mWebMaskView != null) {
            mWebMaskView.finish();
            // Once loading completes, the mask is removed from the vessel it was built for.
            mWebMaskView.getVesselView().removeView(mWebMaskView);
        }
    }

    @Override
    public void onLoadError(VesselError vesselError) {
        if (IHomeWebLoadListener.this instanceof IHomeWebLoadListener && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("onLoadError.(Ltb/gbq;)V", new Object[]{this, vesselError});
            return;
        }
        TLog.loge(TAG, "onLoadError");
        if (mWebMaskView != null) {
            final VesselView vesselView = mWebMaskView.getVesselView();
            // The rebuild is posted to the vessel's message queue, so it runs after this callback
            // returns. removeAllViews drops the old mask and children, and the new listener
            // replaces this one for later loads.
            vesselView.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        IpChange ipChange = $ipChange;
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    vesselView.removeAllViews();
                    IHomeWebMaskView webMaskView = new IHomeWebMaskView(vesselView, mPageUrl);
                    vesselView.setOnLoadListener(new IHomeWebLoadListener(mDowngradeProvider, webMaskView, mPageUrl));
                    webMaskView.setErrorTextVisible(true);
                }
            });
        }
    }

    @Override
    public void onDowngrade(VesselError vesselError, Map<String, Object> map) {
        if (IHomeWebLoadListener.this instanceof IHomeWebLoadListener && null != $ipChange && $ipChange instanceof IpChange) {
            IpChange ipChange = $ipChange;
            ipChange.ipc$dispatch("onDowngrade.(Ltb/gbq;Ljava/util/Map;)V", new Object[]{this, vesselError, map});
            return;
        }
        TLog.loge(TAG, "onDowngrade");
        try {
            // Both the provider and its callback may be null; anything the callback throws is
            // caught and logged rather than passed back to the vessel.
            if (mDowngradeProvider != null && mDowngradeProvider.getDowngradeListener() != null) {
                mDowngradeProvider.getDowngradeListener().onDowngrade();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            TLog.loge(TAG, "onDowngrade err:" + t.getMessage());
        }
    }
}
