/*
 * A mutable holder for one message's fields: identifiers, times, sender and receiver, conversation
 * target, payload text, status integers, search fields and two maps of extra data. A caller fills
 * it through one of the constructors or the setters. restoreSenseableData can also overwrite
 * selected fields from a map keyed by field name, and the strategy argument decides how the two
 * map fields are combined. toString prints most scalar fields for logging.
 */
package com.taobao.message.datasdk.orm.model;

import com.taobao.message.kit.util.CollectionUtil;

import java.util.Map;

public class MessagePO extends ChangeSenseableModel implements Cloneable {
    /**
     * Boxed so it can be null when no id is held. restoreSenseableData only accepts a Long under
     * the "id" key.
     */
    private Long id;
    private String msgID;
    private String clientID;
    /**
     * The three time fields are primitive longs, so they default to 0. restoreSenseableData only
     * changes them when it gets a boxed Long, which it then unboxes.
     */
    private long msgTime;
    private long modifyTime;
    private long sortedTime;
    private String senderId;
    private String senderType;
    private String receiverId;
    private String receiverType;
    private String convTargetId;
    private String convTargetType;
    private String convTargetEntityType;
    /**
     * Restored from an Integer value under "convTargetCvsType". A Long under that key is ignored.
     */
    private int convTargetCvsType;
    /**
     * Neither field-taking constructor sets this, so it stays 0 unless setConvTargetBizType is
     * called. restoreSenseableData has no branch for it.
     */
    private int convTargetBizType;
    private String convCode;
    private String msgData;
    private int msgType;
    private int readStatus;
    private int unReadcount;
    private int deleteStatus;
    private int sendStatus;
    private String tag;
    private String searchTag;
    private String searchText;
    private String summary;
    private String columnType;
    /**
     * The constructors and setters keep the caller's map reference rather than a copy. Later
     * changes the caller makes to that map show up here.
     */
    private Map<String, String> localData;
    /**
     * Values are typed Object, unlike localData whose values are Strings. Both maps are handled by
     * the strategy-dependent branches in restoreSenseableData.
     */
    private Map<String, Object> extInfo;
    /**
     * Starts at 0 and is not set by any constructor or by restoreSenseableData; only setQueryTime
     * changes it. toString does print it.
     */
    private long queryTime=0;
    /**
     * Only reachable through its getter and setter. It is not set by constructors,
     * restoreSenseableData or toString.
     */
    private Map<String, Object> viewMap;

    /**
     * Leaves every reference field null and every numeric field 0.
     */
    public MessagePO() {
    }

    /**
     * Takes 28 arguments and copies each one into the field of the same name. convTargetBizType,
     * queryTime and viewMap keep their defaults of 0, 0 and null.
     */
    public MessagePO(Long id, String msgID, String clientID, long msgTime, long modifyTime, long sortedTime, String senderId, String senderType, String receiverId, String receiverType, String convTargetId, String convTargetType, String convTargetEntityType, int convTargetCvsType, String convCode, String msgData, int msgType, int readStatus, int unReadcount, int deleteStatus, int sendStatus, String tag, String searchTag, String searchText, String summary, String columnType, Map<String, String> localData, Map<String, Object> extInfo) {
        this.id = id;
        this.msgID = msgID;
        this.clientID = clientID;
        this.msgTime = msgTime;
        this.modifyTime = modifyTime;
        this.sortedTime = sortedTime;
        this.senderId = senderId;
        this.senderType = senderType;
        this.receiverId = receiverId;
        this.receiverType = receiverType;
        this.convTargetId = convTargetId;
        this.convTargetType = convTargetType;
        this.convTargetEntityType = convTargetEntityType;
        this.convTargetCvsType = convTargetCvsType;
        this.convCode = convCode;
        this.msgData = msgData;
        this.msgType = msgType;
        this.readStatus = readStatus;
        this.unReadcount = unReadcount;
        this.deleteStatus = deleteStatus;
        this.sendStatus = sendStatus;
        this.tag = tag;
        this.searchTag = searchTag;
        this.searchText = searchText;
        this.summary = summary;
        this.columnType = columnType;
        this.localData = localData;
        this.extInfo = extInfo;
    }

