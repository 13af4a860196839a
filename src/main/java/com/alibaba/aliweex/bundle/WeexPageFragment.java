package com.alibaba.aliweex.bundle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taobao.weex.RenderContainer;

/**
 * The fragment a Weex page shows in: its page url and render url, and the presenter that loads
 * them. No Weex engine runs here, so a page is only recorded, not rendered.
 */
public class WeexPageFragment extends Fragment {
    public static final String FRAGMENT_ARG_BUNDLE_URL = "arg_bundle_url";
    public static final String FRAGMENT_ARG_RENDER_URL = "arg_render_url";
    public static final String FRAGMENT_ARG_FROM_ACTIVITY = "arg_from_activity";

    private RenderContainer mRenderContainer;
    private boolean mDynamicUrlEnable;

    /** A page fragment of that class for the page's bundle url and render url. */
    public static Fragment newInstance(Context context, Class<? extends WeexPageFragment> fragmentClass, String bundleUrl, String renderUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(FRAGMENT_ARG_BUNDLE_URL, bundleUrl);
        bundle.putString(FRAGMENT_ARG_RENDER_URL, renderUrl);
        return Fragment.instantiate(context, fragmentClass.getName(), bundle);
    }

    private String mOriginalUrl;
    private String mOriginalRenderUrl;
    private b mDynamicUrlPresenter;

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public String getOriginalRenderUrl() {
        return mOriginalRenderUrl;
    }

    /** The frame the page is drawn in, in place of the default one (kept when the page is reloaded). */
    public void setRenderContainer(RenderContainer container, boolean keep) {
        mRenderContainer = container;
    }

    /** Whether the page may replace its urls (replace) after it is opened. */
    public void setDynamicUrlEnable(boolean enable) {
        mDynamicUrlEnable = enable;
    }

    public void replace(String url, String renderUrl) {
        mOriginalUrl = url;
        mOriginalRenderUrl = renderUrl;
        if (mDynamicUrlPresenter != null) {
            mDynamicUrlPresenter.a(url, renderUrl);
        }
    }
}
