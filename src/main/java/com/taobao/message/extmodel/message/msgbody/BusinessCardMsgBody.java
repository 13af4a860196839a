/*
 * Holds a business-card style message body on top of BaseMsgBody: title, subtitle, picture and
 * background image URLs, footer icon and text, an external user id and an action URL, all as
 * strings. Every field is private and reached only through its getter and setter. Each accessor
 * reads the static $ipChange hook first. When the hook is set, the call goes to ipc$dispatch with
 * a descriptor string and an array starting with this, getters cast the hook's result to String,
 * and the field is neither read nor written.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class BusinessCardMsgBody extends BaseMsgBody {
    public static transient volatile IpChange $ipChange;
    /**
     * picUrl, subTitle, title, backImageUrl and extUserId have no annotation, so fastjson uses
     * their own names as JSON keys.
     */
    private String backImageUrl;
    /**
     * fastjson uses the key extActionUrl for this field, while the Java accessors keep the name
     * actionUrl.
     */
    @JSONField(name = "extActionUrl")
    private String actionUrl;
    private String extUserId;
    /**
     * These annotation names repeat the field names, so the JSON keys match what fastjson would
     * use without the annotation.
     */
    @JSONField(name = "footerIcon")
    private String footerIcon;
    @JSONField(name = "footerText")
    private String footerText;
    private String picUrl;
    private String subTitle;
    private String title;

    /**
     * When the hook is set, a getter returns whatever the hook returns; a non-String result would
     * fail the cast with ClassCastException.
     */
    public String getBackImageUrl() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getBackImageUrl.()Ljava/lang/String;", new Object[]{this})
                : this.backImageUrl;
    }

    /**
     * With the hook set, the setter writes nothing itself, so the field keeps its previous value
     * unless the hook stores the new one.
     */
    public void setBackImageUrl(String backImageUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBackImageUrl.(Ljava/lang/String;)V", new Object[]{this, backImageUrl});
        } else {
            this.backImageUrl = backImageUrl;
        }
    }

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
        return change != null
                ? (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this})
                : this.title;
    }

    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }

    public String getSubTitle() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getSubTitle.()Ljava/lang/String;", new Object[]{this})
                : this.subTitle;
    }

    public void setSubTitle(String subTitle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSubTitle.(Ljava/lang/String;)V", new Object[]{this, subTitle});
        } else {
            this.subTitle = subTitle;
        }
    }

    public String getActionUrl() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getActionUrl.()Ljava/lang/String;", new Object[]{this})
                : this.actionUrl;
    }

    /**
     * Stores the given value, including null, without any check.
     */
    public void setActionUrl(String actionUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setActionUrl.(Ljava/lang/String;)V", new Object[]{this, actionUrl});
        } else {
            this.actionUrl = actionUrl;
        }
    }

    public String getFooterIcon() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getFooterIcon.()Ljava/lang/String;", new Object[]{this})
                : this.footerIcon;
    }

    public void setFooterIcon(String footerIcon) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setFooterIcon.(Ljava/lang/String;)V", new Object[]{this, footerIcon});
        } else {
            this.footerIcon = footerIcon;
        }
    }

    public String getFooterText() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getFooterText.()Ljava/lang/String;", new Object[]{this})
                : this.footerText;
    }

    public void setFooterText(String footerText) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setFooterText.(Ljava/lang/String;)V", new Object[]{this, footerText});
        } else {
            this.footerText = footerText;
        }
    }

    public String getExtUserId() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getExtUserId.()Ljava/lang/String;", new Object[]{this})
                : this.extUserId;
    }

    public void setExtUserId(String extUserId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtUserId.(Ljava/lang/String;)V", new Object[]{this, extUserId});
        } else {
            this.extUserId = extUserId;
        }
    }
}
