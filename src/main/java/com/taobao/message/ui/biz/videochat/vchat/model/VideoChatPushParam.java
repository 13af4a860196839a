/*
 * Holds the parameters of one video chat push as a plain mutable bean: a type code, room ID, send
 * time, display strings, sender and receiver target IDs, a conversation code and the IM message
 * they came from. Every getter and setter first checks the static hook field. When the hook is
 * set, the call goes to it instead of to the field. Otherwise setters store their argument as
 * given, null included, and getters return it unchanged. No field is validated, derived or kept in
 * sync with another.
 */
package com.taobao.message.ui.biz.videochat.vchat.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

public class VideoChatPushParam {

    /**
     * All instances share this hook. While it is non-null, every accessor passes it a key made of
     * the method name plus the JVM descriptor, such as getRoomId.()Ljava/lang/String;, and an
     * argument array whose first element is this, then returns the hook's result.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Stored and returned as is, with no range check; it stays 0 until setCustomType runs.
     */
    private int customType;
    private String roomId;
    /**
     * No unit is applied here: the value is copied in and out unchanged, and 0 means it was never
     * set.
     */
    private long sendTime;
    private String nick;
    private String avatarUrl;
    private String senderLongNick;
    private String introduction;
    private String title;
    private String message;
    private String toast;
    private String senderTargetId;
    private String convCCode;
    private String receiverTargetId;
    /**
     * 原始IM消息
     */
    private Message originalMessage;

    public int getCustomType() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            // The hook returns Object, so the result is unboxed through Number; any Number subtype
            // works, while a null result would throw a NullPointerException here.
            return ((Number)ipChange.ipc$dispatch("getCustomType.()I",new Object[]{this})).intValue();
        }
        return customType;
    }

    public void setCustomType(int customType) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            // The primitive is boxed and placed after this, in the order the (I)V descriptor lists
            // the parameters.
            ipChange.ipc$dispatch("setCustomType.(I)V",new Object[]{this,new Integer(customType)});
            return;
        }
        this.customType = customType;
    }

    public String getRoomId() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getRoomId.()Ljava/lang/String;",new Object[]{this});
        }
        return roomId;
    }

    /**
     * Null and empty strings are accepted alike; the previous value is simply overwritten.
     */
    public void setRoomId(String roomId) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setRoomId.(Ljava/lang/String;)V",new Object[]{this,roomId});
            return;
        }
        this.roomId = roomId;
    }

    public String getNick() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getNick.()Ljava/lang/String;",new Object[]{this});
        }
        return nick;
    }

    public void setNick(String nick) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            // Each setter passes this and then its argument, so the hook receives a two-element
            // array for a one-argument setter.
            ipChange.ipc$dispatch("setNick.(Ljava/lang/String;)V",new Object[]{this,nick});
            return;
        }
        this.nick = nick;
    }

    /**
     * The URL string is stored as given; it is neither parsed nor loaded here.
     */
    public String getAvatarUrl() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getAvatarUrl.()Ljava/lang/String;",new Object[]{this});
        }
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setAvatarUrl.(Ljava/lang/String;)V",new Object[]{this,avatarUrl});
            return;
        }
        this.avatarUrl = avatarUrl;
    }

    /**
     * Returns the stored long nick as set; no short form is derived from it in this class.
     */
    public String getSenderLongNick() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getSenderLongNick.()Ljava/lang/String;",new Object[]{this});
        }
        return senderLongNick;
    }

    public void setSenderLongNick(String senderLongNick) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setSenderLongNick.(Ljava/lang/String;)V",new Object[]{this,senderLongNick});
            return;
        }
        this.senderLongNick = senderLongNick;
    }

    /**
     * Introduction, title and message are three independent strings, and none falls back to
     * another when empty.
     */
    public String getIntroduction() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getIntroduction.()Ljava/lang/String;",new Object[]{this});
        }
        return introduction;
    }

    public void setIntroduction(String introduction) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setIntroduction.(Ljava/lang/String;)V",new Object[]{this,introduction});
            return;
        }
        this.introduction = introduction;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;",new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V",new Object[]{this,title});
            return;
        }
        this.title = title;
    }

    /**
     * Separate from originalMessage; setting either one never changes the other.
     */
    public String getMessage() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getMessage.()Ljava/lang/String;",new Object[]{this});
        }
        return message;
    }

    public void setMessage(String message) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setMessage.(Ljava/lang/String;)V",new Object[]{this,message});
            return;
        }
        this.message = message;
    }

    /**
     * Returned exactly as stored; an empty or null value is not replaced by a default.
     */
    public String getToast() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getToast.()Ljava/lang/String;",new Object[]{this});
        }
        return toast;
    }

    public void setToast(String toast) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setToast.(Ljava/lang/String;)V",new Object[]{this,toast});
            return;
        }
        this.toast = toast;
    }

    /**
     * Returns 0 for a push whose send time was never set.
     */
    public long getSendTime() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            // longValue keeps the full 64-bit value whatever Number type the hook returns.
            return ((Number)ipChange.ipc$dispatch("getSendTime.()J",new Object[]{this})).longValue();
        }
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            // Boxed as a Long to match the J parameter in the descriptor.
            ipChange.ipc$dispatch("setSendTime.(J)V",new Object[]{this,new Long(sendTime)});
            return;
        }
        this.sendTime = sendTime;
    }

    /**
     * Independent of senderLongNick and nick; nothing here checks that they refer to the same
     * sender.
     */
    public String getSenderTargetId() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getSenderTargetId.()Ljava/lang/String;",new Object[]{this});
        }
        return senderTargetId;
    }

    public void setSenderTargetId(String senderTargetId) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setSenderTargetId.(Ljava/lang/String;)V",new Object[]{this,senderTargetId});
            return;
        }
        this.senderTargetId = senderTargetId;
    }

    public Message getOriginalMessage() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            // The descriptor spells out the full package path of Message, so it must change if
            // that return type moves.
            return (Message)ipChange.ipc$dispatch("getOriginalMessage.()Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;",new Object[]{this});
        }
        return originalMessage;
    }

    public void setOriginalMessage(Message originalMessage) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setOriginalMessage.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Message;)V",new Object[]{this,originalMessage});
            return;
        }
        this.originalMessage = originalMessage;
    }

    /**
     * Pairs with senderTargetId, but the two are set separately and either may be left null.
     */
    public String getReceiverTargetId() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getReceiverTargetId.()Ljava/lang/String;",new Object[]{this});
        }
        return receiverTargetId;
    }

    public void setReceiverTargetId(String receiverTargetId) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setReceiverTargetId.(Ljava/lang/String;)V",new Object[]{this,receiverTargetId});
            return;
        }
        this.receiverTargetId = receiverTargetId;
    }

    /**
     * Plain pass-through; the code is not parsed or checked against the original message's
     * conversation.
     */
    public String getConvCCode() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("getConvCCode.()Ljava/lang/String;",new Object[]{this});
        }
        return convCCode;
    }

    public void setConvCCode(String convCCode) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setConvCCode.(Ljava/lang/String;)V",new Object[]{this,convCCode});
            return;
        }
        this.convCCode = convCCode;
    }
}
