/*
 * Holds one profile record as plain fields plus a string map of extra attributes, filled either
 * through the thirteen-argument constructor or through the no-argument constructor followed by
 * setters. Every getter and setter first reads the shared static $ipChange hook. When the hook is
 * set, the call goes to ipc$dispatch with a method descriptor string and an argument array led by
 * this, and the field itself is neither read nor written. Two accessor pairs, getUserId/setUserId
 * and getProfileId/setProfileId, share the single profileId field.
 */
package com.taobao.message.datasdk.orm.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class ProfilePo {
    /**
     * Static, so one assignment reroutes every ProfilePo accessor on every instance at once.
     * Volatile, so a value set on one thread is seen by accessors running on others.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Copies each argument straight into its field with no checks and never consults $ipChange, so
     * nulls stay null and extInfo keeps the caller's map by reference.
     */
    public ProfilePo(Long id,
                     String profileId,
                     String identityType,
                     String displayName,
                     String avatarURL,
                     String nick,
                     String gender,
                     long birthTime,
                     long modifyTime,
                     String signature,
                     String accountType,
                     String bizType,
                     Map<String, String> extInfo) {
        this.id = id;
        this.profileId = profileId;
        this.identityType = identityType;
        this.displayName = displayName;
        this.avatarURL = avatarURL;
        this.nick = nick;
        this.gender = gender;
        this.birthTime = birthTime;
        this.modifyTime = modifyTime;
        this.signature = signature;
        this.accountType = accountType;
        this.bizType = bizType;
        this.extInfo = extInfo;
    }

    /**
     * Leaves every object field null and birthTime and modifyTime at 0 until the setters fill
     * them.
     */
    public ProfilePo() {

    }

    /**
     * Boxed, so it can be null until set, unlike the primitive birthTime and modifyTime below,
     * which default to 0.
     */
    private Long id;
    /**
     * Backs both getUserId/setUserId and getProfileId/setProfileId, so writing through either pair
     * changes what the other pair returns.
     */
    private String profileId;
    private String identityType;
    private String displayName;
    private String avatarURL;
    private String nick;
    private String gender;
    /**
     * Primitive long, so an unset birth time reads as 0 rather than null, and callers cannot tell
     * "unset" from an explicit 0.
     */
    private long birthTime;
    private long modifyTime;
    private String signature;
    private String accountType;
    private String bizType;

    /**
     * Held by reference, so changes a caller makes to the map after passing it in or getting it
     * out show up in this object.
     */
    private Map<String, String> extInfo;


    public Long getId() {
        // Reads the volatile field once into a local, so the null check and the dispatch use the
        // same value even if another thread changes $ipChange in between.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The string pairs the method name with its JVM descriptor, here no arguments
            // returning Long, and the cast expects the dispatcher to hand back a Long or null.
            return (Long) ipChange.ipc$dispatch("getId.()Ljava/lang/Long;", new Object[]{this});
        }
        return id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The argument array carries this first and then the new value; returning right after
            // means the field keeps its old value while the hook is active.
            ipChange.ipc$dispatch("setId.(Ljava/lang/Long;)V", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    /**
     * Reads profileId, so with no hook it always returns the same value as getProfileId.
     */
    public String getUserId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this});
        }
        return profileId;
    }

    /**
     * Writes profileId; for example, setUserId("u1") followed by getProfileId() returns "u1" when
     * no hook is set.
     */
    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
            return;
        }
        this.profileId = userId;
    }

    public String getDisplayName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", new Object[]{this});
        }
        return displayName;
    }

    public void setDisplayName(String displayName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDisplayName.(Ljava/lang/String;)V", new Object[]{this, displayName});
            return;
        }
        this.displayName = displayName;
    }

    public String getAvatarURL() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAvatarURL.()Ljava/lang/String;", new Object[]{this});
        }
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAvatarURL.(Ljava/lang/String;)V", new Object[]{this, avatarURL});
            return;
        }
        this.avatarURL = avatarURL;
    }

    public String getNick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNick.()Ljava/lang/String;", new Object[]{this});
        }
        return nick;
    }

    public void setNick(String nick) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNick.(Ljava/lang/String;)V", new Object[]{this, nick});
            return;
        }
        this.nick = nick;
    }

    public String getGender() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getGender.()Ljava/lang/String;", new Object[]{this});
        }
        return gender;
    }

    public void setGender(String gender) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGender.(Ljava/lang/String;)V", new Object[]{this, gender});
            return;
        }
        this.gender = gender;
    }

    public long getBirthTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatcher returns Object, so the result is unwrapped through Number.longValue;
            // any Number subtype works, but a null result would throw NullPointerException.
            return ((Number) ipChange.ipc$dispatch("getBirthTime.()J", new Object[]{this})).longValue();
        }
        return birthTime;
    }

    public void setBirthTime(long birthTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive is boxed because the dispatcher only takes an Object array.
            ipChange.ipc$dispatch("setBirthTime.(J)V", new Object[]{this, new Long(birthTime)});
            return;
        }
        this.birthTime = birthTime;
    }

    public long getModifyTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Same unboxing rule as getBirthTime: a null from the hook would throw here.
            return ((Number) ipChange.ipc$dispatch("getModifyTime.()J", new Object[]{this})).longValue();
        }
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Boxes the new time for the Object array, as setBirthTime does.
            ipChange.ipc$dispatch("setModifyTime.(J)V", new Object[]{this, new Long(modifyTime)});
            return;
        }
        this.modifyTime = modifyTime;
    }

    public String getSignature() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSignature.()Ljava/lang/String;", new Object[]{this});
        }
        return signature;
    }

    public void setSignature(String signature) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSignature.(Ljava/lang/String;)V", new Object[]{this, signature});
            return;
        }
        this.signature = signature;
    }

    /**
     * Returns the same field as getUserId; the two differ only in the descriptor name sent to the
     * hook.
     */
    public String getProfileId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getProfileId.()Ljava/lang/String;", new Object[]{this});
        }
        return profileId;
    }

    /**
     * Overwrites the value that getUserId also returns.
     */
    public void setProfileId(String profileId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setProfileId.(Ljava/lang/String;)V", new Object[]{this, profileId});
            return;
        }
        this.profileId = profileId;
    }

    public Map<String, String> getExtInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The raw (Map) cast is unchecked, so the key and value types of whatever the hook
            // returns are not verified here.
            return (Map) ipChange.ipc$dispatch("getExtInfo.()Ljava/util/Map;", new Object[]{this});
        }
        return extInfo;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setExtInfo.(Ljava/util/Map;)V", new Object[]{this, extInfo});
            return;
        }
        // Stores the reference as given; passing null makes getExtInfo return null rather than an
        // empty map.
        this.extInfo = extInfo;
    }

    public String getAccountType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAccountType.()Ljava/lang/String;", new Object[]{this});
        }
        return accountType;
    }

    public void setAccountType(String accountType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAccountType.(Ljava/lang/String;)V", new Object[]{this, accountType});
            return;
        }
        this.accountType = accountType;
    }

    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
        }
        return bizType;
    }

    public void setBizType(String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this, bizType});
            return;
        }
        this.bizType = bizType;
    }

    public String getIdentityType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getIdentityType.()Ljava/lang/String;", new Object[]{this});
        }
        return identityType;
    }

    public void setIdentityType(String identityType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIdentityType.(Ljava/lang/String;)V", new Object[]{this, identityType});
            return;
        }
        this.identityType = identityType;
    }
}
