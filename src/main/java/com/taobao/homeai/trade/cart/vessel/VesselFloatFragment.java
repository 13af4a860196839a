/*
 * Hosts a VesselView inside the float fragment's content container and keeps its configuration in
 * fields, so it can be set before or after the view exists. The URL, data and listener setters
 * store their value and apply it at once if mVesselView is already built. initView builds the
 * view, registerListener copies the stored values onto it, and then it loads either mUrl or, when
 * mUrl is empty, mVesselData. Lifecycle callbacks forward start, resume and pause to the view;
 * onDestroyView tears it down, and onDestroy drops the listeners and clears the shared
 * VesselManager and the Weex nav bar setter.
 */
package com.taobao.homeai.trade.cart.vessel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.vessel.VesselManager;
import com.taobao.vessel.VesselView;
import com.taobao.vessel.base.VesselBaseView;
import com.taobao.vessel.utils.VesselType;
import com.taobao.vessel.utils.VesselTypeUtils;
import com.taobao.weex.WXSDKEngine;

import java.util.Map;

import app.media.VesselError;
import app.media.VesselLoadListener;
import app.media.VesselNavBarSetter;
import app.media.IScrollListener;
import app.media.VesselViewCallback;

/**
 * 容器基础类
 */
public class VesselFloatFragment extends FloatFragment {
    /**
     * When set, each method here hands its call and arguments to ipc$dispatch and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * The simple class name, used by VesselFloatController as the tag in its fragment transaction.
     */
    public static final String TAG = VesselFloatFragment.class.getSimpleName();
	/**
	 * Null until initView runs and again after onDestroyView; the methods outside initView check
	 * it for null before use.
	 */
	public VesselView        mVesselView = null;

	/**
	 * When empty, initView loads mVesselData instead of a URL.
	 */
	public String            mUrl = null;
	public VesselType        mVesselType;
	public Object            mVesselParams;
	public String            mVesselData;
    public String            mDowngradeUrl = null;
	/**
	 * Defaults to true; it is copied to the view in registerListener and by setDowngradeEable.
	 */
	public boolean           mDowngradeEnable = true;
	/**
	 * False unless assigned, and applied to the view only in registerListener, so it must be set
	 * before initView to have any effect.
	 */
	public boolean           mShowLoading;

