/*
 * Holds the fields of a card-style message body as string properties, plus a free-form key/value
 * area kept in the ext map inherited from BaseMsgBody. Every method first reads the static
 * $ipChange hook. When the hook is set, the call goes to ipc$dispatch with a method-signature
 * string, the receiver and the arguments, and the field is neither read nor written. Otherwise
 * getters return the field as stored and setters overwrite it with no validation or defaulting, so
 * null and empty values are kept as given. putValue and getValue share ext, which putValue creates
 * on its first write.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

import java.util.HashMap;

public class ExtendMsgBody extends BaseMsgBody {
    /**
     * This hook is checked at the top of every method; while it is null, each method runs its own
     * body. It is volatile, so a value set by one thread is seen by other threads on their next
     * call. Being static and transient, it belongs to no instance's serialized state.
     */
    public static transient volatile IpChange $ipChange;

    private String backImageUrl;

    private String picUrl;//消息配图

    private String subTitle;//图片对应的文字描述

    private String cardFrom;// 卡片消息来源

    private String title;

    private String desc;

    /**
     * The name in this annotation fixes the fastjson key, so renaming the Java field or its
     * accessors does not change the key "footerIcon" used in JSON; the same holds for footerText
     * and extActionUrl.
     */
    @JSONField(name = "footerIcon")
    private String footerIcon;

    @JSONField(name = "footerText")
    private String footerText;

    @JSONField(name = "extActionUrl")
    private String extActionUrl;

    /**
     * The ext-prefixed fields from here down carry no JSONField annotation, so fastjson takes
     * their keys from the property names of their getters and setters.
     */
    private String extCcode;

    private String extOrderTradeNo;

    private String extReceiverId;

    private String extSenderId;

    private String extOrderId;

    private String extUserId;

    private String extDaifuUserId;

    public String getBackImageUrl() {
        // Copying the volatile hook into a local reads it once, so the null check and the dispatch
        // use the same instance even if another thread changes $ipChange in between; every method
        // repeats this pattern.
        IpChange change = $ipChange;
        // The signature string is the method name, a dot, then the JVM descriptor. Here
        // "()Ljava/lang/String;" means no arguments and a String result, and the array holds only
        // this. The result is cast to String, so a hook returning any other type fails here with
        // ClassCastException.
        if (change != null)
            return (String) change.ipc$dispatch("getBackImageUrl.()Ljava/lang/String;", new Object[]{this});

        return backImageUrl;
    }

    public void setBackImageUrl(String backImageUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            // On the hooked path the setter returns right after dispatch, so backImageUrl keeps
            // its old value unless the hook itself changes it.
            change.ipc$dispatch("setBackImageUrl.(Ljava/lang/String;)V", new Object[]{this, backImageUrl});
            return;
        }

        this.backImageUrl = backImageUrl;
    }

    public String getPicUrl() {
        IpChange change = $ipChange;
        if (change != null) return (String) change.ipc$dispatch("getPicUrl.()Ljava/lang/String;", new Object[]{this});

        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPicUrl.(Ljava/lang/String;)V", new Object[]{this, picUrl});
            return;
        }

        this.picUrl = picUrl;
    }

    public String getSubTitle() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getSubTitle.()Ljava/lang/String;", new Object[]{this});

        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSubTitle.(Ljava/lang/String;)V", new Object[]{this, subTitle});
            return;
        }

        this.subTitle = subTitle;
    }

    public String getCardFrom() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getCardFrom.()Ljava/lang/String;", new Object[]{this});

        return cardFrom;
    }

    public void setCardFrom(String cardFrom) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCardFrom.(Ljava/lang/String;)V", new Object[]{this, cardFrom});
            return;
        }

        this.cardFrom = cardFrom;
    }

    public String getTitle() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});

        return title;
    }

    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }

        this.title = title;
    }

    public String getDesc() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getDesc.()Ljava/lang/String;", new Object[]{this});

        return desc;
    }

    public void setDesc(String desc) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setDesc.(Ljava/lang/String;)V", new Object[]{this, desc});
            return;
        }

        this.desc = desc;
    }

    public String getFooterIcon() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getFooterIcon.()Ljava/lang/String;", new Object[]{this});

        return footerIcon;
    }

    public void setFooterIcon(String footerIcon) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setFooterIcon.(Ljava/lang/String;)V", new Object[]{this, footerIcon});
            return;
        }

        this.footerIcon = footerIcon;
    }

    public String getFooterText() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getFooterText.()Ljava/lang/String;", new Object[]{this});

        return footerText;
    }

    public void setFooterText(String footerText) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setFooterText.(Ljava/lang/String;)V", new Object[]{this, footerText});
            return;
        }

        this.footerText = footerText;
    }

    /**
     * Returns the stored string as is; nothing in this class checks that it is a well-formed URL.
     */
    public String getExtActionUrl() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getExtActionUrl.()Ljava/lang/String;", new Object[]{this});

        return extActionUrl;
    }

    public void setExtActionUrl(String extActionUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtActionUrl.(Ljava/lang/String;)V", new Object[]{this, extActionUrl});
            return;
        }

        this.extActionUrl = extActionUrl;
    }

    public String getExtCcode() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getExtCcode.()Ljava/lang/String;", new Object[]{this});

        return extCcode;
    }

    public void setExtCcode(String extCcode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtCcode.(Ljava/lang/String;)V", new Object[]{this, extCcode});
            return;
        }

        this.extCcode = extCcode;
    }

    public String getExtOrderTradeNo() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getExtOrderTradeNo.()Ljava/lang/String;", new Object[]{this});

        return extOrderTradeNo;
    }

    public void setExtOrderTradeNo(String extOrderTradeNo) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtOrderTradeNo.(Ljava/lang/String;)V", new Object[]{this, extOrderTradeNo});
            return;
        }

        this.extOrderTradeNo = extOrderTradeNo;
    }

    public String getExtReceiverId() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getExtReceiverId.()Ljava/lang/String;", new Object[]{this});

        return extReceiverId;
    }

    public void setExtReceiverId(String extReceiverId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtReceiverId.(Ljava/lang/String;)V", new Object[]{this, extReceiverId});
            return;
        }

        this.extReceiverId = extReceiverId;
    }

    public String getExtSenderId() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getExtSenderId.()Ljava/lang/String;", new Object[]{this});

        return extSenderId;
    }

    public void setExtSenderId(String extSenderId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtSenderId.(Ljava/lang/String;)V", new Object[]{this, extSenderId});
            return;
        }

        this.extSenderId = extSenderId;
    }

    public String getExtOrderId() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getExtOrderId.()Ljava/lang/String;", new Object[]{this});

        return extOrderId;
    }

    public void setExtOrderId(String extOrderId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtOrderId.(Ljava/lang/String;)V", new Object[]{this, extOrderId});
            return;
        }

        this.extOrderId = extOrderId;
    }


    public String getExtUserId() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getExtUserId.()Ljava/lang/String;", new Object[]{this});

        return extUserId;
    }

    public void setExtUserId(String extUserId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtUserId.(Ljava/lang/String;)V", new Object[]{this, extUserId});
            return;
        }

        this.extUserId = extUserId;
    }


    public String getExtDaifuUserId() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getExtDaifuUserId.()Ljava/lang/String;", new Object[]{this});

        return extDaifuUserId;
    }

    public void setExtDaifuUserId(String extDaifuUserId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtDaifuUserId.(Ljava/lang/String;)V", new Object[]{this, extDaifuUserId});
            return;
        }

        this.extDaifuUserId = extDaifuUserId;
    }


    /**
     * Writes into the inherited ext map, so these entries live next to whatever BaseMsgBody keeps
     * there. A repeated key replaces the earlier value.
     */
    public void putValue(String key, Object value) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("putValue.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, value});
            return;
        }

        // ext is created only on the first write, so a body that never had putValue called keeps
        // ext null; getValue allows for that.
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put(key, value);
    }


    /**
     * Reads from the same ext map that putValue fills; for example, after putValue("k", 5),
     * getValue("k") returns the Integer 5.
     */
    public Object getValue(String key) {
        IpChange change = $ipChange;
        if (change != null)
            return change.ipc$dispatch("getValue.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, key});

        // null comes back both when ext was never created and when the key is absent, so a caller
        // cannot tell a missing key from a stored null.
        return ext == null ? null : ext.get(key);
    }

}
