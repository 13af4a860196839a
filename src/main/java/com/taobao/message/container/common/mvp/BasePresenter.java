package com.taobao.message.container.common.mvp;

/**
 * A component's presenter: end() is called when its page goes away.
 */
public interface BasePresenter {
    void end();
}
