/*
 * Carries a shared goods item as message data on top of AbstractShareMsgBody: item id, price,
 * secondary description, tag image, a button label and action, an external share id, footer
 * strings, a nested footer object and a stamp. Every accessor checks the static $ipChange first
 * and forwards to it with a method key when it is set; otherwise it reads or writes its one field.
 * Footer data can be held twice, as the footer object and as the flat footerText, footerIcon,
 * footerTip and footerRightText strings, and nothing here keeps the two in step. The nested Action
 * pairs a type with a value using the same accessor pattern.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;

public class ShareGoodsMsgBody extends AbstractShareMsgBody {
    /**
     * Static and shared by all instances of this class; the nested Action has its own field, so
     * setting this one does not redirect Action's accessors.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Held as a String, like price below, so no numeric parsing, validation or rounding happens in
     * this class.
     */
    private String itemId;
    private String price;
    private String subDesc;
    private String tagImgUrl;
    private String btn;
    private String btnAction;
    private String extShareId;
    private String footerTip;
    private String footerRightText;
    /**
     * Names the fastjson key explicitly, matching the field name, so the JSON key is tied to this
     * field rather than derived from an accessor name.
     */
    @JSONField(name = "footerText")
    private String footerText;
    /**
     * Same explicit fastjson key as footerText; the other footer strings rely on the default
     * naming.
     */
    @JSONField(name = "footerIcon")
    private String footerIcon;

    public String getItemId() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            // The cast holds only if the dispatcher returns a String or null for this key; any
            // other type throws ClassCastException here.
            return (String) $ipChange.ipc$dispatch("getItemId.()Ljava/lang/String;", new Object[]{this});
        }
        return itemId;
    }

    public void setItemId(String itemId) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            // The receiver comes first, then the argument, in the same order as the parameter list
            // in the descriptor.
            $ipChange.ipc$dispatch("setItemId.(Ljava/lang/String;)V", new Object[]{this, itemId});
            return;
        }
        this.itemId = itemId;
    }

    public String getPrice() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getPrice.()Ljava/lang/String;", new Object[]{this});
        }
        return price;
    }

    public void setPrice(String price) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setPrice.(Ljava/lang/String;)V", new Object[]{this, price});
            return;
        }
        // Stored as given; no format or currency is checked, so an empty or non-numeric price is
        // kept as is.
        this.price = price;
    }

    public String getSubDesc() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getSubDesc.()Ljava/lang/String;", new Object[]{this});
        }
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setSubDesc.(Ljava/lang/String;)V", new Object[]{this, subDesc});
            return;
        }
        this.subDesc = subDesc;
    }

    /**
     * Object form of the footer (icon, text, tip), separate from the flat footer strings;
     * setFooter keeps the reference without copying, so later changes to that ShareMsgFooter show
     * through this message.
     */
    private ShareMsgFooter footer;

    public ShareMsgFooter getFooter() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            // The key spells ShareMsgFooter by its full slash-separated class name, so moving that
            // class to another package changes the descriptor this call uses.
            return (ShareMsgFooter) $ipChange.ipc$dispatch(
                    "getFooter.()Lcom/taobao/message/extmodel/message/msgbody/ShareMsgFooter;",
                    new Object[] { this });
        }
        return footer;
    }

    public void setFooter(ShareMsgFooter footer) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch(
                    "setFooter.(Lcom/taobao/message/extmodel/message/msgbody/ShareMsgFooter;)V",
                    new Object[] { this, footer });
            return;
        }
        // Accepts null, which leaves getFooter returning null; readers of the footer must cope
        // with that.
        this.footer = footer;
    }
    /**
     * Free-form string; no format is checked here.
     */
    private String stamp;

    public String getStamp() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getStamp.()Ljava/lang/String;", new Object[]{this});
        }
        return stamp;
    }

    public void setStamp(String stamp) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setStamp.(Ljava/lang/String;)V", new Object[]{this, stamp});
            return;
        }
        this.stamp = stamp;
    }

    public String getTagImgUrl() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getTagImgUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return tagImgUrl;
    }

    public void setTagImgUrl(String tagImgUrl) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setTagImgUrl.(Ljava/lang/String;)V", new Object[]{this, tagImgUrl});
            return;
        }
        // Stored as given; no URL check is made.
        this.tagImgUrl = tagImgUrl;
    }

    public String getBtn() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getBtn.()Ljava/lang/String;", new Object[]{this});
        }
        return btn;
    }

    public void setBtn(String btn) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setBtn.(Ljava/lang/String;)V", new Object[]{this, btn});
            return;
        }
        // btn and btnAction are set independently, so a label can exist without an action and the
        // other way round.
        this.btn = btn;
    }

    public String getBtnAction() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getBtnAction.()Ljava/lang/String;", new Object[]{this});
        }
        return btnAction;
    }

    public void setBtnAction(String btnAction) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setBtnAction.(Ljava/lang/String;)V", new Object[]{this, btnAction});
            return;
        }
        // Held as a plain string; nothing here interprets or runs it.
        this.btnAction = btnAction;
    }

    public String getFooterIcon() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getFooterIcon.()Ljava/lang/String;", new Object[]{this});
        }
        return footerIcon;
    }

    public void setFooterIcon(String footerIcon) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setFooterIcon.(Ljava/lang/String;)V", new Object[]{this, footerIcon});
            return;
        }
        // Writes only the flat footerIcon; the icon inside the footer object is untouched.
        this.footerIcon = footerIcon;
    }

    public String getFooterText() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getFooterText.()Ljava/lang/String;", new Object[]{this});
        }
        return footerText;
    }

    public void setFooterText(String footerText) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setFooterText.(Ljava/lang/String;)V", new Object[]{this, footerText});
            return;
        }
        // Writes only the flat footerText; ShareMsgFooter.text, if a footer object is set, keeps
        // its own value.
        this.footerText = footerText;
    }

    public String getExtShareId() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getExtShareId.()Ljava/lang/String;", new Object[]{this});
        }
        return extShareId;
    }

    public void setExtShareId(String extShareId) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setExtShareId.(Ljava/lang/String;)V", new Object[]{this, extShareId});
            return;
        }
        // Stored as given with no uniqueness or format check.
        this.extShareId = extShareId;
    }

    public String getFooterTip() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getFooterTip.()Ljava/lang/String;", new Object[]{this});
        }
        return footerTip;
    }

    public void setFooterTip(String footerTip) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setFooterTip.(Ljava/lang/String;)V", new Object[]{this, footerTip});
            return;
        }
        // Flat counterpart of ShareMsgFooter.tip, and kept separately from it.
        this.footerTip = footerTip;
    }

    public String getFooterRightText() {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getFooterRightText.()Ljava/lang/String;", new Object[]{this});
        }
        return footerRightText;
    }

    public void setFooterRightText(String footerRightText) {
        IpChange $ipChange = ShareGoodsMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setFooterRightText.(Ljava/lang/String;)V", new Object[]{this, footerRightText});
            return;
        }
        // Exists only in flat form; ShareMsgFooter has no matching field.
        this.footerRightText = footerRightText;
    }

    /**
     * Pairs an actionType with an actionValue as plain strings. It is static, so it can be created
     * without an outer instance, and nothing links it to the outer btn or btnAction fields.
     */
    public static class Action {
        /**
         * Separate from the outer class's dispatcher; each class checks only its own static field.
         */
        public static transient volatile IpChange $ipChange;
        private String actionType;
        private String actionValue;

        public String getActionType() {
            IpChange $ipChange = Action.$ipChange;
            if (($ipChange instanceof IpChange)) {
                return (String) $ipChange.ipc$dispatch("getActionType.()Ljava/lang/String;", new Object[]{this});
            }
            return actionType;
        }

        public void setActionType(String actionType) {
            IpChange $ipChange = Action.$ipChange;
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("setActionType.(Ljava/lang/String;)V", new Object[]{this, actionType});
                return;
            }
            // Stored as given; neither field is validated against the other.
            this.actionType = actionType;
        }

        public String getActionValue() {
            IpChange $ipChange = Action.$ipChange;
            if (($ipChange instanceof IpChange)) {
                return (String) $ipChange.ipc$dispatch("getActionValue.()Ljava/lang/String;", new Object[]{this});
            }
            return actionValue;
        }

        public void setActionValue(String actionValue) {
            IpChange $ipChange = Action.$ipChange;
            if (($ipChange instanceof IpChange)) {
                $ipChange.ipc$dispatch("setActionValue.(Ljava/lang/String;)V", new Object[]{this, actionValue});
                return;
            }
            this.actionValue = actionValue;
        }
    }

}
