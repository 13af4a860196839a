/*
 * Holds one anchor tag for a post, filled from a TagModel by build(). build() derives the display
 * type, the icon, the click URL and a left or right orientation from the tag's fields. When the
 * tag carries no action URL, the fallback URL is formatted from a string resource obtained through
 * the base class's gainResources().
 */
package com.taobao.homeai.publisher.entity;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.data.TagModel;
import com.taobao.homeai.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AnchorModel extends BaseElementModel {
    /**
     * 锚点名称
     */
    public String name;

    /**
     * 锚点icon地址（商品icon或空）
     */
    public String icon;

    /**
     * 点击锚点跳转的地址
     */
    public String actionUrl;

    /**
     * left|right
     */
    public String orientation;

    /**
     * 横坐标
     */
    public double posX;

    /**
     * 纵坐标
     */
    public double posY;

    /**
     * 锚点类型：商品或自定义
     */
    public String type;

    /**
     * 锚点标签编号
     */
    public String tagId;

    /**
     * 标签原始类型
     */
    public String anchorType;

    public AnchorModel() {

    }

    /**
     * Overwrites this object's fields from model and returns this, so it can be chained as new
     * AnchorModel().build(tag).
     */
    public AnchorModel build(TagModel model) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (AnchorModel) change.ipc$dispatch("build.(Lcom/taobao/android/publisher/base/data/TagModel;)Lcom/taobao/homeai/publisher/entity/AnchorModel;",
                    new Object[]{this, model});
        }
        this.name = model.displayName;
        this.anchorType = model.type;
        // Only type "3" maps to 商品; any other value, including null, maps to 自定义.
        this.type = "3".equals(model.type) ? "商品" : "自定义";
        this.icon = "";
        try {
            // The icon is copied only for type "3" tags that have item data; all other tags keep
            // the empty string set just above.
            if ("3".equalsIgnoreCase(model.type) && model.extra != null && model.extra.item != null) {
                this.icon = model.extra.item.tagIcon;
            }

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        this.actionUrl = "";
        if (model.extra != null && model.extra.item != null && !TextUtils.isEmpty(model.extra.item.actionUrl)) {
            this.actionUrl = model.extra.item.actionUrl;
        } else {
            // With no item action URL, the display name is URL-encoded (for example "a b&c"
            // becomes "a+b%26c") and inserted into the url_anchor resource; a null or empty name
            // is passed in unencoded.
            String name1 = model.displayName;
            try {
                if (!TextUtils.isEmpty(name1)) {
                    name1 = URLEncoder.encode(name1, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            this.actionUrl = gainResources().getString(R.string.url_anchor, name1);
        }

        // direction 0 means left and 1 means right; any other value leaves orientation as it was,
        // which is null on a new object.
        if (model.direction == 0) {
            this.orientation = "left";

        } else if (1 == model.direction) {
            this.orientation = "right";
        }

        this.posX = model.posX;
        this.posY = model.posY;
        this.tagId = model.id;
        return this;
    }

    /**
     * Superclass-call entry for the dispatcher; it matches no method name, so every call throws
     * InstantReloadException that reports the name and its hash.
     */
    public static Object ipc$super(AnchorModel model, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/publisher/entity/AnchorModel"));
    }

    public transient static volatile IpChange $ipChange;

}
