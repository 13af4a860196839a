/*
 * Mutable data holder for one video chat push: the call type, room id and caller nick and avatar
 * marked required, optional notification texts, ids and send time, the Message the push was built
 * from, and a receiver id filled when push returns are listened for. Setters store values as given
 * with no checks, so unset strings and the Message stay null and the numeric fields stay 0.
 */
package com.alibaba.mobileim.vchat.model;

import com.taobao.message.service.inter.message.model.Message;

public class VideoChatPushParam {
    /**
     * Defaults to 0 when never set, a value outside the two listed here.
     */
    private int customType;    //customtype 必填 	1：视频聊天; 7; 视频关闭
    private String roomId;    //必填  (房间号)
    private String nick;      //必填  （昵称）
    private String avatarUrl; //必填  （头像）

    //选填字段
    private String senderId;      //呼叫id
    private String introduction;   //视频聊天通知标题
    private String title;          //视频聊天通知内容
    private String message;        //接口调用失败显示文本
    private String toast;          //当前在线用户toast文本
    /**
     * A primitive long, so an unset time reads as 0 rather than null; this class does not fix its
     * unit.
     */
    private long sendTime;         //发送时间
    private String senderTargetId; //呼叫用户
    private String convTargetId;   //会话id
    /**
     * Held by reference; the setter and getter pass the same Message object through without
     * copying it.
     */
    private Message originalMessage; //expand字段数据

    //监听推送返回字段
    private String receiverId;    //被呼用户

    /**
     * Plain accessors from here on: each getter returns the stored field and each setter
     * overwrites it, so the last value written wins.
     */
    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getSenderTargetId() {
        return senderTargetId;
    }

    public void setSenderTargetId(String senderTargetId) {
        this.senderTargetId = senderTargetId;
    }

    public String getConvTargetId() {
        return convTargetId;
    }

    public void setConvTargetId(String convTargetId) {
        this.convTargetId = convTargetId;
    }

    public Message getOriginalMessage() {
        return originalMessage;
    }

    public void setOriginalMessage(Message originalMessage) {
        this.originalMessage = originalMessage;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }
}
