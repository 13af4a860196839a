/*
 * Models a group as a Serializable bean: its identity (namespace and entityId), display text,
 * type, member account ids, create and modify times, linked groups, a deleted flag and two
 * string-to-string extension maps. Every getter and setter, and toString, first checks the static
 * $ipChange. When it is set, the call is passed with a signature string and an Object array to
 * ipc$dispatch instead of touching any field. All fields use wrapper or reference types, so each
 * can be null, meaning not set. toString prints every field in declaration order.
 */
package com.taobao.message.group_adapter.remote_model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Amp协议的群模型
 */
public class GroupDTO implements Serializable {

    /**
     * Static, so it is not written into a serialized GroupDTO and is shared by all instances.
     * While it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * A fixed value keeps the serialized form's version stable across edits to the class. Changing
     * it makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = -1L;

    /**
     * Integer rather than int, so an unset namespace stays null instead of defaulting to 0.
     * Unboxing it directly when null throws NullPointerException.
     */
    private Integer namespace;
    
    private String entityId;
    
    private String name;
    
    private String summary;
    
    private String notice;
    
    private String type;
    
    /**
     * Stored and returned by reference. Neither the setter nor the getter copies the list, so the
     * caller and this object share and can both change it.
     */
    private List<String> accountIds;
    
    private String headPic;
    
    /**
     * createTime and modifyTime are Long, so each stays null until set. toString prints them as
     * raw numbers, or as null.
     */
    private Long createTime;
    
    private Long modifyTime;
    
    private String bizType;
    
    private List<String> linkGroups;
    
    @Deprecated
    private String attributes;
    
    /**
     * A Boolean, so it has three states: true, false, or null when never set. Code that unboxes
     * getDeleted() directly gets a NullPointerException on null.
     */
    private Boolean isDeleted;
    
    /**
     * bizExt and ampExt are separate maps with String keys and values. Each is stored and returned
     * by reference, like the lists.
     */
    private Map<String, String> bizExt;

    private Map<String,String> ampExt;

