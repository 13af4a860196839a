/*
 * Carries a shared shop as message data on top of AbstractShareMsgBody: a description picture URL,
 * a background image URL, footer text and icon, and an external share id. Unlike ShareGoodsMsgBody
 * it has no footer object, only flat footer strings. Every accessor forwards to the static
 * $ipChange dispatcher when one is set, and otherwise reads or writes its one field.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

public class ShareShopMsgBody extends AbstractShareMsgBody{
    /**
     * Independent of the goods class's dispatcher even though several accessor keys are the same
     * strings, because each class checks only its own static field.
     */
    public static transient volatile IpChange $ipChange;

    private String descPicUrl;

    private String backImageUrl;

    /**
     * Explicit fastjson key, the same one ShareGoodsMsgBody uses, so both kinds of message carry
     * their footer text under footerText.
     */
    @JSONField(name = "footerText")
    private String footerText;

    /**
     * Explicit key for the icon as well, again matching the goods body.
     */
    @JSONField(name = "footerIcon")
    private String footerIcon;

    /**
     * Same name as in ShareGoodsMsgBody but a separate field; the two classes share no state.
     */
    private String extShareId;

    public String getDescPicUrl() {
        IpChange $ipChange = ShareShopMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            // The cast succeeds only for a String or null from the dispatcher; any other type
            // throws ClassCastException.
            return (String) $ipChange.ipc$dispatch("getDescPicUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return descPicUrl;
    }

    public void setDescPicUrl(String descPicUrl) {
        IpChange $ipChange = ShareShopMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setDescPicUrl.(Ljava/lang/String;)V", new Object[]{this, descPicUrl});
            return;
        }
        // Stored as given; no URL check is made.
        this.descPicUrl = descPicUrl;
    }

    public String getBackImageUrl() {
        IpChange $ipChange = ShareShopMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getBackImageUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return backImageUrl;
    }

    public void setBackImageUrl(String backImageUrl) {
        IpChange $ipChange = ShareShopMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setBackImageUrl.(Ljava/lang/String;)V", new Object[]{this, backImageUrl});
            return;
        }
        // Accepts null and empty values unchanged.
        this.backImageUrl = backImageUrl;
    }

    public String getFooterIcon() {
        IpChange $ipChange = ShareShopMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getFooterIcon.()Ljava/lang/String;", new Object[]{this});
        }
        return footerIcon;
    }

    public void setFooterIcon(String footerIcon) {
        IpChange $ipChange = ShareShopMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setFooterIcon.(Ljava/lang/String;)V", new Object[]{this, footerIcon});
            return;
        }
        this.footerIcon = footerIcon;
    }

    public String getFooterText() {
        IpChange $ipChange = ShareShopMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getFooterText.()Ljava/lang/String;", new Object[]{this});
        }
        return footerText;
    }

    public void setFooterText(String footerText) {
        IpChange $ipChange = ShareShopMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setFooterText.(Ljava/lang/String;)V", new Object[]{this, footerText});
            return;
        }
        this.footerText = footerText;
    }

    public String getExtShareId() {
        IpChange $ipChange = ShareShopMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getExtShareId.()Ljava/lang/String;", new Object[]{this});
        }
        return extShareId;
    }

    public void setExtShareId(String extShareId) {
        IpChange $ipChange = ShareShopMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setExtShareId.(Ljava/lang/String;)V", new Object[]{this, extShareId});
            return;
        }
        // Stored as given with no format check.
        this.extShareId = extShareId;
    }
}
