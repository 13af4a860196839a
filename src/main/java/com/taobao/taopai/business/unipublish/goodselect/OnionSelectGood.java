/*
 * Serializable value holder for one selected item, made of text, id and URL fields accessed
 * through plain getters and setters. Each accessor works on its field directly unless the IpChange
 * hook is set, in which case the call is forwarded to the hook instead. The type field defaults to
 * "item" and can only be read. The class is marked deprecated.
 */
package com.taobao.taopai.business.unipublish.goodselect;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

@Deprecated
public class OnionSelectGood implements Serializable {
    /**
     * Static, so it is not part of the serialized state of an instance.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Every field except type starts as null and is stored exactly as given, with no validation or
     * trimming.
     */
    private String desc;
    /**
     * Has no setter, so a newly built object always reports "item" through getType.
     */
    private String type = "item";
    private String title;
    private String itemId;
    private String itemUrl;
    private String picUrl;

    /**
     * When the hook is set, a getter returns whatever ipc$dispatch gives back, cast to String,
     * instead of the field.
     */
    public String getDesc() {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            return (String)change.ipc$dispatch("getDesc.()Ljava/lang/String;",new Object[]{this});
        }
        return desc;
    }

    /**
     * When the hook is set, a setter leaves the field unchanged and lets ipc$dispatch handle the
     * value.
     */
    public void setDesc(String desc) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("setDesc.(Ljava/lang/String;)V",new Object[]{this,desc});
            return;
        }
        this.desc = desc;
    }

    public String getItemId() {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            return (String)change.ipc$dispatch("getItemId.()Ljava/lang/String;",new Object[]{this});
        }
        return itemId;
    }

    public void setItemId(String itemId) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("setItemId.(Ljava/lang/String;)V",new Object[]{this,itemId});
            return;
        }
        this.itemId = itemId;
    }

    public String getItemUrl() {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            return (String)change.ipc$dispatch("getItemUrl.()Ljava/lang/String;",new Object[]{this});
        }
        return itemUrl;
    }

    public void setItemUrl(String itemUrl) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("setItemUrl.(Ljava/lang/String;)V",new Object[]{this,itemUrl});
            return;
        }
        this.itemUrl = itemUrl;
    }

    public String getPicUrl() {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            return (String)change.ipc$dispatch("getPicUrl.()Ljava/lang/String;",new Object[]{this});
        }
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("setPicUrl.(Ljava/lang/String;)V",new Object[]{this,picUrl});
            return;
        }
        this.picUrl = picUrl;
    }

    /**
     * Returns "item" for a newly built object, since no method here changes the value.
     */
    public String getType() {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            return (String)change.ipc$dispatch("getType.()Ljava/lang/String;",new Object[]{this});
        }
        return type;
    }

    public String getTitle() {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            return (String)change.ipc$dispatch("getTitle.()Ljava/lang/String;",new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change!=null&&change instanceof IpChange){
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V",new Object[]{this,title});
            return;
        }
        this.title = title;
    }
}