    /**
     * When null, registerListener installs its own listener that shows and hides loading.
     */
    private VesselLoadListener  mOnLoadListener;
    public VesselViewCallback  mViewCallback;
    private IScrollListener mScrollViewListener;
    public VesselBaseView.EventCallback    mEventCallback;
    private VesselNavBarSetter  mNavigatorBarSetter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        // A fresh view is built on each call, and the container is emptied first so it holds only
        // this view.
        mVesselView = new VesselView(getActivity());
        mContentContainer.removeAllViews();
        mContentContainer.addView(mVesselView);
        registerListener();
        // Weex is the fallback when neither the setters nor VesselTypeUtils produced a type.
        if (mVesselType == null) {
            mVesselType = VesselType.Weex;
        }
        try {
            // After VesselFloatController.showUrl, mUrl is set and mVesselParams is null
            // (setUrl(url) passes null), so the loadUrl branch runs. With no URL, the stored data
            // string is loaded instead.
            if (TextUtils.isEmpty(mUrl)) {
                mVesselView.loadData(mVesselType, mVesselData);
            } else {
                mVesselView.loadUrl(mVesselType, mUrl, mVesselParams);
            }
        } catch (Throwable t){
            Nav.from(getContext()).toUri(mUrl);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public void loadUrl(String url){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        // Passes null params; the type is then derived from the URL further down the chain.
        loadUrl(url, null);
    }

	public void loadUrl(String url, Object params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadUrl.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, url, params});
            return;
        }
        // A null type makes the three-argument form derive the type from the URL.
        loadUrl(null, url, params);
    }

	public void loadUrl(VesselType type, String url, Object params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadUrl.(Lcom/taobao/vessel/utils/VesselType;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, type, url, params});
            return;
        }
        // The resolved type and URL are stored so that a later initView uses them.
        mVesselType = type;
        if (mVesselType == null) {
            mVesselType = VesselTypeUtils.getVesselType(url);
        }
        mUrl = url;
        mVesselParams = params;
        // A live view reloads immediately; before initView, the stored fields wait for it.
        if (mVesselView != null) {
            mVesselView.loadUrl(type, url, params);
        }
    }

	public void setUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        setUrl(url, null);
    }

	public void setUrl(String url, Object params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUrl.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, url, params});
            return;
        }
        setUrl(null, url, params);
    }

	/**
	 * Does the same bookkeeping as loadUrl but never touches the view, so the URL takes effect
	 * only when initView runs.
	 */
	public void setUrl(VesselType type, String url, Object params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUrl.(Lcom/taobao/vessel/utils/VesselType;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, type, url, params});
            return;
        }
        mVesselType = type;
        if (mVesselType == null) {
            mVesselType = VesselTypeUtils.getVesselType(url);
        }
        mUrl = url;
        mVesselParams = params;
    }

    /**
     * Called from initView right after the view is created, so values set before the view existed
     * reach it here.
     */
    private void registerListener() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("registerListener.()V", new Object[]{this});
            return;
        }
        if (mVesselView != null) {
            if (mOnLoadListener != null) {
                mVesselView.setOnLoadListener(mOnLoadListener);
            } else {
                // The default listener ties the view's load start and finish to this fragment's
                // showLoading and dismissLoading; downgrade and load-error events are ignored.
                mVesselView.setOnLoadListener(new VesselLoadListener() {
					public static transient volatile IpChange $ipChange;
					@Override
                    public void onLoadStart() {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onLoadStart.()V", new Object[]{this});
                            return;
                        }
                        showLoading();
                    }

                    @Override
                    public void onLoadFinish(View view) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onLoadFinish.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onDowngrade(VesselError error, Map<String, Object> params) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onDowngrade.(Ltb/gbq;Ljava/util/Map;)V", new Object[]{this, error, params});
                            return;
                        }
                    }

                    @Override
                    public void onLoadError(VesselError error) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && ipChange instanceof IpChange) {
                            ipChange.ipc$dispatch("onLoadError.(Ltb/gbq;)V", new Object[]{this, error});
                            return;
                        }
                    }
                });
            }
            // Null callbacks are not passed on; only the stored ones are applied.
            if (mViewCallback != null) {
                mVesselView.setVesselViewCallback(mViewCallback);
            }
            if (mScrollViewListener != null) {
                mVesselView.setOnScrollViewListener(mScrollViewListener);
            }
            if (mEventCallback != null) {
                mVesselView.setEventCallback(mEventCallback);
            }
            // These three are set unconditionally, so their field defaults (false, true and null)
            // also reach the view.
            mVesselView.setShowLoading(mShowLoading);
            mVesselView.setDowngradeEnable(mDowngradeEnable);
            mVesselView.setDowngradeUrl(mDowngradeUrl);
        }
    }

    /**
     * Clears only the stored callbacks. mNavigatorBarSetter is kept, and the view itself is not
     * touched here.
     */
    private void removeAllListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeAllListeners.()V", new Object[]{this});
            return;
        }
        mOnLoadListener = null;
        mViewCallback = null;
        mScrollViewListener = null;
        mEventCallback = null;
    }

    public void setDowngradeUrl(String downgradeUrl){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDowngradeUrl.(Ljava/lang/String;)V", new Object[]{this, downgradeUrl});
            return;
        }
        // Stored for a view built later, and applied now if a view exists.
        mDowngradeUrl = downgradeUrl;
        if (mVesselView != null) {
            mVesselView.setDowngradeUrl(downgradeUrl);
        }
    }

    public void loadData(VesselType type, String data){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadData.(Lcom/taobao/vessel/utils/VesselType;Ljava/lang/String;)V", new Object[]{this, type, data});
            return;
        }
        loadData(type, data, null);
    }

    /**
     * Unlike loadUrl, a null type is stored as given rather than derived. mUrl is not cleared, so
     * a later initView still prefers a stored URL over this data.
     */
    public void loadData(VesselType type, String data, Map args){
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadData.(Lcom/taobao/vessel/utils/VesselType;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, type, data, args});
            return;
        }
        mVesselType = type;
        mVesselData = data;
        if (mVesselView != null) {
            // args reach only a live view; they are not stored, so initView reloads without them.
            mVesselView.loadData(type, data, args);
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
        if (mVesselView != null) {
            mVesselView.onStart();
        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // The setter is created once per fragment but installed globally on every resume, so Weex
        // nav bar calls go to this fragment's activity while it is in front.
        if (mNavigatorBarSetter == null) {
            mNavigatorBarSetter = new VesselNavBarSetter(getActivity());
        }
        WXSDKEngine.setActivityNavBarSetter(mNavigatorBarSetter);
        if (mVesselView != null) {
            mVesselView.onResume();
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        super.onPause();
        if (mVesselView != null) {
            mVesselView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroyView.()V", new Object[]{this});
            return;
        }
        // Hides and empties the view before destroying it, then drops the reference. After this,
        // setters only update fields, and a new initView builds a fresh view.
        super.onDestroyView();
        if (mVesselView != null) {
            mVesselView.setVisibility(View.GONE);
            mVesselView.removeAllViews();
            mVesselView.onDestroy();
            mVesselView = null;
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        removeAllListeners();
        // Calls clear() on the shared VesselManager instance each time this fragment is destroyed.
        VesselManager.getInstance().clear();

        // 清除 weex
        if(WXSDKEngine.getActivityNavBarSetter() != null && WXSDKEngine.getActivityNavBarSetter() instanceof VesselNavBarSetter){
            // Only a VesselNavBarSetter is removed, so a setter of any other type stays in place;
            // any VesselNavBarSetter is removed, even one installed by another fragment.
            WXSDKEngine.setActivityNavBarSetter(null);
        }
    }
    public VesselView getVesselView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (VesselView) ipChange.ipc$dispatch("getVesselView.()Lcom/taobao/vessel/VesselView;", new Object[]{this});
        }
        // Null before initView and after onDestroyView.
        return mVesselView;
    }

	public void setOnLoadListener(VesselLoadListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnLoadListener.(Ltb/gbm;)V", new Object[]{this, listener});
            return;
        }
        // A stored listener replaces the default loading listener the next time initView runs.
        mOnLoadListener = listener;
        if (mVesselView != null) {
            mVesselView.setOnLoadListener(listener);
        }
    }

    public void setScrollViewListener(IScrollListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setScrollViewListener.(Ltb/gbn;)V", new Object[]{this, listener});
            return;
        }
        mScrollViewListener = listener;
        if (mVesselView != null) {
            mVesselView.setOnScrollViewListener(mScrollViewListener);
        }
    }

	public void setVesselCallback(VesselViewCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVesselCallback.(Ltb/gbo;)V", new Object[]{this, callback});
            return;
        }
        // Kept so a view built later receives it through registerListener.
        mViewCallback = callback;
        if (mVesselView != null) {
            mVesselView.setVesselViewCallback(mViewCallback);
        }
    }

    public void setEventCallback(VesselBaseView.EventCallback eventCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEventCallback.(Lcom/taobao/vessel/base/VesselBaseView$a;)V", new Object[]{this, eventCallback});
            return;
        }
        mEventCallback = eventCallback;
        if (mVesselView != null) {
            mVesselView.setEventCallback(eventCallback);
        }
    }

    public void setDowngradeEable(boolean enable) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDowngradeEable.(Z)V", new Object[]{this, new Boolean(enable)});
            return;
        }
        // The method name is spelled as it stands; it updates both the field and any live view.
        mDowngradeEnable = enable;
        if (mVesselView != null) {
            mVesselView.setDowngradeEnable(mDowngradeEnable);
        }
    }

    /**
     * 获取loading view 配置
     */
    @Override
    public LoadingEmptyViews.ViewFactory getLoadingViewWrapper() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (LoadingEmptyViews.ViewFactory) ipChange.ipc$dispatch("getLoadingViewWrapper.()Lcom/taobao/homeai/trade/cart/vessel/b$c;", new Object[]{this});
        }
        // Returns a new factory on each call; each createView inflates vessel_view_loading again.
        return new LoadingEmptyViews.LoadingViewFactory();
    }

    /**
     * 获取empty view配置
     */
    @Override
    public LoadingEmptyViews.ViewFactory getEmptyViewWrapper() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (LoadingEmptyViews.ViewFactory) ipChange.ipc$dispatch("getEmptyViewWrapper.()Lcom/taobao/homeai/trade/cart/vessel/b$c;", new Object[]{this});
        }
        // Returns a new factory on each call; each createView inflates vessel_view_empty again.
        return new LoadingEmptyViews.EmptyViewFactory();
    }
}
