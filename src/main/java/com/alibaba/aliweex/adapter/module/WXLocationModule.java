package com.alibaba.aliweex.adapter.module;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.List;

/**
 * The Weex page's "location": reload renders the page's bundle again and replace loads another
 * url in its place, both through the page fragment that shows the calling instance.
 */
public class WXLocationModule extends WXModule {

    @JSMethod()
    public void reload(Boolean bFromCache) {
        WeexPageFragment fragment = findWeexPageFragment();
        if (fragment != null) {
            fragment.reload();
        }
    }

    @JSMethod()
    public void replace(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        WeexPageFragment fragment = findWeexPageFragment();
        if (fragment != null) {
            fragment.replace(url, url);
        }
    }

    /** The page fragment of the calling instance's screen; null when its context is no fragment activity or shows none. */
    public WeexPageFragment findWeexPageFragment() {
        Context context = mWXSDKInstance == null ? null : mWXSDKInstance.J();
        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        List<Fragment> fragments = ((FragmentActivity) context).getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof WeexPageFragment) {
                return (WeexPageFragment) fragment;
            }
        }
        return null;
    }
}
