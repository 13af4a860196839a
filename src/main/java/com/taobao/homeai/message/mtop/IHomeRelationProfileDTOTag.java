/*
 * Serializable holder for a label with an action link, an image link and a name, exposed through
 * getter/setter pairs that forward to $ipChange when it is set. No serialVersionUID is declared,
 * so Java serialization derives one from the class shape, and changing the fields breaks
 * compatibility with forms serialized earlier. The values are stored as given, with no checks for
 * null or format.
 */
package com.taobao.homeai.message.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class IHomeRelationProfileDTOTag implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * 跳转行为
     */
    private String actionUrl;
    /**
     * 标签图片链接
     */
    private String img;
    /**
     * 标签名称
     */
    private String name;

    public String getActionUrl() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getActionUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setActionUrl.(Ljava/lang/String;)V", new Object[]{this, actionUrl});
            return;
        }
        this.actionUrl = actionUrl;
    }

    public String getImg() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getImg.()Ljava/lang/String;", new Object[]{this});
        }
        return img;
    }

    public void setImg(String img) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setImg.(Ljava/lang/String;)V", new Object[]{this, img});
            return;
        }
        this.img = img;
    }

    public String getName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

}
