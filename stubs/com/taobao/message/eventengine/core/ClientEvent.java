// Stand-in for the message event engine's client event (its package holds no first-commit file): what UploadManager reports, its type, name, id, time and data.
package com.taobao.message.eventengine.core;

import java.util.Map;

/**
 * A client event reported to the server (UploadManager): its service type ("IM", "IMBA"), name,
 * id, time and extra data.
 */
public class ClientEvent {
    private String serviceType;
    private String eventName;
    private String eventId;
    private long eventTime;
    private Map<String, Object> ext;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }
}
