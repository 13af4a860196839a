// Stand-in for the calendar service's schedule (com.taobao.calendar.aidl.model.ScheduleDTO): the fields a page's reminder is set with.
package com.taobao.calendar.aidl.model;

public class ScheduleDTO {
    private String eventId;
    private int sourceId;
    private String startTime;
    private String endTime;
    private String title;
    private String link;
    private int remind;
    private String description;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
