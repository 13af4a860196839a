package com.alibaba.aliweex.bundle;

import android.support.v4.app.Fragment;

/**
 * The fragment a Weex page shows in: its page url and render url, and the presenter that loads
 * them. No Weex engine runs here, so a page is only recorded, not rendered.
 */
public class WeexPageFragment extends Fragment {

    private String mOriginalUrl;
    private String mOriginalRenderUrl;
    private b mDynamicUrlPresenter;

    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    public String getOriginalRenderUrl() {
        return mOriginalRenderUrl;
    }

    public void replace(String url, String renderUrl) {
        mOriginalUrl = url;
        mOriginalRenderUrl = renderUrl;
        if (mDynamicUrlPresenter != null) {
            mDynamicUrlPresenter.a(url, renderUrl);
        }
    }
}
