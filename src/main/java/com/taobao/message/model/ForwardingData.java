/*
 * Describes one contact or conversation a message can be forwarded to, and carries it between
 * Android components as a Parcelable, through Java serialization, or as an mtop data object. The
 * Parcel constructor and writeToParcel walk the same fields in the same order;
 * conversationIdentifier, headIcon and updateTime are not part of that stream, so a parcelled copy
 * gets null or 0 for them. Two getters add fallbacks: getHeadUrl supplies a default image, and
 * getBizType borrows from conversationIdentifier. Identity for equals and hashCode rests on userId
 * alone.
 */
package com.taobao.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.TextUtils;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ForwardingData implements Parcelable, Serializable, IMTOPDataObject {

    /**
     * Lets Android rebuild instances from a Parcel; the platform looks it up by the CREATOR name,
     * so the field must stay public and static.
     */
    public static final Creator<ForwardingData> CREATOR = new Creator<ForwardingData>() {
        @Override
        public ForwardingData createFromParcel(Parcel in) {
            return new ForwardingData(in);
        }

        @Override
        public ForwardingData[] newArray(int size) {
            return new ForwardingData[size];
        }
    };
    private String name;
    private String nickName;
    private String headUrl;
    private String userId;
    /**
     * bizSubId starts at 0 and contactType at 1 for instances made by the no-argument constructor;
     * the Parcel constructor overwrites both with the values that were written.
     */
    private int bizSubId = 0;
    private String CcCode;
    private boolean isRecent;
    private String userType;
    private String phoneNum;
    private String TaoFriendName;
    private int contactType = 1;
    private String AlternateFiled1;
    private String AlternateFiled2;
    private String AlternateFiled3;
    private String AlternateFiled4;
    private ConversationIdentifier conversationIdentifier;
    private int headIcon;
    private String bizType;
    private long updateTime;

    public ForwardingData() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field on one side only shifts every later read. isRecent comes from a single
     * byte, and any nonzero value counts as true.
     */
    public ForwardingData(Parcel in) {
        name = in.readString();
        nickName = in.readString();
        headUrl = in.readString();
        userId = in.readString();
        bizSubId = in.readInt();
        CcCode = in.readString();
        isRecent = in.readByte() != 0;
        userType = in.readString();
        phoneNum = in.readString();
        TaoFriendName = in.readString();
        contactType = in.readInt();
        AlternateFiled1 = in.readString();
        AlternateFiled2 = in.readString();
        AlternateFiled3 = in.readString();
        AlternateFiled4 = in.readString();
        bizType = in.readString();
    }

    public ConversationIdentifier getConversationIdentifier() {
        return conversationIdentifier;
    }

    public void setConversationIdentifier(ConversationIdentifier conversationIdentifier) {
        this.conversationIdentifier = conversationIdentifier;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBizSubId() {
        return bizSubId;
    }

    public void setBizSubId(int bizSubId) {
        this.bizSubId = bizSubId;
    }

    public String getTaoFriendName() {
        return TaoFriendName;
    }

    public void setTaoFriendName(String taoFriendName) {
        TaoFriendName = taoFriendName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRecent() {
        return isRecent;
    }

    public void setIsRecent(boolean isRecent) {
        this.isRecent = isRecent;
    }

    /**
     * Falls back to a fixed default image URL when TextUtils.isEmpty reports headUrl empty;
     * writeToParcel still sends the raw field, not this fallback.
     */
    public String getHeadUrl() {
        return TextUtils.isEmpty(headUrl)?"https://gw.alicdn.com/mt/TB1uLAxeAPoK1RjSZKbXXX1IXXa-144-144.png":headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public String getCcCode() {
        return CcCode;
    }

    public void setCcCode(String ccCode) {
        CcCode = ccCode;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getAlternateFiled4() {
        return AlternateFiled4;
    }

    public void setAlternateFiled4(String alternateFiled4) {
        AlternateFiled4 = alternateFiled4;
    }

    public String getAlternateFiled3() {
        return AlternateFiled3;
    }

    public void setAlternateFiled3(String alternateFiled3) {
        AlternateFiled3 = alternateFiled3;
    }

    public String getAlternateFiled2() {
        return AlternateFiled2;
    }

    public void setAlternateFiled2(String alternateFiled2) {
        AlternateFiled2 = alternateFiled2;
    }

    public String getAlternateFiled1() {
        return AlternateFiled1;
    }

    public void setAlternateFiled1(String alternateFiled1) {
        AlternateFiled1 = alternateFiled1;
    }

    public int getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(int headIcon) {
        this.headIcon = headIcon;
    }

    /**
     * Only strings, ints and a byte are written, with no file descriptors, so no content flags are
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBizType() {
        // When bizType is null or empty, the identifier's biz type is used, turned into a String
        // by concatenation. Without conversationIdentifier, bizType is returned as is.
        return TextUtils.isEmpty(bizType) && conversationIdentifier != null ? conversationIdentifier.getBizType() + "" : bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * The field order here defines the parcel layout; bizType is written raw, so the fallback from
     * getBizType does not travel with the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(nickName);
        dest.writeString(headUrl);
        dest.writeString(userId);
        dest.writeInt(bizSubId);
        dest.writeString(CcCode);
        dest.writeByte((byte) (isRecent ? 1 : 0));
        dest.writeString(userType);
        dest.writeString(phoneNum);
        dest.writeString(TaoFriendName);
        dest.writeInt(contactType);
        dest.writeString(AlternateFiled1);
        dest.writeString(AlternateFiled2);
        dest.writeString(AlternateFiled3);
        dest.writeString(AlternateFiled4);
        dest.writeString(bizType);
    }

    /**
     * Objects are equal only when this userId is non-null and equal to the other's userId; all
     * other fields are ignored, and two distinct objects with a null userId are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForwardingData)) {
            return false;
        }

        ForwardingData contactModel = (ForwardingData) obj;

        if (this.userId != null && this.userId.equals(contactModel.userId)) {
            return true;
        }

        return false;
    }

    /**
     * Agrees with equals: equal objects share a non-null userId and so its hash, while an object
     * without a userId uses the identity hash from Object and equals only itself.
     */
    @Override
    public int hashCode() {
        if (this.userId == null) {
            return super.hashCode();
        }

        return this.userId.hashCode();
    }
}
