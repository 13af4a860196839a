package com.taobao.tools.feedback.screenshot.network;

/**
 * One bug report as the feedback screens fill it in before it is sent.
 */
public class BugInfo {
    public String author;
    public String subject;
    public String description;
    public String title;
    public String detail;
    public String employeeId;
    public String nickName;
    public String phoneNumber;
    public String pageName;
    public String pageUrl;
    public String picUrl;
    public String utdid;

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
