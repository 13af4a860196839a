/*
 * Serializable holder for one image URL string, read and written through a getter and setter that
 * forward to ipc$dispatch whenever the static $ipChange hook is set.
 */
package com.taobao.android.pissarro.album.entities;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class Paster implements Serializable {
    /**
     * Static and volatile, so one hook set on any thread affects every instance.
     */
    public static transient volatile IpChange $ipChange;
    private String imgUrl;

    public String getImgUrl() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.imgUrl : (String) ipChange.ipc$dispatch("getImgUrl.()Ljava/lang/String;", new Object[]{this});
    }

    public void setImgUrl(String imgUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.imgUrl = imgUrl;
            return;
        }
        ipChange.ipc$dispatch("setImgUrl.(Ljava/lang/String;)V", new Object[]{this, imgUrl});
    }
}
