package com.taobao.homeai.beans.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * Serializable contact bean. Every accessor first checks the static $ipChange hook; when one is
 * installed, the call goes to the hook instead of reading or writing the field.
 */
public class ImContactModel implements Serializable {

    /**
     * Static, so one hook serves every instance. Volatile, so a hook installed on one thread is
     * seen by other threads on their next accessor call. Null means all accessors use their own
     * fields.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户头像
     */
    private String headUrl;
    /**
     * 用户头像
     */
    private int headIcon;
    /**
     * 用户昵称
     */
    private String nick;
    /**
     * 用户显示名称
     */
    private String displayName;

    private String ccode;

    /**
     * A new contact starts with a record count of 1, not 0, so callers that never set it still
     * read 1.
     */
    private int recordNum = 1;

    private long updateTime;

    /**
     * 是否是好友
     */
    private boolean isFriend = true;

    /**
     * 来源渠道
     */
    private int shareChannel;
    /**
     * 联系人类型
     */
    private int contactType;

    /**
     * get the shareChannel
     *
     * @return the shareChannel
     */
    public int getShareChannel() {
        // Read the volatile field once, so the check and the dispatch use the same hook even if
        // another thread swaps it in between.
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so with no hook this falls through to the field. The key
        // "getShareChannel.()I" is the method name plus its JVM descriptor: no arguments, int
        // return. It must be changed if this method is renamed or retyped. The result is unboxed
        // from Number, so the hook must return a non-null Number.
        return ipChange instanceof IpChange ? ((Number)ipChange.ipc$dispatch("getShareChannel.()I", new Object[]{this})).intValue() : this.shareChannel;
    }

    /**
     * set the shareChannel
     *
     * @param shareChannel the shareChannel to set
     */
    public void setShareChannel(int shareChannel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Arguments go in an Object array with the receiver first, and primitives are boxed,
            // here int as Integer. When the hook takes the call, this method does not write the
            // field.
            ipChange.ipc$dispatch("setShareChannel.(I)V", new Object[]{this, new Integer(shareChannel)});
        } else {
            this.shareChannel = shareChannel;
        }
    }


    /**
     * get the isFriend
     *
     * @return the isFriend
     */
    public boolean isFriend() {
        IpChange ipChange = $ipChange;
        // The hook must return a non-null Boolean, or the cast or the unboxing fails.
        return ipChange instanceof IpChange ? ((Boolean)ipChange.ipc$dispatch("isFriend.()Z", new Object[]{this})).booleanValue() : this.isFriend;
    }

    /**
     * set the isFriend
     *
     * @param isFriend the isFriend to set
     */
    public void setFriend(boolean isFriend) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFriend.(Z)V", new Object[]{this, new Boolean(isFriend)});
        } else {
            this.isFriend = isFriend;
        }
    }


    /**
     * get the contactType
     *
     * @return the contactType
     */
    public int getContactType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number)ipChange.ipc$dispatch("getContactType.()I", new Object[]{this})).intValue() : this.contactType;
    }

    /**
     * set the contactType
     *
     * @param contactType the contactType to set
     */
    public void setContactType(int contactType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setContactType.(I)V", new Object[]{this, new Integer(contactType)});
        } else {
            this.contactType = contactType;
        }
    }

    /**
     * get the ccode
     *
     * @return the ccode
     */
    public String getCcode() {
        IpChange ipChange = $ipChange;
        // String results are only cast, so a hook may return null here without an unboxing
        // failure.
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getCcode.()Ljava/lang/String;", new Object[]{this}) : this.ccode;
    }

    /**
     * set the ccode
     *
     * @param ccode the ccode to set
     */
    public void setCcode(String ccode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCcode.(Ljava/lang/String;)V", new Object[]{this, ccode});
        } else {
            this.ccode = ccode;
        }
    }

    /**
     * get the recordNum
     *
     * @return the recordNum
     */
    public int getRecordNum() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number)ipChange.ipc$dispatch("getRecordNum.()I", new Object[]{this})).intValue() : this.recordNum;
    }

    /**
     * set the recordNum
     *
     * @param recordNum the recordNum to set
     */
    public void setRecordNum(int recordNum) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRecordNum.(I)V", new Object[]{this, new Integer(recordNum)});
        } else {
            this.recordNum = recordNum;
        }
    }

    /**
     * get the updateTime
     *
     * @return the updateTime
     */
    public long getUpdateTime() {
        IpChange ipChange = $ipChange;
        // J in the descriptor means long. Any Number the hook returns is converted through
        // longValue.
        return ipChange instanceof IpChange ? ((Number)ipChange.ipc$dispatch("getUpdateTime.()J", new Object[]{this})).longValue() : this.updateTime;
    }

    /**
     * set the updateTime
     *
     * @param updateTime the updateTime to set
     */
    public void setUpdateTime(long updateTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The long is boxed as Long to match the (J)V descriptor.
            ipChange.ipc$dispatch("setUpdateTime.(J)V", new Object[]{this, new Long(updateTime)});
        } else {
            this.updateTime = updateTime;
        }
    }

    /**
     * get the userId
     *
     * @return the userId
     */
    public String getUserId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this}) : this.userId;
    }

    /**
     * set the userId
     *
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    /**
     * get the headUrl
     *
     * @return the headUrl
     */
    public String getHeadUrl() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getHeadUrl.()Ljava/lang/String;", new Object[]{this}) : this.headUrl;
    }

    /**
     * set the headUrl
     *
     * @param headUrl the headUrl to set
     */
    public void setHeadUrl(String headUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeadUrl.(Ljava/lang/String;)V", new Object[]{this, headUrl});
        } else {
            this.headUrl = headUrl;
        }
    }

    /**
     * get the headIcon
     *
     * @return the headIcon
     */
    public int getHeadIcon() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number)ipChange.ipc$dispatch("getHeadIcon.()I", new Object[]{this})).intValue() : this.headIcon;
    }

    /**
     * set the headIcon
     *
     * @param headIcon the headIcon to set
     */
    public void setHeadIcon(int headIcon) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeadIcon.(I)V", new Object[]{this, new Integer(headIcon)});
        } else {
            this.headIcon = headIcon;
        }
    }

    /**
     * get the nick
     *
     * @return the nick
     */
    public String getNick() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[]{this}) : this.nick;
    }

    /**
     * set the nick
     *
     * @param nick the nick to set
     */
    public void setNick(String nick) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNick.(Ljava/lang/String;)V", new Object[]{this, nick});
        } else {
            this.nick = nick;
        }
    }

    /**
     * get the displayName
     *
     * @return the displayName
     */
    public String getDisplayName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", new Object[]{this}) : this.displayName;
    }

    /**
     * set the displayName
     *
     * @param displayName the displayName to set
     */
    public void setDisplayName(String displayName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDisplayName.(Ljava/lang/String;)V", new Object[]{this, displayName});
        } else {
            this.displayName = displayName;
        }
    }
}
