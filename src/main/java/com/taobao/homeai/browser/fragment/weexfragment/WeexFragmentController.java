package com.taobao.homeai.browser.fragment.weexfragment;

import android.app.Activity;

import com.taobao.homeai.foundation.base.AopConroller.BaseController2;
import com.ut.mini.UTAnalytics;

/**
 * Reports a Weex page fragment's page to the user tracker, in place of the page fragment's own
 * tracking that WeexFragment turns off: the page appears, named by its page name, when the
 * fragment resumes and disappears when it pauses.
 */
public class WeexFragmentController extends BaseController2 {
    private final WeexFragment fragment;

    public WeexFragmentController(WeexFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onResume() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            UTAnalytics.getInstance().getDefaultTracker().pageAppear(activity, fragment.mPageName);
        }
    }

    @Override
    public void onPause() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
        }
    }
}
