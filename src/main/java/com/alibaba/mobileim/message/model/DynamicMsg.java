/*
 * Dynamic message model: a MessageItem that adds an operation type, business id, type and account,
 * an origin message id and a title, with the accessors IDynamicPackerMsg requires. Every accessor
 * and both op-type checks first read the static $ipChange hook and, when it is set, hand the call
 * to it and return its result; otherwise they work on the fields. The constructors and direct
 * writes to the public fields never pass through the hook.
 */
package com.alibaba.mobileim.message.model;

import android.text.TextUtils;

import com.alibaba.mobileim.message.base.IDynamicPackerMsg;
import com.android.alibaba.ip.runtime.IpChange;

public class DynamicMsg extends MessageItem implements IDynamicPackerMsg {

    // hot-patch hook; when set, calls are dispatched to it instead of running the local body
    public static transient volatile IpChange $ipChange;

    /**
     * Of these public name constants, only OPTYPE_ADD and OPTYPE_UPDATE are used in this class, by
     * isAddOpType and isUpdateType.
     */
    public static final String STATUS = "status";
    public static final String TEMPLATE_CONTENT = "template_content";
    public static final String BIZ_ACCOUNT = "biz_account";
    public static final String RECENT_UPDATE_TIME = "recent_update_time";
    public static final String ADD_EXPAND = "add_expand";
    /**
     * Compared case-sensitively against opType, so "Add" matches neither constant.
     */
    public static final String OPTYPE_ADD = "add";//首次接收
    public static final String OPTYPE_UPDATE = "update";//更新

    /**
     * Five distinct codes from 0 to 4; no field in this class stores one.
     */
    public static final int STATUS_INIT = 0;
    public static final int STATUS_NEED_UPDATE = 1;
    public static final int STATUS_UPDATING = 2;
    public static final int STATUS_UPDATED = 3;
    public static final int STATUS_FIRST_UPDATING = 4; //首次更新

    /**
     * Delegates to MessageItem with the id; originMsgId stays "NOID", bizAccount stays empty and
     * the other dynamic fields stay null.
     */
    public DynamicMsg(long msgId) {
        super(msgId);
    }

    /**
     * Copies just seven values: id, author id, time, tribe type, subtype, content and read status.
     * Everything else keeps what MessageItem's no-argument constructor leaves, and a null argument
     * throws NullPointerException at the first getter.
     */
    public DynamicMsg(MessageItem messageItem){
        setMsgId(messageItem.getMsgId());
        setAuthorId(messageItem.getAuthorId());
        setTime(messageItem.getTime());
        setTribeType(messageItem.getTribeType());
        setSubType(messageItem.getSubType());
        setContent(messageItem.getContent());
        setMsgReadStatus(messageItem.getMsgReadStatus());
    }

    /**
     * Public and mutable: direct writes skip both the setters and the $ipChange redirect.
     */
    public String opType;
    public String bizUuid;
    public String bizType;
    /**
     * Defaults to "NOID", not null; setOriginMsgId(null) replaces it with null.
     */
    public String originMsgId = "NOID";
    public String bizAccount = "";
    public String title;

    /**
     * Has no accessor, so it can only be reached through the field.
     */
    public String summary;

    /**
     * True only when opType is exactly "add"; TextUtils.equals treats a null opType as unequal, so
     * an unset message gives false.
     */
    public boolean isAddOpType(){
        // The volatile hook is read once into a local, so the null check and the dispatch use the
        // same object even if it is swapped concurrently; every method below repeats this pattern.
        IpChange change = $ipChange;
        if (change != null) {
            // The key is the method name followed by its JVM descriptor (()Z here), so it has to
            // change along with the signature. The Boolean result is unboxed, so a null return
            // throws.
            return ((Boolean) change.ipc$dispatch("isAddOpType.()Z", new Object[]{this})).booleanValue();
        }
        return TextUtils.equals(OPTYPE_ADD,opType);
    }

