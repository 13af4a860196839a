package com.alibaba.mobileim.aop.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * 文件传输自定义服务接口
 */
public interface IFileTransferCustomService {

    /**
     * 进入页面时调用
     *
     * @param pageContext 页面上下文
     */
    void enterPage(Activity pageContext);

    /**
     * 离开页面时调用
     *
     * @param pageContext 页面上下文
     */
    void leavePage(Activity pageContext);

    /**
     * 是否在线
     */
    boolean isOnline(String fullName);

    /**
     * 创建撤回对话框
     *
     * @param context      上下文
     * @param isFinishPage 是否需要销毁页面
     * @param title        标题
     * @param content      内容
     * @param contentType  展示方式
     * @param cb           对话框回调
     * @return 对话框
     */
    Dialog createHandleWithDrawDialog(Context context, boolean isFinishPage, String title, String content, String contentType, IDialogCb cb);

    /**
     * 创建二维码扫描对话框
     *
     * @param context      上下文
     * @param isFinishPage 是否需要销毁页面
     * @param title        标题
     * @param content      内容
     * @param contentType  展示方式
     * @param cb           对话框回调
     * @return 对话框
     */
    Dialog createScanDialog(Context context, boolean isFinishPage, String title, String content, String contentType, IDialogCb cb);


}
