package com.taobao.message.kit.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Parcelable holder of one user's identity. Any of the three fields may be null, and they travel
 * through a Parcel as three strings in a fixed order.
 */
public class UserContext implements Parcelable{
    /**
     * When this is set, each method below hands its call and arguments to it and skips its own
     * body; the constructors do not check it.
     */
    public static transient volatile IpChange $ipChange;

    private String longUserId;
    /**
     * 用户身份信息，如用户ID/Nick/邮箱（不一定唯一）
     */
    private String identifier;

    /**
     * 用户身份信息类型（整形数字，各业务自定义）
     */
    private String identityType;

    public static final String EXTRA_USER_CONTEXT_KEY = "user_context";

    public static final Parcelable.Creator<UserContext> CREATOR = new Creator<UserContext>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public UserContext createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (UserContext) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/message/kit/param/UserContext;", new Object[]{this, parcel}) : new UserContext(parcel);
        }

        @Override
        public UserContext[] newArray(int i) {
            IpChange ipChange = $ipChange;
            return ipChange != null ? (UserContext[]) ipChange.ipc$dispatch("newArray.(I)[Lcom/taobao/message/kit/param/UserContext;", new Object[]{this, new Integer(i)}) : new UserContext[i];
        }
    };

    public UserContext(String longUserId, String identifier, String identityType) {
        this.longUserId = longUserId;
        this.identifier = identifier;
        this.identityType = identityType;
    }

    /**
     * The chat's form: the account's long nick, its numeric user id as text, then the identifier
     * and its type. The long nick is the long user id; no caller reads the user id back, so it is
     * not kept.
     */
    public UserContext(String longNick, String userId, String identifier, String identityType) {
        this(longNick, identifier, identityType);
    }

    /** The account's long nick, the same value as getLongUserId. */
    public String getLongNick() {
        return getLongUserId();
    }

    public String getLongUserId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getLongUserId.()Ljava/lang/String;", new Object[]{this}) : this.longUserId;
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // This order must match the Parcel constructor: longUserId, identifier, identityType.
        // Changing one side alone shifts every field by one.
        dest.writeString(this.longUserId);
        dest.writeString(this.identifier);
        dest.writeString(this.identityType);
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; null strings come back as
     * null. longUserId is set only here and in the other constructors.
     */
    public UserContext(Parcel parcel) {
        this.longUserId = parcel.readString();
        this.identifier = parcel.readString();
        this.identityType = parcel.readString();
    }

    /**
     * 获取租户私有用户身份Id
     *
     * @return identityType String 可为空
     */
    public String getIdentityType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getIdentityType.()Ljava/lang/String;", new Object[]{this}) : this.identityType;
    }

    public void setIdentityType(String identityType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIdentityType.(Ljava/lang/String;)V", new Object[]{this, identityType});
        } else {
            this.identityType = identityType;
        }
    }

    public String getIdentifier() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getIdentifier.()Ljava/lang/String;", new Object[]{this}) : this.identifier;
    }

    public void setIdentifier(String identifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIdentifier.(Ljava/lang/String;)V", new Object[]{this, identifier});
        } else {
            this.identifier = identifier;
        }
    }

}
