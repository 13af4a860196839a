/*
 * Serializable fastjson model of a map control: an id, a Position and an icon path bound to
 * same-named JSON keys, plus a clickable flag.
 */
package com.alibaba.triver.map.wrap.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.triver.triver.map.model.Position;

import java.io.Serializable;

public class Control implements Serializable {

    @JSONField(name = "id")
    private String id;

    @JSONField(name = "position")
    private Position position;

    @JSONField(name = "iconPath")
    private String iconPath;

    /**
     * Public and without a JSONField name, so fastjson fills it by its field name "clickable"; it
     * has no setter and otherwise stays false.
     */
    public boolean clickable = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public boolean isClickable() {
        return clickable;
    }

}
