package com.alibaba.android.cart.kit.core;

/**
 * 描述一个view的可见性状态
 */
public class VisibilityState {
    public boolean pinned;

    public boolean expanded;

    public boolean locked;

    public boolean enabled = true;

    /**
     * 是否需要展示
     * @return true - 应该展示 false - 应该隐藏
     */
    public boolean shouldShow() {

        // Only pinned and expanded decide the result. The locked and enabled fields have no effect
        // here.
        return pinned || expanded;
    }
}
