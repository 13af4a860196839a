/*
 * Holds the fields of one video-chat message as a plain data carrier with public fields, getters
 * and a few setters. Nothing is validated or defaulted, so unset fields stay 0, false or null
 * until a caller assigns them, either directly or through a setter.
 */
package com.taobao.message.ui.biz.videochat.vchat.presenter;

public class VideoChatMessage {

    public int customType;
    public String roomId;
    public String nick;
    public String avatarUrl;
    /**
     * isVideo and time have no getters, so they can be read only through the public fields.
     */
    public boolean isVideo;
    public String introduction;
    public String title;
    public String senderLongNick;
    public long time;
    public String receiverTargetId;
    public String senderTargetId;
    public String bizType;
    public String convCcode;

    public int getCustomType() {
        return customType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTitle() {
        return title;
    }

    public String getSenderLongNick() {
        return senderLongNick;
    }

    public String getReceiverTargetId() {
        return receiverTargetId;
    }

    /**
     * Only the receiver and sender target ids, bizType and convCcode have setters; every other
     * field is set by direct assignment.
     */
    public void setReceiverTargetId(String receiverTargetId) {
        this.receiverTargetId = receiverTargetId;
    }

    public String getSenderTargetId() {
        return senderTargetId;
    }

    public void setSenderTargetId(String senderTargetId) {
        this.senderTargetId = senderTargetId;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getConvCcode() {
        return convCcode;
    }

    public void setConvCcode(String convCcode) {
        this.convCcode = convCcode;
    }
}
