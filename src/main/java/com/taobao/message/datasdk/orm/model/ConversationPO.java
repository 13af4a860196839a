/*
 * Holds one conversation record: ids, business and conversation type codes, target and entity
 * descriptors, modify time, remind type, status and position, plus three maps for extension, local
 * and view data. Plain getters and setters wrap each field, and each one first forwards to
 * $ipChange when that static field is set. restoreSenseableData, declared abstract in
 * ChangeSenseableModel, copies typed values from a map back into fields through those setters and
 * uses the given strategy to replace or merge the two map fields. toString renders most scalar
 * fields as text.
 */
package com.taobao.message.datasdk.orm.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.CollectionUtil;

import java.util.Map;

public class ConversationPO extends ChangeSenseableModel implements Cloneable {

    public static transient volatile IpChange $ipChange;

    /**
     * Boxed, so unlike the primitive fields it can hold null, which is its value until one is set.
     */
    private Long id;

    private String convCode;
    private String conversationData;
    /**
     * bizType and cvsType start at -1 after the no-arg constructor, while remindType, status and
     * position start at 0.
     */
    private int bizType = -1;
    private int cvsType = -1;
    private String columnType;
    private String targetId;
    private String targetType;
    private String entityType;
    private long modifyTime;
    private int remindType;
    private int status;
    private int position;
    /**
     * extInfo, localData and viewMap can stay null: neither constructor allocates them, and the
     * parameterised constructor never sets viewMap.
     */
    private Map<String, Object> extInfo;
    private Map<String,String> localData;
    private Map<String, Object> viewMap;

    /**
     * Leaves every field at its default; callers then fill it through setters or
     * restoreSenseableData.
     */
    public ConversationPO(){}

    /**
     * Parameter order differs from field order: position comes before status, so swapping those
     * two int arguments still compiles. The maps are stored by reference, not copied.
     */
    public ConversationPO(Long id, String convCode, String conversationData,
                          int bizType, int cvsType,
                          String columnType, String targetId, String targetType, String entityType,
                          long modifyTime, int remindType, int position, int status,
                          Map<String, Object> extInfo, Map<String,String> localData
                          ){
        this.id = id;
        this.convCode = convCode;
        this.conversationData = conversationData;
        this.bizType = bizType;
        this.cvsType = cvsType;
        this.columnType = columnType;
        this.targetId = targetId;
        this.targetType = targetType;
        this.entityType = entityType;
        this.modifyTime = modifyTime;
        this.remindType = remindType;
        this.position = position;
        this.status = status;
        this.extInfo = extInfo;
        this.localData = localData;
    }

    public Long getId() {
        IpChange ipChange = $ipChange;
        // The forwarded result is cast to Long, so a handler must return a Long or null.
        return ipChange != null ? (Long) ipChange.ipc$dispatch("getId.()Ljava/lang/Long;", new Object[]{this}) : id;
    }

