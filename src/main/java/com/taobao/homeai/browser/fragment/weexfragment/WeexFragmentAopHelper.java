package com.taobao.homeai.browser.fragment.weexfragment;

import com.taobao.homeai.foundation.base.AopConroller.BaseController2;

/**
 * The Weex page fragment's hook point for the lifecycle aspects woven into it; none is woven in
 * this app, so it keeps the base controller's empty hooks.
 */
public class WeexFragmentAopHelper extends BaseController2 {
    public WeexFragmentAopHelper(WeexFragment fragment) {
        super(fragment);
    }
}
