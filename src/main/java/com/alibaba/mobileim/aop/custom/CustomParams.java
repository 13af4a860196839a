/*
 * Carries parameters handed to customization callbacks, currently only the fragment used for page
 * navigation.
 */
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

/**
 * 自定义回调传递的参数
 */
public class CustomParams {

    /**
     * 跳转界面的fragment
     */
    public Fragment fragment;

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
}
