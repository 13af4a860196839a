/*
 * Holds two text fields, summary and content, which the custom message models extending it
 * inherit. Each accessor first checks the static $ipChange hook; when the hook is set, it forwards
 * the call with a method-signature string and skips the local body.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.anycustom;

import com.android.alibaba.ip.runtime.IpChange;

public class BaseCustom {
    public static transient volatile IpChange $ipChange;
    /**
     * Both fields start as empty strings, so the getters return non-null until a setter stores
     * null.
     */
    private String summary = "";
    private String content = "";

    public String getSummary() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getSummary.()Ljava/lang/String;", new Object[]{this}) : this.summary;
    }

    public void setSummary(String summary) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSummary.(Ljava/lang/String;)V", new Object[]{this, summary});
        } else {
            this.summary = summary;
        }
    }

    public String getContent() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String)ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this}) : this.content;
    }

    public void setContent(String content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }
}
