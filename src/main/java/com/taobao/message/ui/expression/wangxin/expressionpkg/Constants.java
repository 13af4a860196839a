/*
 * Integer codes for which thread runs a task or its callback, plus string keys for a broadcast
 * action and its extras.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg;

/**
 * Constants for this app.
 */
public class Constants {

    /**
     * 在UI线程执行
     */
    public static final int RUN_ON_UI_THREAD = 0;
    /**
     * 在异步阻塞队列里执行
     */
    public static final int RUN_ASYNC = 1;
    /**
     * 在固定线程池里执行
     */
    public static final int RUN_ON_WXFIXEDTHREADPOOL = 2;
    /**
     * 在当前线程执行
     */
    public static final int RUN_ON_CURRENT_THREAD = 3;

    /**
     * 回调所在的线程类型
     */
    public static final int CALLBACK_ON_UI_THREAD = 10;
    /**
     * Run codes use 0 to 3 and callback codes use 10 and 11, so the two sets never overlap.
     */
    public static final int CALLBACK_ASYNC = 11;

    /**
     * Action 相关
     */
    public static final String ACTION_UPDATE_DOWNLOADUNZIP_STATUS = "USER_EXPRESSION_PKGS";

    /**
     * 表情下载状态的意图参数
     */
    public static final String ACTION_EXTRA_PROGRESS = "progress";
    public static final String ACTION_EXTRA_PKGID = "pkgId";
    public static final String ACTION_EXTRA_EXPRESSIONPKG_STATUS = "expressionPkgStatus";

    /**
     * String keys for the user's expression package list and for custom expressions.
     */
    public static final String KEY_USER_EXPRESSION_PKGS = "USER_EXPRESSION_PKGS";
    public static final String KEY_CUSTOM_EXPRESSION = "CUSTOM_EXPRESSION";

}
