package com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex;

import android.view.View;

public interface IXExpressionPreViewPopView {

    /**
     * 显示出表情预览弹出框
     * @param dynamicPath 表情的url链接
     * @param previewPath 表情预览图的url链接
     * @param targetView 目标view
     */
    void show(String dynamicPath, String previewPath, View targetView);

    /**
     * Lets callers close or check the popup opened by show.
     */
    void dismiss();

    boolean isShowing();

}
