/*
 * Host-supplied login trigger, stored through AccountContainer.registerLoginCallBack, taking a
 * show flag.
 */
package com.taobao.message.account;

/**
 * 登录回调方法，需要实现
 */
public interface ILoginCallBack {

    void awakeLogin(boolean show);

}
