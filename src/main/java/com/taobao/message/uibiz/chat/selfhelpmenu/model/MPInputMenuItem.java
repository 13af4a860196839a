/*
 * A serializable, mutable bean for one input-menu entry, with public fields that are also exposed
 * through getter/setter pairs. Equality and hashing use only title, action, icon URL and the
 * notify flag, so two items that differ only in id, type, owner or click count are equal.
 */
package com.taobao.message.uibiz.chat.selfhelpmenu.model;

import java.io.Serializable;
import java.util.Arrays;

@Deprecated
public class MPInputMenuItem implements Serializable {
    public String id;
    public String title;
    public String action;
    public String type;
    public String owner;
    /**
     * Starts at zero and changes only through the setter or by direct field writes.
     */
    public int clickNum = 0;
    public boolean shouldNotify = false;
    public String iconUrl;
    public String getId(){
        return id;
    }
    public void setId(String id){
        this.id = id;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public boolean isShouldNotify() {
        return shouldNotify;
    }

    public void setShouldNotify(boolean shouldNotify) {
        this.shouldNotify = shouldNotify;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj){
            return  true;
        }
        if(obj == null || getClass() != obj.getClass()){
            return false;
        }

        MPInputMenuItem itemObj = (MPInputMenuItem)obj;
        // Each string field matches when both sides are null or both are equal; if only one side
        // is null, the items differ.
        return shouldNotify == itemObj.shouldNotify
                && (title == null && itemObj.title == null ? true : title != null && title.equals(itemObj.title))
                && (action == null && itemObj.action == null ? true : action != null && action.equals(itemObj.action))
                && (iconUrl == null && itemObj.iconUrl == null ? true : iconUrl != null && iconUrl.equals(itemObj.iconUrl));
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal items share a hash. The
        // boolean is boxed into the array.
        return Arrays.hashCode( new Object[]{title,action,shouldNotify,iconUrl});
    }
}
