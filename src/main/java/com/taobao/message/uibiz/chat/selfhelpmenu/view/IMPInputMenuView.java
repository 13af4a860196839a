package com.taobao.message.uibiz.chat.selfhelpmenu.view;

/**
 * View-side operations: the label text and the visibility of the two divider lines.
 */
public interface IMPInputMenuView {
    /**
     * 显示标题
     * @param text String
     */
    void setLabel(String text);

    /**
     * 显示分割线
     */
    void showTopDivider(boolean show);

    /**
     * 显示分割线
     */
    void showBottomDivider(boolean show);
}
