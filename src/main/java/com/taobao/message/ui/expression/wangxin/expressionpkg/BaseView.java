/*
 * View contract that receives its presenter, typed to any BasePresenter.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg;

public interface BaseView<T extends BasePresenter> {

    void setPresenter(T presenter);

}
