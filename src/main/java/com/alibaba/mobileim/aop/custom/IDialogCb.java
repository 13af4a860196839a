package com.alibaba.mobileim.aop.custom;

import android.app.Dialog;

/**
 * 对话框回调
 */
public interface IDialogCb {

    /**
     * 取消按钮回调
     *
     * @param dialog 对话框
     */
    void onCancel(Dialog dialog);

    /**
     * 确认按钮回调
     *
     * @param dialog 对话框
     */
    void onConfirm(Dialog dialog);
}