    /**
     * Takes 26 arguments, which are the same as the other constructor's minus searchTag and
     * searchText. Those two therefore stay null, and convTargetBizType, queryTime and viewMap keep
     * their defaults.
     */
    public MessagePO(Long id, String msgID, String clientID, long msgTime, long modifyTime, long sortedTime, String senderId, String senderType, String receiverId, String receiverType, String convTargetId, String convTargetType, String convTargetEntityType, int convTargetCvsType, String convCode, String msgData, int msgType, int readStatus, int unReadcount, int deleteStatus, int sendStatus, String tag, String summary, String columnType, Map<String, String> localData, Map<String, Object> extInfo) {
        this.id = id;
        this.msgID = msgID;
        this.clientID = clientID;
        this.msgTime = msgTime;
        this.modifyTime = modifyTime;
        this.sortedTime = sortedTime;
        this.senderId = senderId;
        this.senderType = senderType;
        this.receiverId = receiverId;
        this.receiverType = receiverType;
        this.convTargetId = convTargetId;
        this.convTargetType = convTargetType;
        this.convTargetEntityType = convTargetEntityType;
        this.convTargetCvsType = convTargetCvsType;
        this.convCode = convCode;
        this.msgData = msgData;
        this.msgType = msgType;
        this.readStatus = readStatus;
        this.unReadcount = unReadcount;
        this.deleteStatus = deleteStatus;
        this.sendStatus = sendStatus;
        this.tag = tag;
        this.summary = summary;
        this.columnType = columnType;
        this.localData = localData;
        this.extInfo = extInfo;
    }

    /**
     * May return null, for example after the no-argument constructor or when null was passed as
     * id.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getClientID() {
        return clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(String receiverType) {
        this.receiverType = receiverType;
    }

    public String getConvTargetId() {
        return convTargetId;
    }

    public void setConvTargetId(String convTargetId) {
        this.convTargetId = convTargetId;
    }

    public String getConvTargetType() {
        return convTargetType;
    }

    public void setConvTargetType(String convTargetType) {
        this.convTargetType = convTargetType;
    }

    public String getConvTargetEntityType() {
        return convTargetEntityType;
    }

    public void setConvTargetEntityType(String convTargetEntityType) {
        this.convTargetEntityType = convTargetEntityType;
    }

    public int getConvTargetCvsType() {
        return convTargetCvsType;
    }

    public void setConvTargetCvsType(int convTargetCvsType) {
        this.convTargetCvsType = convTargetCvsType;
    }

    public int getConvTargetBizType() {
        return convTargetBizType;
    }

    public void setConvTargetBizType(int convTargetBizType) {
        this.convTargetBizType = convTargetBizType;
    }

    public String getConvCode() {
        return convCode;
    }

    public void setConvCode(String convCode) {
        this.convCode = convCode;
    }

    public String getMsgData() {
        return msgData;
    }

    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getUnReadcount() {
        return unReadcount;
    }

    public void setUnReadcount(int unReadcount) {
        this.unReadcount = unReadcount;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    /**
     * Returns the stored reference itself, so writing into the returned map changes this object's
     * data.
     */
    public Map<String, String> getLocalData() {
        return localData;
    }

    public void setLocalData(Map<String, String> localData) {
        this.localData = localData;
    }

