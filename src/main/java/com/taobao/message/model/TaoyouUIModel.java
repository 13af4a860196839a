/*
 * Holds the settings for a Taoyou entry: a title, an icon URL, a jump URL and a show flag, each a
 * private String behind a getter and setter.
 */
package com.taobao.message.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * 淘友模型参数
 */
public class TaoyouUIModel implements IMTOPDataObject {
    private String title;
    private String iconUrl;
    private String jumpUrl;
    /**
     * isShow is kept as a String, not a boolean, so callers must compare its text themselves.
     */
    private String isShow;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }
}
