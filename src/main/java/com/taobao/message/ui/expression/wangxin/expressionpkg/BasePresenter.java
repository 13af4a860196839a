/*
 * Presenter contract: a presenter's work begins when start is called.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg;

/**
 * Base Presenter.
 */
public interface BasePresenter {

    void start();

}
