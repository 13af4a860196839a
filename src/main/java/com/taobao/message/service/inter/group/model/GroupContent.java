/*
 * Holds a group's introduction, notice, title and a string map of extra entries, each behind a
 * getter and setter. Every accessor first checks the static $ipChange hook. When the hook is set,
 * the accessor hands the call to ipc$dispatch with the receiver and any new value and skips the
 * local body; otherwise it reads or writes the field directly.
 */
package com.taobao.message.service.inter.group.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.Map;

/**
 * 群内容：简介、公告、标题以及扩展字段；
 */
public class GroupContent implements Serializable{
    /**
     * Shared by all instances and not written during serialization; volatile, so a newly set hook
     * is seen by accessors on other threads.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * All four fields start null and the setters accept null, so every getter may return null.
     */
    private String introduction;
    private String notice;
    private String title;
    private Map<String,String> ext;

    public String getIntroduction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            // The String cast assumes the hook's return value is a String; any other type fails
            // here with ClassCastException.
            return (String) ipChange.ipc$dispatch("getIntroduction.()Ljava/lang/String;", objArr);
        }
        return this.introduction;
    }

    public void setIntroduction(String introduction) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = introduction;
            ipChange.ipc$dispatch("setIntroduction.(Ljava/lang/String;)V", objArr);
            // The early return leaves the field unchanged when the hook takes the call.
            return;
        }
        this.introduction = introduction;
    }

    public String getNotice() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (String) ipChange.ipc$dispatch("getNotice.()Ljava/lang/String;", objArr);
        }
        return this.notice;
    }

    public void setNotice(String notice) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = notice;
            ipChange.ipc$dispatch("setNotice.(Ljava/lang/String;)V", objArr);
            return;
        }
        this.notice = notice;
    }

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (String) ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", objArr);
        }
        return this.title;
    }

    public void setTitle(String title) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = title;
            ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", objArr);
            return;
        }
        this.title = title;
    }

    public Map<String, String> getExt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[1];
            objArr[0] = this;
            return (Map) ipChange.ipc$dispatch("getExt.()Ljava/util/Map;", objArr);
        }
        // Returns the stored map itself rather than a copy, so edits made through it change this
        // content.
        return this.ext;
    }

    public void setExt(Map<String, String> ext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objArr = new Object[2];
            objArr[0] = this;
            objArr[1] = ext;
            ipChange.ipc$dispatch("setExt.(Ljava/util/Map;)V", objArr);
            return;
        }
        this.ext = ext;
    }
}
