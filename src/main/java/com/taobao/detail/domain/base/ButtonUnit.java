/*
 * Plain data for a button: a title, a link, an icon font or icon image URL, and a tracking string.
 */
package com.taobao.detail.domain.base;

public class ButtonUnit {
    // 主title
    public String title;
    // 链接
    public String url;
    // 图标链接
    public String iconFont;
    public String iconUrl;


    // 埋点
    public String track;
}
