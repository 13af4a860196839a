/*
 * Holds the display-side data of one conversation: code, name, avatar, target type and id,
 * business line, conversation type, last message time and id, search tag, identity type and entity
 * type, plus three extension maps. All members are plain getters and setters with no validation.
 * Unlike ConversationIdentifier, cvsType and bizType are kept here as strings, so callers moving
 * values between the two must parse or format them. On the local path the three map getters create
 * an empty HashMap when the field is null, and every method first defers to the static $ipChange
 * when it is set.
 */
package com.taobao.message.service.inter.conversation.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class ConversationViewMap {

    /**
     * Static and shared by all instances; a non-null value sends every accessor to ipc$dispatch
     * instead of the field access.
     */
    public static transient volatile IpChange $ipChange;

    private String convCode;// 唯一标识会话的key

    private String conversationName;// 会话名称

    private String avatarURL;// 头像

    private String targetType;// 目标类型

    private String targetId;// 目标id

    private String bizType;//会话的业务线

    private String cvsType; //会话类型

    /**
     * Values are Object, unlike the two String-valued maps below; getExtMap creates this map if it
     * is null.
     */
    private Map<String, Object> extMap;

    private Map<String, String> profileExtMap;

    private Map<String, String> groupExtMap;

    /**
     * Defaults to 0 until set; this class fixes no unit or epoch for the value.
     */
    private long lastMsgTime;

    private String searchTag;

    private String identityType;

    private String lastMsgId;

    private String entityType;


    public String getConvCode() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            // The descriptor is the name plus JVM signature; the argument array starts with this,
            // followed by any parameters.
            return (String) ipChange.ipc$dispatch("getConvCode.()Ljava/lang/String;", new Object[]{this});
        }

        return convCode;
    }

    public void setConvCode(String convCode) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            // The field is assigned only on the local path; when the call is dispatched, the
            // handler's action is the full effect.
            ipChange.ipc$dispatch("setConvCode.(Ljava/lang/String;)V", new Object[]{this, convCode});

        } else {

            this.convCode = convCode;
        }
    }

    public String getConversationName() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getConversationName.()Ljava/lang/String;", new Object[]{this});
        }

        return conversationName;
    }

    public void setConversationName(String conversationName) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            ipChange.ipc$dispatch("setConversationName.(Ljava/lang/String;)V", new Object[]{this, conversationName});

        } else {

            this.conversationName = conversationName;
        }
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

        } else {

            this.avatarURL = avatarURL;
        }
    }

    public String getTargetType() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTargetType.()Ljava/lang/String;", new Object[]{this});
        }

        return targetType;
    }

    public void setTargetType(String targetType) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetType.(Ljava/lang/String;)V", new Object[]{this, targetType});

        } else {

            this.targetType = targetType;
        }
    }

    public String getTargetId() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[]{this});
        }

        return targetId;
    }

    public void setTargetId(String targetId) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[]{this, targetId});

        } else {

            this.targetId = targetId;
        }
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

        } else {

            this.bizType = bizType;
        }
    }

    public Map<String, Object> getExtMap() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            return (Map<String, Object>) ipChange.ipc$dispatch("getExtMap.()Ljava/util/Map;", new Object[]{this});
        }

        // Returns the field's own instance, so entries a caller puts into the returned map stay in
        // this object.
        if (extMap == null)
            extMap = new HashMap<>();

        return extMap;
    }

    public void setExtMap(Map<String, Object> extMap) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            ipChange.ipc$dispatch("setExtMap.(Ljava/util/Map;)V", new Object[]{this, extMap});

        } else {

            // Stores the caller's map by reference, so later changes to it show through getExtMap;
            // null is accepted and is replaced by a new empty map on the next get.
            this.extMap = extMap;
        }
    }

    public Map<String, String> getProfileExtMap() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            return (Map<String, String>) ipChange.ipc$dispatch("getProfileExtMap.()Ljava/util/Map;", new Object[]{this});
        }

        // Same lazy creation as getExtMap, so a null field becomes an empty String-to-String map
        // on first read.
        if (profileExtMap == null)
            profileExtMap = new HashMap<>();

        return profileExtMap;
    }

    public void setProfileExtMap(Map<String, String> profileExtMap) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            ipChange.ipc$dispatch("setProfileExtMap.(Ljava/util/Map;)V", new Object[]{this, profileExtMap});

        } else {

            // Stored by reference; a null stored here becomes an empty map at the next
            // getProfileExtMap.
            this.profileExtMap = profileExtMap;
        }
    }

    public Map<String, String> getGroupExtMap() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            return (Map<String, String>) ipChange.ipc$dispatch("getGroupExtMap.()Ljava/util/Map;", new Object[]{this});
        }

        // Created on first read when null, like the other two maps, so local callers can add
        // entries without a null check.
        if (groupExtMap == null)
            groupExtMap = new HashMap<>();

        return groupExtMap;
    }

    public void setGroupExtMap(Map<String, String> groupExtMap) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            ipChange.ipc$dispatch("setGroupExtMap.(Ljava/util/Map;)V", new Object[]{this, groupExtMap});

        } else {

            // Stored by reference, with null replaced by an empty map at the next getGroupExtMap.
            this.groupExtMap = groupExtMap;
        }
    }

    public long getLastMsgTime() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            // The long comes back boxed and is read through Number.longValue.
            return ((Number) ipChange.ipc$dispatch("getLastMsgTime.()J", new Object[]{this})).longValue();
        }

        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            // Boxed as a Long to fit the Object argument array.
            ipChange.ipc$dispatch("setLastMsgTime.(J)V", new Object[]{this, new Long(lastMsgTime)});

        } else {

            this.lastMsgTime = lastMsgTime;
        }
    }

    public String getSearchTag() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSearchTag.()Ljava/lang/String;", new Object[]{this});
        }

        return searchTag;
    }

    public void setSearchTag(String searchTag) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            ipChange.ipc$dispatch("setSearchTag.(Ljava/lang/String;)V", new Object[]{this, searchTag});

        } else {

            this.searchTag = searchTag;
        }
    }

    /**
     * Kept as a String, unlike the int cvsType in ConversationIdentifier; no parsing happens here.
     */
    public String getCvsType() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getCvsType.()Ljava/lang/String;", new Object[]{this});
        }

        return cvsType;
    }

    public void setCvsType(String cvsType) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            ipChange.ipc$dispatch("setCvsType.(Ljava/lang/String;)V", new Object[]{this, cvsType});

        } else {

            this.cvsType = cvsType;
        }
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

        } else {

            this.identityType = identityType;
        }
    }

    public String getLastMsgId() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getLastMsgId.()Ljava/lang/String;", new Object[]{this});
        }

        return lastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            ipChange.ipc$dispatch("setLastMsgId.(Ljava/lang/String;)V", new Object[]{this, lastMsgId});

        } else {

            this.lastMsgId = lastMsgId;
        }
    }

    public String getEntityType() {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getEntityType.()Ljava/lang/String;", new Object[]{this});
        }

        return entityType;
    }

    public void setEntityType(String entityType) {

        IpChange ipChange = $ipChange;

        if (ipChange != null) {
            ipChange.ipc$dispatch("setEntityType.(Ljava/lang/String;)V", new Object[]{this, entityType});

        } else {

            // Stored as given; unlike ConversationIdentifier, null is not marked as disallowed
            // here.
            this.entityType = entityType;
        }
    }
}
