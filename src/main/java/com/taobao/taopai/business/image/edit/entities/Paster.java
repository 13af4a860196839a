/*
 * Holds one sticker entry as two strings, an image URL shown to the client and a resource URL,
 * each with a plain getter and setter; being Serializable, whole objects can be passed or stored
 * in serialized form.
 */
package com.taobao.taopai.business.image.edit.entities;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * Description :贴纸
 */

public class Paster implements Serializable {

    /**
     * When this static field holds an IpChange, every accessor below forwards to ipc$dispatch with
     * its method descriptor and arguments and skips its own body; when it is null, instanceof is
     * false and the field is read or written directly.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * 客户端展示的图片
     */
    private String imgUrl;
    /**
     * 贴纸的资源
     */
    private String resourceUrl;

    public String getImgUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getImgUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImgUrl.(Ljava/lang/String;)V", new Object[]{this, imgUrl});
            return;
        }
        this.imgUrl = imgUrl;
    }

    public String getResourceUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getResourceUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setResourceUrl.(Ljava/lang/String;)V", new Object[]{this, resourceUrl});
            return;
        }
        this.resourceUrl = resourceUrl;
    }
}
