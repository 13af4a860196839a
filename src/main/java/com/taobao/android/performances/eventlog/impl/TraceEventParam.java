/*
 * Holds one trace report mapped from JSON. fastjson fills the fields by their JSONField names, and
 * the bridge reads them back through the getters to pass to TraceLogger. type decides, in batch
 * uploads, whether the item is logged as an operation or an event. cntID and refID are used only
 * on the operation path. toString renders the fields as "name: value; " pairs in the same order
 * TraceLogger uses, but leaves out type and eventType.
 */
package com.taobao.android.performances.eventlog.impl;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class TraceEventParam {
    /**
     * Appended after every pair, including the last, so the rendered text always ends with "; ".
     */
    private static final String SPLIT_SIGN = "; ";

    /**
     * Public and non-final, with every field at its default: null strings, eventTime 0 and
     * eventType 0.
     */
    public static TraceEventParam DEFAULT_EVENT_PARAM = new TraceEventParam();

    // 上报标志 : operation ( 操作埋点 ) or event ( 离散点 )
    @JSONField(name = "type")
    private String type;

    @JSONField(name = "cntID")
    private String cntID;

    @JSONField(name = "refID")
    private String refID;

    @JSONField(name = "module")
    private String module;

    @JSONField(name = "tag")
    private String tag;

    // 事件发生时间
    @JSONField(name = "eventTime")
    private long eventTime;

    @JSONField(name = "eventName")
    private String eventName;

    // 对应eventName的code值
    @JSONField(name = "eventCode")
    private String eventCode;

    // 错误信息或额外描述
    @JSONField(name = "codeMsg")
    private String codeMsg;

    @JSONField(name = "eventType")
    private int eventType;

    // 扩展字段
    @JSONField(name = "ext")
    private String ext;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCntID() {
        return cntID;
    }

    public void setCntID(String cntID) {
        this.cntID = cntID;
    }

    public String getRefID() {
        return refID;
    }

    public void setRefID(String refID) {
        this.refID = refID;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getCodeMsg() {
        return codeMsg;
    }

    public void setCodeMsg(String codeMsg) {
        this.codeMsg = codeMsg;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        // Null fields append as the text "null". For example, with only module "home" set, the
        // output starts "cntID: null; refID: null; module: home; ".
        StringBuilder eventParam = new StringBuilder();
        eventParam.append("cntID: ").append(cntID).append(SPLIT_SIGN).append("refID: ").append(refID)
                .append(SPLIT_SIGN).append("module: ").append(module).append(SPLIT_SIGN).append("tag: ")
                .append(tag).append(SPLIT_SIGN).append("eventTime: ").append(eventTime).append(SPLIT_SIGN)
                .append("eventName: ").append(eventName).append(SPLIT_SIGN).append("eventCode: ").append(eventCode)
                .append(SPLIT_SIGN).append("codeMsg: ").append(codeMsg).append(SPLIT_SIGN).append("ext: ").append(ext)
                .append(SPLIT_SIGN);

        return eventParam.toString();
    }
}
