/*
 * Serializable holder for one profile returned by the profile query, with private string fields
 * and plain getter/setter pairs that fastjson fills from the response array. The tags field is
 * kept as one raw string, and nothing here parses it. Each accessor first forwards to $ipChange
 * when it is set. Otherwise it reads or writes its field directly with no checks, so nulls and
 * empty strings pass straight through.
 */
package com.taobao.homeai.message.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class IHomeRelationProfileDTO implements Serializable  {
    /**
     * An explicit id, so Java serialization does not derive one from the class shape; changing the
     * fields leaves it at -1.
     */
    private static final long serialVersionUID = -1;
    /**
     * Static and transient, so it never becomes part of a serialized profile.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * 标签信息
     */
    private String tags;
    /**
     * 业务标识符
     */
    private String bizType;
    /**
     * 展示名称
     */
    private String displayName;
    /**
     * 头像url
     */
    private String headUrl;
    /**
     * 关系人对应关系类型
     */
    private String relationType;
    /**
     * 主账户accountId
     */
    private String targetAccountId;
    /**
     * 主账户类型
     */
    private String targetAccountType;

    public String getTags() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getTags.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns the tags text exactly as received; any structure inside it is for callers to
        // read.
        return tags;
    }

    public void setTags(String tags) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTags.(Ljava/lang/String;)V", new Object[]{this, tags});
            return;
        }
        this.tags = tags;
    }

    public String getBizType() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
        }
        // Read-only as far as this class goes: stored and returned with no validation.
        return bizType;
    }

    public void setBizType(String bizType) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this, bizType});
            return;
        }
        this.bizType = bizType;
    }

    public String getDisplayName() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", new Object[]{this});
        }
        return displayName;
    }

    public void setDisplayName(String displayName) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setDisplayName.(Ljava/lang/String;)V", new Object[]{this, displayName});
            return;
        }
        this.displayName = displayName;
    }

    public String getHeadUrl() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getHeadUrl.()Ljava/lang/String;", new Object[]{this});
        }
        // Returned as the raw string from the response; it is not checked to be a well-formed
        // link.
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setHeadUrl.(Ljava/lang/String;)V", new Object[]{this, headUrl});
            return;
        }
        this.headUrl = headUrl;
    }

    public String getRelationType() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getRelationType.()Ljava/lang/String;", new Object[]{this});
        }
        return relationType;
    }

    public void setRelationType(String relationType) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setRelationType.(Ljava/lang/String;)V", new Object[]{this, relationType});
            return;
        }
        this.relationType = relationType;
    }

    public String getTargetAccountId() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getTargetAccountId.()Ljava/lang/String;", new Object[]{this});
        }
        // Held as a string, so ids are compared and passed along as text with no numeric
        // conversion.
        return targetAccountId;
    }

    public void setTargetAccountId(String targetAccountId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTargetAccountId.(Ljava/lang/String;)V", new Object[]{this, targetAccountId});
            return;
        }
        this.targetAccountId = targetAccountId;
    }

    public String getTargetAccountType() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getTargetAccountType.()Ljava/lang/String;", new Object[]{this});
        }
        return targetAccountType;
    }

    public void setTargetAccountType(String targetAccountType) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTargetAccountType.(Ljava/lang/String;)V", new Object[]{this, targetAccountType});
            return;
        }
        // Last of the setters fastjson can call; a field missing from the response simply stays
        // null.
        this.targetAccountType = targetAccountType;
    }

}
