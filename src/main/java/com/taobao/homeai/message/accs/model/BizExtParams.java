/*
 * Serializable holder for two string options, toast and closeRoomType, carried inside ChatContent.
 * Each option has a getter and a setter, and these forward to $ipChange when it holds a patch
 * object.
 */
package com.taobao.homeai.message.accs.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class BizExtParams implements Serializable {
    public static transient volatile IpChange $ipChange;

    /**
     * Fields are public, so JSON mapping and callers can read or write them with or without the
     * accessors. Values are stored exactly as given, null included.
     */
    public String toast;
    public String closeRoomType;

    /**
     * The if/else means that while a patch object is installed, the field is left unchanged by
     * this setter.
     */
    public void setToast(String toast) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setToast.(Ljava/lang/String;)V", new Object[]{this, toast});
        } else {
            this.toast = toast;
        }
    }

    public String getToast() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getToast.()Ljava/lang/String;", new Object[]{this});
        }
        return this.toast;
    }

    public void setCloseRoomType(String closeRoomType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCloseRoomType.(Ljava/lang/String;)V", new Object[]{this, closeRoomType});
        } else {
            this.closeRoomType = closeRoomType;
        }
    }

    /**
     * Returns whatever was last stored, or null if nothing was ever set.
     */
    public String getCloseRoomType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCloseRoomType.()Ljava/lang/String;", new Object[]{this});
        }
        return this.closeRoomType;
    }

}
