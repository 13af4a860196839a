/*
 * Serializable model of a marker callout: a title, a description and an integer offset pair, each
 * bound by fastjson to the JSON field of the same name. The accessors only read and write these
 * fields unless the static IpChange hook is set, in which case they forward to ipc$dispatch.
 */
package com.alibaba.triver.triver.map.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Callout implements Serializable {
    public static transient volatile IpChange $ipChange = null;
    @JSONField(name = "desc")
    private String desc;
    /**
     * Missing offsets stay 0, so an absent offset and an explicit 0 cannot be told apart.
     */
    @JSONField(name = "offsetX")
    private int offsetX;
    @JSONField(name = "offsetY")
    private int offsetY;
    /**
     * Title and desc stay null when absent from the JSON, unlike the offsets, which default to 0.
     */
    @JSONField(name = "title")
    private String title;

    public int getOffsetX() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When the hook answers, its result is unboxed through Number, so any numeric type it
            // returns is accepted.
            return ((Number) ipChange.ipc$dispatch("getOffsetX.()I", new Object[]{this})).intValue();
        }
        return this.offsetX;
    }

    public void setOffsetX(int offsetX) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed so it can travel in the Object[] argument array of ipc$dispatch.
            ipChange.ipc$dispatch("setOffsetX.(I)V", new Object[]{this, new Integer(offsetX)});
            return;
        }
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getOffsetY.()I", new Object[]{this})).intValue();
        }
        return this.offsetY;
    }

    public void setOffsetY(int offsetY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOffsetY.(I)V", new Object[]{this, new Integer(offsetY)});
            return;
        }
        this.offsetY = offsetY;
    }

    public String getDesc() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return this.desc;
    }

    public void setDesc(String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, desc});
            return;
        }
        this.desc = desc;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return this.title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        this.title = title;
    }
}