    public Integer getNamespace() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatcher returns an Object. The cast needs an Integer or null, or a
            // ClassCastException follows.
            return (Integer) ipChange.ipc$dispatch("getNamespace.()Ljava/lang/Integer;", new Object[]{this});
        }
        return namespace;
    }

    public void setNamespace(Integer namespace) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNamespace.(Ljava/lang/Integer;)V", new Object[]{this,namespace});
            return;
        }
        this.namespace = namespace;
    }

    public String getEntityId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getEntityId.()Ljava/lang/String;", new Object[]{this});
        }
        return entityId;
    }

    public void setEntityId(String entityId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEntityId.(Ljava/lang/String;)V", new Object[]{this,entityId});
            return;
        }
        this.entityId = entityId;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this,name});
            return;
        }
        this.name = name;
    }

    public String getSummary() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getSummary.()Ljava/lang/String;", new Object[]{this});
        }
        return summary;
    }

    public void setSummary(String summary) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSummary.(Ljava/lang/String;)V", new Object[]{this,summary});
            return;
        }
        this.summary = summary;
    }

    public String getNotice() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getNotice.()Ljava/lang/String;", new Object[]{this});
        }
        return notice;
    }

    public void setNotice(String notice) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNotice.(Ljava/lang/String;)V", new Object[]{this,notice});
            return;
        }
        this.notice = notice;
    }

    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this,type});
            return;
        }
        this.type = type;
    }

    public List<String> getAccountIds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The cast to a raw List checks no elements. A list of non-String elements from the
            // dispatcher fails only later, when an element is used as a String.
            return (List) ipChange.ipc$dispatch("getAccountIds.()Ljava/util/List;", new Object[]{this});
        }
        return accountIds;
    }

    public void setAccountIds(List<String> accountIds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAccountIds.(Ljava/util/List;)V", new Object[]{this,accountIds});
            return;
        }
        this.accountIds = accountIds;
    }

    public String getHeadPic() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getHeadPic.()Ljava/lang/String;", new Object[]{this});
        }
        return headPic;
    }

    public void setHeadPic(String headPic) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setHeadPic.(Ljava/lang/String;)V", new Object[]{this,headPic});
            return;
        }
        this.headPic = headPic;
    }

    public Long getCreateTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("getCreateTime.()Ljava/lang/Long;", new Object[]{this});
        }
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCreateTime.(Ljava/lang/Long;)V", new Object[]{this,createTime});
            return;
        }
        this.createTime = createTime;
    }

    public Long getModifyTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Long) ipChange.ipc$dispatch("getModifyTime.()Ljava/lang/Long;", new Object[]{this});
        }
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setModifyTime.(Ljava/lang/Long;)V", new Object[]{this,modifyTime});
            return;
        }
        this.modifyTime = modifyTime;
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
            ipChange.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this,bizType});
            return;
        }
        this.bizType = bizType;
    }

    public List<String> getLinkGroups() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getLinkGroups.()Ljava/util/List;", new Object[]{this});
        }
        return linkGroups;
    }

    public void setLinkGroups(List<String> linkGroups) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLinkGroups.(Ljava/util/List;)V", new Object[]{this,linkGroups});
            return;
        }
        this.linkGroups = linkGroups;
    }

    public String getAttributes() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAttributes.()Ljava/lang/String;", new Object[]{this});
        }
        return attributes;
    }

    public void setAttributes(String attributes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAttributes.(Ljava/lang/String;)V", new Object[]{this,attributes});
            return;
        }
        this.attributes = attributes;
    }

    /**
     * Bean introspection derives the property name deleted from this getDeleted/setDeleted pair,
     * not isDeleted, even though the field is named isDeleted.
     */
    public Boolean getDeleted() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("getDeleted.()Ljava/lang/Boolean;", new Object[]{this});
        }
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDeleted.(Ljava/lang/Boolean;)V", new Object[]{this,deleted});
            return;
        }
        // Assigns the field without this., which works because the parameter is named deleted and
        // does not shadow it.
        isDeleted = deleted;
    }

    public Map<String, String> getBizExt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // A raw Map cast with no key or value check, as with the list getters.
            return (Map) ipChange.ipc$dispatch("getBizExt.()Ljava/util/Map;", new Object[]{this});
        }
        return bizExt;
    }

    public void setBizExt(Map<String, String> bizExt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setBizExt.(Ljava/util/Map;)V", new Object[]{this,bizExt});
            return;
        }
        this.bizExt = bizExt;
    }

    public Map<String, String> getAmpExt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getAmpExt.()Ljava/util/Map;", new Object[]{this});
        }
        return ampExt;
    }

    public void setAmpExt(Map<String, String> ampExt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAmpExt.(Ljava/util/Map;)V", new Object[]{this,ampExt});
            return;
        }
        this.ampExt = ampExt;
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When dispatched, the fields are not formatted at all, and the dispatcher's String is
            // returned as is.
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // String fields are wrapped in single quotes, and an unset one prints as 'null' inside
        // them. Numbers, Booleans, lists and maps print bare through their own toString. For
        // example, with only namespace 3, name "A" and accountIds [a, b] set, the output begins
        // GroupDTO{namespace=3, entityId='null', name='A', and later shows accountIds=[a, b].
        return "GroupDTO{" +
                "namespace=" + namespace +
                ", entityId='" + entityId + '\'' +
                ", name='" + name + '\'' +
                ", summary='" + summary + '\'' +
                ", notice='" + notice + '\'' +
                ", type='" + type + '\'' +
                ", accountIds=" + accountIds +
                ", headPic='" + headPic + '\'' +
                ", createTime=" + createTime +
                ", modifyTime=" + modifyTime +
                ", bizType='" + bizType + '\'' +
                ", linkGroups=" + linkGroups +
                ", attributes='" + attributes + '\'' +
                ", isDeleted=" + isDeleted +
                ", bizExt=" + bizExt +
                ", ampExt=" + ampExt +
                '}';
    }
}
