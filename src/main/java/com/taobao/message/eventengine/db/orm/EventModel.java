package com.taobao.message.eventengine.db.orm;

/**
 * A stored event of the "event" table (EventModelDao): its id, event id (unique), name, JSON
 * extras and creation and change times.
 */
public class EventModel {
    private Long id;
    private String eventId;
    private String eventName;
    private String ext;
    private long createTime;
    private long modifyTime;

    public EventModel() {
    }

    public EventModel(Long id, String eventId, String eventName, String ext, long createTime, long modifyTime) {
        this.id = id;
        this.eventId = eventId;
        this.eventName = eventName;
        this.ext = ext;
        this.createTime = createTime;
        this.modifyTime = modifyTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }
}
