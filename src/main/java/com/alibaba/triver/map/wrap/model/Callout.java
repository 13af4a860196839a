/*
 * Serializable fastjson model holding a callout's title, description and integer X and Y offsets,
 * each bound to a JSON key of the same name.
 */
package com.alibaba.triver.map.wrap.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Callout implements Serializable {

    /**
     * The offsets default to 0 when the JSON omits them, since int fields cannot be null.
     */
    @JSONField(name = "offsetX")
    private int offsetX;

    @JSONField(name = "offsetY")
    private int offsetY;

    @JSONField(name = "desc")
    private String desc;

    @JSONField(name = "title")
    private String title;

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
