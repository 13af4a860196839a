/*
 * Listens for lifecycle events of the item detail page: the constructor ignores its context, and
 * each event arrives as one string.
 */
package com.taobao.homeai.trade.detail;

import android.content.Context;

import com.taobao.android.detail.core.open.LifecycleListener;

public class LifecycleLogger implements LifecycleListener {

    private static final String TAG = "c";

    public LifecycleLogger(Context context) {
    }

    /**
     * 【宝贝详情页对外生命周期】通知监听！
     */
    @Override
    public void onLifecycleEvent(String s) {
        String bbb = "lifecycleChange 详情生命周期监听 s ：" + s;
    }
}
