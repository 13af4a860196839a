package com.alibaba.aliweex.bundle;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

/**
 * The fragment a Weex page shows in: its page url (the bundle) and render url from its
 * arguments, the presenter that loads them, and the page instance that renders the bundle into
 * its render container, with the progress bar the screen gives it shown until the render ends.
 */
public class WeexPageFragment extends Fragment {
    public static final String FRAGMENT_ARG_BUNDLE_URL = "arg_bundle_url";
    public static final String FRAGMENT_ARG_RENDER_URL = "arg_render_url";
    public static final String FRAGMENT_ARG_FROM_ACTIVITY = "arg_from_activity";

    private RenderContainer mRenderContainer;
    private boolean mDynamicUrlEnable;
    private boolean mUserTrackEnable = true;
    private l.c mProgressBarView;
    private WXSDKInstance mInstance;

    /** A page fragment of that class for the page's bundle url and render url. */
    public static Fragment newInstance(Context context, Class<? extends WeexPageFragment> fragmentClass, String bundleUrl, String renderUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(FRAGMENT_ARG_BUNDLE_URL, bundleUrl);
        bundle.putString(FRAGMENT_ARG_RENDER_URL, renderUrl);
        return Fragment.instantiate(context, fragmentClass.getName(), bundle);
    }

    public static final String FRAGMENT_ARG_INIT_DATA = "arg_init_data";

    /**
     * Such a page fragment with the page's initial data (a JSON text), added to the activity in
     * the container view. No render options are applied.
     */
    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends WeexPageFragment> fragmentClass, String bundleUrl, String renderUrl, Map<String, Object> options, String initData, int containerId) {
        Fragment fragment = newInstance(activity, fragmentClass, bundleUrl, renderUrl);
        fragment.getArguments().putString(FRAGMENT_ARG_INIT_DATA, initData);
        activity.getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
        return fragment;
    }

    /** Such a page fragment with no initial data, added to the activity in the container view. */
    public static Fragment newInstanceWithUrl(FragmentActivity activity, Class<? extends WeexPageFragment> fragmentClass, String bundleUrl, String renderUrl, int containerId) {
        return newInstanceWithUrl(activity, fragmentClass, bundleUrl, renderUrl, null, null, containerId);
    }

    /** Hears the page's view once it is made and its render failures; the default does nothing. */
    public static class RenderListener {
        public void onViewCreated(WXSDKInstance instance, View view) {
        }

        public void onException(WXSDKInstance instance, String errCode, String msg) {
        }

        /** A render failure, and whether it came from the page's bundle; by default the form without it. */
        public void onException(WXSDKInstance instance, boolean isFromBundle, String errCode, String msg) {
            onException(instance, errCode, msg);
        }
    }

    /** Makes the page's error view over its parent, shows or hides it with a message, and lets it go. */
    public interface ErrorPresenter {
        void createErrorView(Context context, View parent);

        void showErrorView(boolean visible, String msg);

        void destroy();
    }

    /** Told that the user asked to load the page again from its error view. */
    public interface ErrorViewCallback {
        void onRetry();
    }

    private RenderListener mRenderListener;

    public void setRenderListener(RenderListener listener) {
        mRenderListener = listener;
    }

    private String mInitData;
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

    /** Whether the page's views are reported to the user tracker. */
    public void setUserTrackEnable(boolean enable) {
        mUserTrackEnable = enable;
    }

    public void setProgressBarView(l.c progressBarView) {
        mProgressBarView = progressBarView;
    }

    public void replace(String url, String renderUrl) {
        mOriginalUrl = url;
        mOriginalRenderUrl = renderUrl;
        if (mDynamicUrlPresenter != null) {
            mDynamicUrlPresenter.a(url, renderUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mOriginalUrl = args.getString(FRAGMENT_ARG_BUNDLE_URL);
            mOriginalRenderUrl = args.getString(FRAGMENT_ARG_RENDER_URL);
            mInitData = args.getString(FRAGMENT_ARG_INIT_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        if (mRenderContainer == null) {
            mRenderContainer = new RenderContainer(inflater.getContext());
        } else if (mRenderContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRenderContainer.getParent()).removeView(mRenderContainer);
        }
        root.addView(mRenderContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (mProgressBarView != null) {
            root.addView(mProgressBarView.a(inflater.getContext()));
        }
        render();
        return root;
    }

    /** Renders the page's bundle again in a new page instance. */
    public void reload() {
        if (getView() != null) {
            render();
        }
    }

    private void render() {
        destroyWeex();
        if (mProgressBarView != null) {
            mProgressBarView.a(true);
        }
        mInstance = new WXSDKInstance(getActivity());
        mInstance.registerRenderListener(new IWXRenderListener() {
            @Override
            public void onViewCreated(WXSDKInstance instance, View view) {
                mRenderContainer.removeAllViews();
                mRenderContainer.addView(view);
                if (mRenderListener != null) {
                    mRenderListener.onViewCreated(instance, view);
                }
            }

            @Override
            public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
                renderEnded();
            }

            @Override
            public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
                renderEnded();
            }

            @Override
            public void onException(WXSDKInstance instance, String errCode, String msg) {
                renderEnded();
                if (mRenderListener != null) {
                    // the page is rendered from its bundle's url
                    mRenderListener.onException(instance, true, errCode, msg);
                }
            }
        });
        mInstance.renderByUrl(mOriginalRenderUrl, mOriginalUrl, null, mInitData, WXRenderStrategy.APPEND_ASYNC);
    }

    private void renderEnded() {
        if (mProgressBarView != null) {
            mProgressBarView.a(false);
        }
    }

    /**
     * The nested container (an embed of this page) that shows the given instance. The page's
     * embeds here render no nested page (the embed component is a stand-in), so an instance is
     * always the page's own and has none.
     */
    public com.taobao.weex.ui.component.NestedContainer getNestedContainer(WXSDKInstance instance) {
        return null;
    }

    /** The page instance is destroyed; the fragment shows nothing until it is reloaded. */
    public void destroyWeex() {
        if (mInstance != null) {
            mInstance.destroy();
            mInstance = null;
        }
    }

    @Override
    public void onDestroy() {
        destroyWeex();
        super.onDestroy();
    }
}
