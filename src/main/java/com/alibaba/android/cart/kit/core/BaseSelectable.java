package com.alibaba.android.cart.kit.core;

/**
 * 默认的{@link Refreshable}实现：始终未就绪，刷新时不做任何事。
 */
public abstract class BaseSelectable implements Refreshable {

    /**
     * @return always false.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Does nothing by default.
     */
    @Override
    public void refresh() {

    }
}