    /**
     * With opType null or any value other than "add" or "update", both checks return false.
     */
    public boolean isUpdateType(){
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("isUpdateType.()Z", new Object[]{this})).booleanValue();
        }
        return TextUtils.equals(OPTYPE_UPDATE,opType);
    }

    @Override
    public String getBizAccount() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getBizAccount.()Ljava/lang/String;", new Object[]{this});
        }
        return bizAccount;
    }

    @Override
    public void setBizAccount(String bizAccount) {
        IpChange change = $ipChange;
        if (change != null) {
            // The return skips the local assignment, so a set hook fully replaces the setter body.
            change.ipc$dispatch("setBizAccount.(Ljava/lang/String;)V", new Object[]{this, bizAccount});
            return;
        }
        this.bizAccount = bizAccount;
    }

    @Override
    public void setBizType(String bizType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this, bizType});
            return;
        }
        this.bizType = bizType;
    }

    @Override
    public void setBizUuid(String bizUuid) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setBizUuid.(Ljava/lang/String;)V", new Object[]{this, bizUuid});
            return;
        }
        this.bizUuid = bizUuid;
    }

    /**
     * No normalisation: after setOpType("ADD"), both isAddOpType and isUpdateType return false.
     */
    @Override
    public void setOpType(String opType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOpType.(Ljava/lang/String;)V", new Object[]{this, opType});
            return;
        }
        this.opType = opType;
    }

    @Override
    public void setOriginMsgId(String originMsgId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOriginMsgId.(Ljava/lang/String;)V", new Object[]{this, originMsgId});
            return;
        }
        this.originMsgId = originMsgId;
    }

    @Override
    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }
        this.title = title;
    }

    @Override
    public String getBizType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
        }
        return bizType;
    }

    @Override
    public String getBizUuid() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getBizUuid.()Ljava/lang/String;", new Object[]{this});
        }
        return bizUuid;
    }

    @Override
    public String getOpType() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getOpType.()Ljava/lang/String;", new Object[]{this});
        }
        return opType;
    }

    @Override
    public String getOriginMsgId() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getOriginMsgId.()Ljava/lang/String;", new Object[]{this});
        }
        return originMsgId;
    }

    @Override
    public String getTitle() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    /**
     * Fallback JSON: its header sets groupType 0 and repeats the unsupported-message text as
     * title, summary and degrade alternative, and it holds template id 20014 with layout "side".
     * Not final, so any assignment changes it for every later reader.
     */
    public static String defaultTemplate = "{\"header\":{\"groupType\":0,\"title\":\"消息类型不支持\",\"summary\":\"消息类型不支持\",\"degrade\":{\"alternative\":\"消息类型不支持\",\"strategy\":{\"default\":0}}},\"template\":{\"data\":{\"body\":{\"f\":[0,0,12,4.18032786885],\"sv\":[{\"f\":[0,0,12,4.18032786885],\"sv\":[{\"cs\":\"box\",\"bc\":\"#FFFFFF\",\"sv\":[{\"bc\":\"#E7E7E7\",\"rds\":0.1475409836,\"cs\":\"box\",\"sv\":[],\"f\":[0,0,2.45901639344,2.45901639344],\"ds\":\"fix\"},{\"cs\":\"box\",\"sv\":[{\"bc\":\"#F2F2F2\",\"cs\":\"box\",\"sv\":[],\"f\":[0,0,8.16393442623,0.68852459016],\"fd\":\"row\",\"ds\":\"fix\"},{\"bc\":\"#F2F2F2\",\"cs\":\"box\",\"sv\":[],\"f\":[0,0.24590163934,8.16393442623,0.68852459016],\"fd\":\"row\",\"ds\":\"fix\"},{\"bc\":\"#F2F2F2\",\"cs\":\"box\",\"sv\":[],\"f\":[0,0.34426229508,8.16393442623,0.49180327868],\"fd\":\"row\",\"ds\":\"fix\"}],\"ds\":\"flex\",\"f\":[0.39344262295,0,8.16393442623,2.45901639344]}],\"ds\":\"flex\",\"fd\":\"row\",\"f\":[0.49180327868,0.49180327868,11.0163934426,2.45901639344]},{\"cs\":\"box\",\"bc\":\"#F2F2F2\",\"sv\":[],\"ds\":\"fix\",\"f\":[0.49180327868,3.31967213115,2.45901639344,0.49180327868]}],\"bc\":\"#ffffff\",\"ds\":\"fix\",\"cs\":\"box\",\"ac\":[]}],\"cs\":\"box\",\"rds\":0.59016393442,\"bc\":\"#00FFFFFF\",\"ac\":[],\"ds\":\"fix\"},\"layout\":\"side\"},\"id\":20014}}";
}
