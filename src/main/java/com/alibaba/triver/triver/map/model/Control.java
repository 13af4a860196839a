/*
 * Serializable model of a map control: an id, an icon path and a Position, each bound by fastjson
 * to the JSON field of the same name. Accessors only store and return references, deferring to
 * ipc$dispatch when the static IpChange hook is set.
 */
package com.alibaba.triver.triver.map.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Control implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * Every field is a reference and stays null when its key is missing from the JSON.
     */
    @JSONField(name = "iconPath")
    private String iconPath;
    @JSONField(name = "id")
    private String id;
    @JSONField(name = "position")
    private Position position;

    public String getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.id;
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public Position getPosition() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Position) ipChange.ipc$dispatch("getPosition.()Lcom/alibaba/triver/triver/map/model/Position;", new Object[]{this});
        }
        return this.position;
    }

    /**
     * Keeps the given Position object itself, so changes the caller later makes to it show through
     * getPosition.
     */
    public void setPosition(Position position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPosition.(Lcom/alibaba/triver/triver/map/model/Position;)V", new Object[]{this, position});
        } else {
            this.position = position;
        }
    }

    public String getIconPath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getIconPath.()Ljava/lang/String;", new Object[]{this});
        }
        return this.iconPath;
    }

    /**
     * The icon path is stored as given; resolving or loading it is left to the caller.
     */
    public void setIconPath(String iconPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIconPath.(Ljava/lang/String;)V", new Object[]{this, iconPath});
        } else {
            this.iconPath = iconPath;
        }
    }
}