    /**
     * restoreSenseableData also goes through this setter, so a forwarding handler sees restored
     * ids too.
     */
    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/Long;)V", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getConvCode() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getConvCode.()Ljava/lang/String;", new Object[]{this}) : convCode;
    }

    public void setConvCode(String convCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setConvCode.(Ljava/lang/String;)V", new Object[]{this, convCode});
        } else {
            this.convCode = convCode;
        }
    }

    public String getConversationData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getConversationData.()Ljava/lang/String;", new Object[]{this}) : conversationData;
    }

    public void setConversationData(String conversationData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setConversationData.(Ljava/lang/String;)V", new Object[]{this, conversationData});
        } else {
            this.conversationData = conversationData;
        }
    }

    public String getColumnType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getColumnType.()Ljava/lang/String;", new Object[]{this}) : columnType;
    }

    public void setColumnType(String columnType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setColumnType.(Ljava/lang/String;)V", new Object[]{this, columnType});
        } else {
            this.columnType = columnType;
        }
    }

    public int getBizType() {
        IpChange ipChange = $ipChange;
        // The forwarded result is read as a Number and narrowed with intValue, so any numeric box
        // is accepted.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getBizType.()I", new Object[]{this})).intValue() : bizType;
    }

    public void setBizType(int bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive argument is boxed into the Object array passed to ipc$dispatch.
            ipChange.ipc$dispatch("setBizType.(I)V", new Object[]{this, new Integer(bizType)});
        } else {
            this.bizType = bizType;
        }
    }

    public String getTargetId() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[]{this}) : targetId;
    }

    public void setTargetId(String targetId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[]{this, targetId});
        } else {
            this.targetId = targetId;
        }
    }

    public String getTargetType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getTargetType.()Ljava/lang/String;", new Object[]{this}) : targetType;
    }

    public void setTargetType(String targetType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargetType.(Ljava/lang/String;)V", new Object[]{this, targetType});
        } else {
            this.targetType = targetType;
        }
    }

    public String getEntityType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getEntityType.()Ljava/lang/String;", new Object[]{this}) : entityType;
    }

    public void setEntityType(String entityType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEntityType.(Ljava/lang/String;)V", new Object[]{this, entityType});
        } else {
            this.entityType = entityType;
        }
    }

    public long getModifyTime() {
        IpChange ipChange = $ipChange;
        // Same as the int getters: any Number result is widened or narrowed to long with
        // longValue.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getModifyTime.()J", new Object[]{this})).longValue() : modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setModifyTime.(J)V", new Object[]{this, new Long(modifyTime)});
        } else {
            this.modifyTime = modifyTime;
        }
    }

    public int getStatus() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getStatus.()I", new Object[]{this})).intValue() : status;
    }

    public void setStatus(int status) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStatus.(I)V", new Object[]{this, new Integer(status)});
        } else {
            this.status = status;
        }
    }

    /**
     * Returns the stored map itself, so a caller's edits change this object's extInfo.
     */
    public Map<String, Object> getExtInfo() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Map) ipChange.ipc$dispatch("getExtInfo.()Ljava/util/Map;", new Object[]{this}) : extInfo;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setExtInfo.(Ljava/util/Map;)V", new Object[]{this, extInfo});
        } else {
            this.extInfo = extInfo;
        }
    }

    public Map<String, String> getLocalData() {
        IpChange ipChange = $ipChange;
        // The forwarded result goes through a raw Map cast, so its key and value types are not
        // checked.
        return ipChange != null ? (Map) ipChange.ipc$dispatch("getLocalData.()Ljava/util/Map;", new Object[]{this}) : localData;
    }

    public void setLocalData(Map<String, String> localData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLocalData.(Ljava/util/Map;)V", new Object[]{this, localData});
        } else {
            this.localData = localData;
        }
    }

    public int getRemindType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getRemindType.()I", new Object[]{this})).intValue() : remindType;
    }

    public void setRemindType(int remindType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRemindType.(I)V", new Object[]{this, new Integer(remindType)});
        } else {
            this.remindType = remindType;
        }
    }

    public int getPosition() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getPosition.()I", new Object[]{this})).intValue() : position;
    }

    public void setPosition(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPosition.(I)V", new Object[]{this, new Integer(position)});
        } else {
            this.position = position;
        }
    }

    public int getCvsType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getCvsType.()I", new Object[]{this})).intValue() : cvsType;
    }

    public void setCvsType(int cvsType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCvsType.(I)V", new Object[]{this, new Integer(cvsType)});
        } else {
            this.cvsType = cvsType;
        }
    }

    public Map<String, Object> getViewMap() {
        IpChange ipChange = $ipChange;
        // Filled only through setViewMap; neither the constructor nor restoreSenseableData sets
        // it.
        return ipChange != null ? (Map) ipChange.ipc$dispatch("getViewMap.()Ljava/util/Map;", new Object[]{this}) : viewMap;
    }

    public void setViewMap(Map<String, Object> viewMap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setViewMap.(Ljava/util/Map;)V", new Object[]{this, viewMap});
        } else {
            this.viewMap = viewMap;
        }
    }

    /**
     * Null or empty dataMap leaves the object unchanged. Each known key is applied only when its
     * value has the exact boxed type: Long for id and modifyTime, Integer for the int fields,
     * String for the strings, Map for the two map fields. A value of any other type is skipped
     * silently. conversationData, viewMap and unknown keys are ignored.
     */
    @Override
    public void restoreSenseableData(Map<String, Object> dataMap, RestoreStrategy restoreOption) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("restoreSenseableData.(Ljava/util/Map;Lcom/taobao/message/datasdk/orm/model/ChangeSenseableModel$RestoreStrategy;)V", new Object[]{this, dataMap, restoreOption});
        } else if (dataMap != null && !dataMap.isEmpty()) {
            //主键id
            if (dataMap.containsKey("id")) {
                // A key that is present with a null value fails the instanceof test, so null never
                // overwrites a field here.
                Object value = dataMap.get("id");
                if (value instanceof Long) {
                    // Goes through the setter rather than the field, so a forwarding handler also
                    // sees restored values.
                    setId((Long) value);
                }
            }
            if (dataMap.containsKey("convCode")) {
                Object value = dataMap.get("convCode");
                if (value instanceof String) {
                    setConvCode((String) value);
                }
            }
            if (dataMap.containsKey("bizType")) {
                Object value = dataMap.get("bizType");
                if (value instanceof Integer) {
                    // The unboxing cannot meet null, because instanceof is false for null.
                    setBizType((Integer) value);
                }
            }
            if (dataMap.containsKey("cvsType")) {
                Object value = dataMap.get("cvsType");
                if (value instanceof Integer) {
                    setCvsType((Integer) value);
                }
            }
            if (dataMap.containsKey("columnType")) {
                Object value = dataMap.get("columnType");
                if (value instanceof String) {
                    // An empty string passes the String check and overwrites the current value.
                    setColumnType((String) value);
                }
            }
            if (dataMap.containsKey("targetId")) {
                Object value = dataMap.get("targetId");
                if (value instanceof String) {
                    setTargetId((String) value);
                }
            }
            if (dataMap.containsKey("targetType")) {
                Object value = dataMap.get("targetType");
                if (value instanceof String) {
                    setTargetType((String) value);
                }
            }
            if (dataMap.containsKey("entityType")) {
                Object value = dataMap.get("entityType");
                if (value instanceof String) {
                    setEntityType((String) value);
                }
            }
            if (dataMap.containsKey("modifyTime")) {
                Object value = dataMap.get("modifyTime");
                // An Integer value fails this Long check, so modifyTime given as Integer 5 leaves
                // the old time in place.
                if (value instanceof Long) {
                    setModifyTime((Long) value);
                }
            }
            if (dataMap.containsKey("status")) {
                Object value = dataMap.get("status");
                if (value instanceof Integer) {
                    setStatus((Integer) value);
                }
            }
            if (dataMap.containsKey("extInfo")) {
                Object value = dataMap.get("extInfo");
                if (value instanceof Map) {
                    // MERGE passes the current extInfo and the incoming map to
                    // CollectionUtil.mapMerge and stores its result, REPLACE stores the incoming
                    // map itself, and a null strategy changes nothing.
                    if (restoreOption == RestoreStrategy.RESTORE_STRATEGY_MAP_MERGE) {
                        // Reads the field directly, so the current map passed in may be null when
                        // extInfo was never set.
                        setExtInfo(CollectionUtil.mapMerge(extInfo, (Map)value));
                    } else if (restoreOption == RestoreStrategy.RESTORE_STRATEGY_MAP_REPLACE) {
                        setExtInfo((Map)value);
                    }
                }
            }
            if (dataMap.containsKey("localData")) {
                Object value = dataMap.get("localData");
                if (value instanceof Map) {
                    if (restoreOption == RestoreStrategy.RESTORE_STRATEGY_MAP_MERGE) {
                        // Same strategy rules as extInfo; the raw Map cast does not check that the
                        // incoming values are Strings.
                        setLocalData(CollectionUtil.mapMerge(localData, (Map)value));
                    } else if (restoreOption == RestoreStrategy.RESTORE_STRATEGY_MAP_REPLACE) {
                        setLocalData((Map)value);
                    }
                }
            }
            if (dataMap.containsKey("remindType")) {
                Object value = dataMap.get("remindType");
                if (value instanceof Integer) {
                    // Applied last together with position, after the map fields; the order does
                    // not matter because each key sets a separate field.
                    setRemindType((Integer) value);
                }
            }
            if (dataMap.containsKey("position")) {
                Object value = dataMap.get("position");
                if (value instanceof Integer) {
                    setPosition((Integer) value);
                }
            }
        }
    }

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        // Prints conversationData without quotes while the other strings are quoted, and leaves
        // out cvsType, position and all three maps.
        return ipChange != null ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "ConversationPO{id=" + id + ", convCode='" + convCode + "', conversationData=" + conversationData + ", bizType=" + bizType + ", columnType='" + columnType + "', targetId='" + targetId + "', targetType='" + targetType + "', entityType='" + entityType + "', modifyTime=" + modifyTime + ", remindType=" + remindType + ", status=" + status + "}";
    }
}
