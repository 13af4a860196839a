package com.taobao.message.ui.viewpager;

/**
 * tabbar item model
 */
public class TabbarModel {
    /**
     * 文字
     */
    public String text;

    /**
     * 小红点数量
     */
    public int num;
    /**
     * 是否显示小红点
     */
    public boolean isShowPoint = false;
}
