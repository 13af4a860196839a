/*
 * Holds the shared fields of a profile record (target id, account type, display name, avatar URL,
 * an extension map and two timestamps) as public fields wrapped by getters and setters. Every
 * accessor first reads the static $ipChange hook. When the hook is non-null, the call goes to
 * ipc$dispatch with a string naming the method and its JVM type descriptor, and the accessor
 * itself does not touch the field. Only when the hook is null does it read or write the field. The
 * class is abstract and Serializable, so concrete subclasses supply the rest.
 */
package com.taobao.message.service.inter.profile.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseProfile implements Serializable {
    /**
     * Static hook shared by all instances; being static and transient, it is never part of the
     * serialized form. Each accessor reads it once into a local, so a concurrent change cannot
     * switch branches partway through a call.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Fields are public, so code that reads them directly skips both the hook and the lazy map
     * creation in getExtInfo.
     */
    public String targetId;
    public String accountType;
    public String displayName;
    public String avatarURL;
    /**
     * map object with key-value, if need add new extend attribute, you can use this custom field
     */
    public Map<String,String> extInfo;
    /**
     * last modify timestamp of profile
     */
    public long modifyTime;
    /**
     * server time
     */
    public long serverTime;

    public String getTargetId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Forwarded calls pass this as the first array element, followed by any arguments, and
            // the returned Object is cast to the method's return type.
            return (String) ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[]{this});
        } else {
            return targetId;
        }
    }

    public void setTargetId(String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[]{this, targetId});
        } else {
            this.targetId = targetId;
        }
    }

    public String getAccountType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAccountType.()Ljava/lang/String;", new Object[]{this});
        } else {
            return accountType;
        }
    }

    public void setAccountType(String accountType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAccountType.(Ljava/lang/String;)V", new Object[]{this, accountType});
        } else {
            this.accountType = accountType;
        }
    }

    public String getDisplayName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", new Object[]{this});
        } else {
            return displayName;
        }
    }

    public void setDisplayName(String displayName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDisplayName.(Ljava/lang/String;)V", new Object[]{this, displayName});
        } else {
            this.displayName = displayName;
        }
    }
    public String getAvatarURL() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAvatarURL.()Ljava/lang/String;", new Object[]{this});
        } else {
            return avatarURL;
        }
    }

    public void setAvatarURL(String avatarURL) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAvatarURL.(Ljava/lang/String;)V", new Object[]{this, avatarURL});
        } else {
            this.avatarURL = avatarURL;
        }
    }

    public Map<String,String> getExtInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getExtInfo.()Ljava/util/Map;", new Object[]{this});
        } else {
            // Lazily creates an empty HashMap, so the plain path never returns null. Entries that
            // callers put into the returned map stay on this profile.
            if(extInfo == null){
                extInfo = new HashMap<>();
            }
            return extInfo;
        }
    }

    public void setExtInfo(Map extInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExtInfo.(Ljava/util/Map;)V", new Object[]{this, extInfo});
        } else {
            // A null argument is ignored rather than clearing the map, so this setter can only
            // replace the map, never remove it.
            if (extInfo != null) {
                this.extInfo = extInfo;
            }
        }
    }

    public long getModifyTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The forwarded result comes back as an Object, so it is cast to Number and unboxed; a
            // null result would throw a NullPointerException here.
            return ((Number) ipChange.ipc$dispatch("getModifyTime.()J", new Object[]{this})).longValue();
        } else {
            return modifyTime;
        }
    }

    public void setModifyTime(long modifyTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The primitive long is boxed into a Long because the dispatch argument array holds
            // only objects.
            ipChange.ipc$dispatch("setModifyTime.(J)V", new Object[]{this, new Long(modifyTime)});
        } else {
            this.modifyTime = modifyTime;
        }
    }

    public long getServerTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getServerTime.()J", new Object[]{this})).longValue();
        } else {
            return serverTime;
        }
    }

    public void setServerTime(long serverTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setServerTime.(J)V", new Object[]{this, new Long(serverTime)});
        } else {
            this.serverTime = serverTime;
        }
    }

}
