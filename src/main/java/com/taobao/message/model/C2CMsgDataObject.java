/*
 * Data object implementing the MTOP data-object interface, holding a message's display strings
 * (icon, title, content, time, app, two picture/description pairs) plus a nested merge object.
 * Each field is private and has a matching getter and setter that only read or write it, with no
 * validation, so null values are stored and returned unchanged.
 */
package com.taobao.message.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class C2CMsgDataObject implements IMTOPDataObject {

    /**
     * Held by reference; the setter stores the given instance as it is, so later changes to that
     * object show through this one.
     */
    private MsgMergeDataObject mergeDataObject;
    private String             iconUrl;
    private String             title;
    private String             content;
    private String             contentHighlight;
    /**
     * Time is kept as a plain string, so no format or ordering is enforced here.
     */
    private String             time;
    private String             appId;
    private String             appName;
    /**
     * mainPic/mainDesc and subPic/subDesc form two parallel picture-and-description pairs, each
     * with its own getters and setters.
     */
    private String             mainPic;
    private String             mainDesc;
    private String             subPic;
    private String             subDesc;

    public MsgMergeDataObject getMergeDataObject() {
        return mergeDataObject;
    }

    public void setMergeDataObject(MsgMergeDataObject mergeDataObject) {
        this.mergeDataObject = mergeDataObject;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentHighlight() {
        return contentHighlight;
    }

    public void setContentHighlight(String contentHighlight) {
        this.contentHighlight = contentHighlight;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getMainDesc() {
        return mainDesc;
    }

    public void setMainDesc(String mainDesc) {
        this.mainDesc = mainDesc;
    }

    public String getSubPic() {
        return subPic;
    }

    public void setSubPic(String subPic) {
        this.subPic = subPic;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }
}
