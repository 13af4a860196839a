package com.taobao.wangxin.inflater.data.bean;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;

/**
 * A box of a dynamic card's layout (its "box" views): whether it is the root, its style name,
 * actions, display type, flex settings, grid frame, z-index, padding, background and radius, and
 * the boxes and items it holds, in the order they were added. Every layout value is kept as the
 * template's text; FlexGridViewInflater reads them.
 */
public class Box {
    private boolean root;
    private String style;
    private String[] action;
    private String type;
    private String flexDirection;
    private String justifyContent;
    private String alignItems;
    private String align;
    private String xLocation;
    private String yLocation;
    private String xSpan;
    private String ySpan;
    private String zIndex;
    private String paddingTop;
    private String paddingLeft;
    private String paddingDown;
    private String paddingRight;
    private String bgColor;
    private String radius;
    private final ArrayList<Box> childrenItem = new ArrayList<>();

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /** The action URLs, one a string; null when the template gave none. */
    public String[] getAction() {
        return action;
    }

    public void setAction(JSONArray actions) {
        if (actions == null) {
            this.action = null;
            return;
        }
        String[] result = new String[actions.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = actions.getString(i);
        }
        this.action = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFlexDirection() {
        return flexDirection;
    }

    public void setFlexDirection(String flexDirection) {
        this.flexDirection = flexDirection;
    }

    public String getJustifyContent() {
        return justifyContent;
    }

    public void setJustifyContent(String justifyContent) {
        this.justifyContent = justifyContent;
    }

    public String getAlignItems() {
        return alignItems;
    }

    public void setAlignItems(String alignItems) {
        this.alignItems = alignItems;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getxLocation() {
        return xLocation;
    }

    public void setxLocation(String xLocation) {
        this.xLocation = xLocation;
    }

    public String getyLocation() {
        return yLocation;
    }

    public void setyLocation(String yLocation) {
        this.yLocation = yLocation;
    }

    public String getxSpan() {
        return xSpan;
    }

    public void setxSpan(String xSpan) {
        this.xSpan = xSpan;
    }

    public String getySpan() {
        return ySpan;
    }

    public void setySpan(String ySpan) {
        this.ySpan = ySpan;
    }

    public String getzIndex() {
        return zIndex;
    }

    public void setzIndex(String zIndex) {
        this.zIndex = zIndex;
    }

    public String getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(String paddingTop) {
        this.paddingTop = paddingTop;
    }

    public String getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(String paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public String getPaddingDown() {
        return paddingDown;
    }

    public void setPaddingDown(String paddingDown) {
        this.paddingDown = paddingDown;
    }

    public String getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(String paddingRight) {
        this.paddingRight = paddingRight;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    /** The boxes and items inside this box. */
    public ArrayList<Box> getChildrenItem() {
        return childrenItem;
    }

    public void addItem(Box item) {
        childrenItem.add(item);
    }
}
