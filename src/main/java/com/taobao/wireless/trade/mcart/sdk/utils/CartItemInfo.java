package com.taobao.wireless.trade.mcart.sdk.utils;

/**
 * 购物车参数的信息
 */
public class CartItemInfo {

    private String  value;

    /** 参数标签 */
    private String  label;

    private String  key;

    /** 选中状态 */
    private boolean selected = true;

    /** A purchase check's result (written from the cart's purchase subscriber): whether the items need a check before the order, the page the check posts them to, and the check's "novad" value. */
    private boolean needCheck;

    private String url;

    private String novad;

    /**
     * Value, label and key all start null until their setters run.
     */
    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * A new item counts as selected until setSelected(false) is called.
     */
    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean needsCheck() {
        return needCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNovad() {
        return novad;
    }

    public void setNovad(String novad) {
        this.novad = novad;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
