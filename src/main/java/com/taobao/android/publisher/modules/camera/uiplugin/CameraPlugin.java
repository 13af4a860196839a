package com.taobao.android.publisher.modules.camera.uiplugin;

import android.util.Pair;

/**
 * Camera Screen 抽象
 */
public abstract class CameraPlugin {
    /**
     * @return 页面名称
     */
    public abstract String getPageName();

    public abstract String getPageAlias();

    public abstract int getLayoutId();

    /**
     * Empty by default. Overrides look up views in the activity, so call this only after the
     * layout is set.
     */
    public void initView() {
    }

    /**
     * 获取 Page 进出场的Transition
     *
     * @return Pair<enterAnimationResId, exitAnimationResId>
     */
    public abstract Pair<Integer, Integer> getTransitionAnim();
}
