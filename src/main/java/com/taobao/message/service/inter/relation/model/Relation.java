/*
 * Models one relation record for a target, with business type, block flag, remark name, timestamps
 * and an extension map. Each getter and setter first checks the static $ipChange hook; when the
 * hook is non-null, the call goes to ipc$dispatch instead of touching the field. Identity through
 * equals and hashCode depends only on targetId, so records that differ in bizType or any other
 * field still compare equal.
 */
package com.taobao.message.service.inter.relation.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class Relation {
    /**
     * Shared static hook. Each method reads it once into a local before testing it, and instanceof
     * is false for null, so a null hook selects the plain field path.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * This is the only field that equals and hashCode look at, so two relations with the same
     * targetId count as one record even across business types.
     */
    private String targetId;
    private String targetAccountType;
    /**
     * 业务类型
     */
    private String bizType;
    /**
     * spell name
     */
    private String spells;
    /**
     * 是否拉黑，拉黑就是true，不拉黑false，（默认未拉黑）
     */
    private boolean isBlack;
    /**
     * 名片信息中的关系类型
     */
    private String relationType;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * profile 最后更新时间
     */
    private long modifyTime;
    /**
     * 本地时间
     */
    private long localTime;
    /**
     * 其他信息
     */
    private Map<String, String> extInfo;
    /**
     * 备注名称
     */
    private String targetRemarkName;

    public String getSpells() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getSpells.()Ljava/lang/String;", new Object[]{this});
        } else {
            return spells;
        }
    }

    public void setSpells(String spells) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSpells.(Ljava/lang/String;)V", new Object[]{this, spells});
        } else {
            this.spells = spells;
        }
    }

    public boolean isBlack() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Dispatch returns an Object, so the result is cast to Boolean and unboxed to match
            // the primitive return type.
            return ((Boolean) ipChange.ipc$dispatch("isBlack.()Z", new Object[]{this})).booleanValue();
        } else {
            return isBlack;
        }
    }

    public void setBlack(boolean black) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The flag is boxed with new Boolean because the argument array holds only objects.
            ipChange.ipc$dispatch("setBlack.(Z)V", new Object[]{this, new Boolean(black)});
        } else {
            isBlack = black;
        }
    }

    /**
     * Each getter here returns the stored value as it is; getExtInfo is the only one that creates
     * a value when the field is empty.
     */
    public String getTargetId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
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

    public String getTargetAccountType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTargetAccountType.()Ljava/lang/String;", new Object[]{this});
        } else {
            return targetAccountType;
        }
    }

    public void setTargetAccountType(String targetAccountType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetAccountType.(Ljava/lang/String;)V", new Object[]{this, targetAccountType});
        } else {
            this.targetAccountType = targetAccountType;
        }
    }

    public long getModifyTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getModifyTime.()J", new Object[]{this})).longValue();
        } else {
            return modifyTime;
        }
    }

    public void setModifyTime(long modifyTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setModifyTime.(J)V", new Object[]{this, new Long(modifyTime)});
        } else {
            this.modifyTime = modifyTime;
        }
    }

    public long getCreateTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getCreateTime.()J", new Object[]{this})).longValue();
        } else {
            return createTime;
        }
    }

    public void setCreateTime(long createTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCreateTime.(J)V", new Object[]{this, new Long(createTime)});
        } else {
            this.createTime = createTime;
        }
    }

    public String getRelationType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getRelationType.()Ljava/lang/String;", new Object[]{this});
        } else {
            return relationType;
        }
    }

    public void setRelationType(String relationType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRelationType.(Ljava/lang/String;)V", new Object[]{this, relationType});
        } else {
            this.relationType = relationType;
        }
    }


    public Map<String, String> getExtInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("getExtInfo.()Ljava/util/Map;", new Object[]{this});
        } else {
            // Creates the map on first access, so callers can put entries without a null check.
            // The new map is kept in the field, so later reads see the same entries.
            if(extInfo == null){
                extInfo = new HashMap<>();
            }
            return extInfo;
        }
    }

    public void setExtInfo(Map<String, String> extInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExtInfo.(Ljava/util/Map;)V", new Object[]{this, extInfo});
        } else {
            // Accepts null, unlike BaseProfile.setExtInfo; the next getExtInfo call then replaces
            // the null with a fresh empty map.
            this.extInfo = extInfo;
        }
    }

    public String getTargetRemarkName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTargetRemarkName.()Ljava/lang/String;", new Object[]{this});
        } else {
            return targetRemarkName;
        }
    }

    public void setTargetRemarkName(String targetRemarkName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTargetRemarkName.(Ljava/lang/String;)V", new Object[]{this, targetRemarkName});
        } else {
            this.targetRemarkName = targetRemarkName;
        }
    }

    public String getBizType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this});
        } else {
            return bizType;
        }
    }

    public void setBizType(String bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this, bizType});
        } else {
            this.bizType = bizType;
        }
    }

    public long getLocalTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getLocalTime.()J", new Object[]{this})).longValue();
        } else {
            return localTime;
        }
    }

    public void setLocalTime(long localTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLocalTime.(J)V", new Object[]{this, new Long(localTime)});
        } else {
            this.localTime = localTime;
        }
    }

    /**
     * Because hashCode and equals use only targetId, putting relations for several business types
     * of one target into a HashSet keeps just the first one added.
     */
    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        } else {
            // Hashes targetId alone to stay consistent with equals. Example: a null targetId gives
            // 31 * 1 + 0 = 31; otherwise the result is 31 plus the string's own hash, and int
            // overflow wraps silently.
            final int prime = 31;
            int result = 1;
            result = prime * result + ((targetId == null) ? 0 : targetId.hashCode());
            return result;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // When the hook is set, its answer is returned directly. Otherwise the checks below run in
        // order: same reference, then null, then exact class match, then a null-safe targetId
        // comparison.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        } else if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses an exact class comparison rather than instanceof, so a Relation never equals an
        // instance of a subclass and equals stays symmetric.
        if (getClass() != obj.getClass())
            return false;
        // Example: relations with targetId "a" and bizTypes "x" and "y" pass every check here and
        // return true; two relations that both have a null targetId are also equal.
        Relation other = (Relation) obj;
        if (targetId == null) {
            if (other.targetId != null)
                return false;
        } else if (!targetId.equals(other.targetId))
            return false;
        return true;
    }
}
