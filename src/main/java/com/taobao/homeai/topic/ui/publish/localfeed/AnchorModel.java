/*
 * Copies one publisher TagModel into an anchor record for a picture, turning the numeric direction
 * into a text orientation and taking an icon for only one tag type; build fills this instance and
 * returns it.
 */
package com.taobao.homeai.topic.ui.publish.localfeed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.homeai.topic.ui.group.model.BaseModel;

public class AnchorModel extends BaseModel {
    public static transient volatile IpChange $ipChange;
    public String actionUrl;
    public String anchorType;
    public String icon;
    public String name;
    public String orientation;
    public double posX;
    public double posY;
    public String type;

    public AnchorModel build(TagModel anchor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AnchorModel) ipChange.ipc$dispatch("build.(Lcom/taobao/android/publisher/base/data/TagModel;)Lcom/taobao/homeai/topic/ui/publish/localfeed/AnchorModel;", new Object[]{this, anchor});
        }
        this.actionUrl = "";
        this.name = anchor.displayName;
        this.anchorType = anchor.type;
        this.icon = "";
        try {
            // The icon stays empty unless the type is "3" in any letter case and both extra and
            // extra.item are present; any exception here is printed and the empty icon kept.
            if ("3".equalsIgnoreCase(anchor.type) && anchor.extra != null && anchor.extra.item != null) {
                this.icon = anchor.extra.item.tagIcon;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Direction 0 maps to "left" and 1 to "right"; any other value leaves orientation as it
        // was, which is null on a fresh instance.
        if (anchor.direction == 0) {
            this.orientation = "left";
        } else if (1 == anchor.direction) {
            this.orientation = "right";
        }
        this.posX = anchor.posX;
        this.posY = anchor.posY;
        return this;
    }
}
