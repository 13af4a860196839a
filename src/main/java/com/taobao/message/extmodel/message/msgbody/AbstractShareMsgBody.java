/*
 * Carries a shared item's picture URL, title and action URL as a BaseMsgBody subtype. Each
 * accessor first reads the static $ipChange hook. When the hook is set, the call goes to
 * ipc$dispatch with a method descriptor string and an array holding this and any argument, and the
 * field is left untouched. Only a null hook lets the accessor read or write the field.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class AbstractShareMsgBody extends BaseMsgBody {
    public static transient volatile IpChange $ipChange;
    /**
     * picUrl and title are public, so callers can also assign them directly, which skips the hook
     * check.
     */
    public String picUrl;
    public String title;
    /**
     * fastjson maps this field to the JSON key extActionUrl rather than actionUrl.
     */
    @JSONField(name = "extActionUrl")
    private String actionUrl;

    public String getPicUrl() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getPicUrl.()Ljava/lang/String;", new Object[]{this})
                : this.picUrl;
    }

    public void setPicUrl(String picUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPicUrl.(Ljava/lang/String;)V", new Object[]{this, picUrl});
        } else {
            this.picUrl = picUrl;
        }
    }

    public String getTitle() {
        IpChange change = $ipChange;
        return change != null ? (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this}) : this.title;
    }

    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getActionUrl() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getActionUrl.()Ljava/lang/String;", new Object[]{this})
                : this.actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setActionUrl.(Ljava/lang/String;)V", new Object[]{this, actionUrl});
        } else {
            this.actionUrl = actionUrl;
        }
    }
}