    public Map<String, Object> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Map<String, Object> extInfo) {
        this.extInfo = extInfo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    /**
     * Returns 0 unless setQueryTime has been called.
     */
    public long getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }

    public long getSortedTime() {
        return sortedTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSortedTime(long sortedTime) {
        this.sortedTime = sortedTime;
    }

    public Map<String, Object> getViewMap() {
        return viewMap;
    }

    public void setViewMap(Map<String, Object> viewMap) {
        this.viewMap = viewMap;
    }

    /**
     * Copies values from map into the matching fields through their setters. Each key is handled
     * independently, so the order of the blocks does not affect the result. A value is applied
     * only if its runtime type matches exactly: String for text fields, Long for the long fields
     * and id, Integer for the int fields, and any Map for extInfo and localData. A key that is
     * absent, maps to null or holds another type leaves its field untouched, and unknown keys are
     * ignored. Fields without a branch here, such as convTargetBizType, queryTime and viewMap,
     * always keep their current values.
     */
    @Override
    public void restoreSenseableData(Map<String, Object> map, RestoreStrategy strategy) {
        // A null or empty map returns at once and changes nothing. This also keeps the containsKey
        // calls below from running on null.
        if(map==null||map.isEmpty()){
            return ;
        }
        // The instanceof test rejects null and other numeric types. For example, {"id": 5} with an
        // Integer 5 is skipped, while {"id": 5L} sets id to 5.
        if(map.containsKey("id")){
            Object value = map.get("id");
            if(value instanceof Long){
                setId((Long)value);
            }
        }

        if(map.containsKey("msgID")){
            Object value = map.get("msgID");
            if(value instanceof String){
                setMsgID((String)value);
            }
        }

        if(map.containsKey("clientID")){
            Object value = map.get("clientID");
            if(value instanceof String){
                setClientID((String)value);
            }
        }

        // Unboxing happens only after the instanceof check, so a null value cannot reach the
        // primitive setter. An Integer such as 1000 does not match Long and is skipped.
        if(map.containsKey("msgTime")){
            Object value = map.get("msgTime");
            if(value instanceof Long){
                setMsgTime((Long)value);
            }
        }

        if(map.containsKey("modifyTime")){
            Object value = map.get("modifyTime");
            if(value instanceof Long){
                setModifyTime((Long)value);
            }
        }

        if(map.containsKey("sortedTime")){
            Object value = map.get("sortedTime");
            if(value instanceof Long){
                setSortedTime((Long)value);
            }
        }

        if(map.containsKey("senderId")){
            Object value = map.get("senderId");
            if(value instanceof String){
                setSenderId((String)value);
            }
        }

        if(map.containsKey("columnType")){
            Object value = map.get("columnType");
            if(value instanceof String){
                setColumnType((String)value);
            }
        }

        if(map.containsKey("senderType")){
            Object value = map.get("senderType");
            if(value instanceof String){
                setSenderType((String)value);
            }
        }

        if(map.containsKey("receiverType")){
            Object value = map.get("receiverType");
            if(value instanceof String){
                setReceiverType((String)value);
            }
        }

        if(map.containsKey("receiverId")){
            Object value = map.get("receiverId");
            if(value instanceof String){
                setReceiverId((String)value);
            }
        }

        if(map.containsKey("convCode")){
            Object value = map.get("convCode");
            if(value instanceof String){
                setConvCode((String)value);
            }
        }

        if(map.containsKey("convTargetId")){
            Object value = map.get("convTargetId");
            if(value instanceof String){
                setConvTargetId((String)value);
            }
        }

        if(map.containsKey("convTargetType")){
            Object value = map.get("convTargetType");
            if(value instanceof String){
                setConvTargetType((String)value);
            }
        }

        if(map.containsKey("convTargetEntityType")){
            Object value = map.get("convTargetEntityType");
            if(value instanceof String){
                setConvTargetEntityType((String)value);
            }
        }

        // Int fields need a boxed Integer. A value of 3L, being a Long, fails the check and leaves
        // convTargetCvsType as it was.
        if(map.containsKey("convTargetCvsType")){
            Object value = map.get("convTargetCvsType");
            if(value instanceof Integer){
                setConvTargetCvsType((Integer) value);
            }
        }

        if(map.containsKey("msgData")){
            Object value = map.get("msgData");
            if(value instanceof String){
                setMsgData((String)value);
            }
        }

        if(map.containsKey("tag")){
            Object value = map.get("tag");
            if(value instanceof String){
                setTag((String)value);
            }
        }

        if(map.containsKey("searchTag")){
            Object value = map.get("searchTag");
            if(value instanceof String){
                setSearchTag((String)value);
            }
        }

        if(map.containsKey("searchText")){
            Object value = map.get("searchText");
            if(value instanceof String){
                setSearchText((String)value);
            }
        }


        if(map.containsKey("summary")){
            Object value = map.get("summary");
            if(value instanceof String){
                setSummary((String)value);
            }
        }


        // The same Integer-only rule applies to msgType and to the four status and count fields
        // that follow.
        if(map.containsKey("msgType")){
            Object value = map.get("msgType");
            if(value instanceof Integer){
                setMsgType((Integer) value);
            }
        }


        if(map.containsKey("readStatus")){
            Object value = map.get("readStatus");
            if(value instanceof Integer){
                setReadStatus((Integer) value);
            }
        }

        if(map.containsKey("unReadcount")){
            Object value = map.get("unReadcount");
            if(value instanceof Integer){
                setUnReadcount((Integer) value);
            }
        }

        if(map.containsKey("deleteStatus")){
            Object value = map.get("deleteStatus");
            if(value instanceof Integer){
                setDeleteStatus((Integer) value);
            }
        }

        if(map.containsKey("sendStatus")){
            Object value = map.get("sendStatus");
            if(value instanceof Integer){
                setSendStatus((Integer) value);
            }
        }

        // The map fields depend on strategy. With MERGE, the current map and the incoming one go
        // to CollectionUtil.mapMerge and its result is stored. With REPLACE, the incoming map
        // becomes the field. With any other strategy value, including null, nothing is changed
        // even though the key is present.
        if(map.containsKey("extInfo")){
            Object value = map.get("extInfo");
            if(value instanceof Map){
                // The current extInfo is passed as it stands and may be null, for example right
                // after the no-argument constructor.
                if (strategy==RestoreStrategy.RESTORE_STRATEGY_MAP_MERGE){
                    setExtInfo(CollectionUtil.mapMerge(extInfo,(Map<String,Object>) value));
                }else if (strategy==RestoreStrategy.RESTORE_STRATEGY_MAP_REPLACE){
                    setExtInfo((Map<String,Object>)value);
                }
            }
        }

        // The cast to Map<String,String> is unchecked. Only the outer value is tested for being a
        // Map; its entries are not inspected here.
        if(map.containsKey("localData")){
            Object value = map.get("localData");
            if(value instanceof Map){
                // The same merge path as extInfo, applied to localData.
                if (strategy==RestoreStrategy.RESTORE_STRATEGY_MAP_MERGE){
                    setLocalData(CollectionUtil.mapMerge(localData,(Map<String,String>) value));
                }else if (strategy==RestoreStrategy.RESTORE_STRATEGY_MAP_REPLACE){
                    setLocalData((Map<String,String>) value);
                }
            }
        }


    }

    /**
     * String fields are wrapped in single quotes, so a null senderId prints as senderId='null'.
     * Numeric fields and id print bare, as in id=null or msgTime=0. It leaves out sortedTime,
     * convTargetCvsType, convTargetBizType, searchTag, searchText and all three maps, while
     * queryTime is included.
     */
    @Override
    public String toString() {
        return "MessagePO{" +
                "id=" + id +
                ", msgID='" + msgID + '\'' +
                ", clientID='" + clientID + '\'' +
                ", msgTime=" + msgTime +
                ", modifyTime=" + modifyTime +
                ", senderId='" + senderId + '\'' +
                ", senderType='" + senderType + '\'' +
                ", receiverId='" + receiverId + '\'' +
                ", receiverType='" + receiverType + '\'' +
                ", convTargetId='" + convTargetId + '\'' +
                ", convTargetType='" + convTargetType + '\'' +
                ", convTargetEntityType='" + convTargetEntityType + '\'' +
                ", convCode='" + convCode + '\'' +
                ", msgData='" + msgData + '\'' +
                ", msgType=" + msgType +
                ", readStatus=" + readStatus +
                ", unReadcount=" + unReadcount +
                ", deleteStatus=" + deleteStatus +
                ", sendStatus=" + sendStatus +
                ", tag='" + tag + '\'' +
                ", summary='" + summary + '\'' +
                ", columnType='" + columnType + '\'' +
                ", queryTime=" + queryTime +
                '}';
    }
}
