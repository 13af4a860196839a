/*
 * Holds a card message body as six plain strings (wxData, wxIdentity, wxTplUrl, wxOpt,
 * wxDisplayName, wxDisplayType), each with a getter and setter. Nothing is parsed, checked or
 * derived: a setter keeps the reference it is given, null included, and the getter returns it
 * unchanged. When the static $ipChange is non-null, every accessor instead forwards to
 * ipc$dispatch and leaves the field as it was. Values passed to setters during that time are
 * therefore not seen by later direct reads.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class WeexCardMsgBody extends BaseMsgBody {
    /**
     * One value is shared by all instances. Each call reads it once into a local, so the null test
     * and the dispatch agree.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Kept as an opaque string; any structure inside it is left to the code that reads it.
     */
    private String wxData;

    private String wxIdentity;

    /**
     * Not validated as a URL here.
     */
    private String wxTplUrl;

    private String wxOpt;

    private String wxDisplayName;

    private String wxDisplayType;

    public String getWxData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The string names the method with its JVM descriptor: getWxData.()Ljava/lang/String;
            // means no arguments and a String result, and setters end in (Ljava/lang/String;)V.
            return (String) ipChange.ipc$dispatch("getWxData.()Ljava/lang/String;", new Object[]{this});
        }
        return wxData;
    }

    public void setWxData(String wxData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Setters return right after dispatching, so this.wxData is not assigned in that case.
            ipChange.ipc$dispatch("setWxData.(Ljava/lang/String;)V", new Object[]{this, wxData});
            return;
        }
        this.wxData = wxData;
    }

    public String getWxIdentity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getWxIdentity.()Ljava/lang/String;", new Object[]{this});
        }
        return wxIdentity;
    }

    public void setWxIdentity(String wxIdentity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWxIdentity.(Ljava/lang/String;)V", new Object[]{this, wxIdentity});
            return;
        }
        this.wxIdentity = wxIdentity;
    }

    public String getWxTplUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getWxTplUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return wxTplUrl;
    }

    public void setWxTplUrl(String wxTplUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWxTplUrl.(Ljava/lang/String;)V", new Object[]{this, wxTplUrl});
            return;
        }
        this.wxTplUrl = wxTplUrl;
    }

    public String getWxOpt() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getWxOpt.()Ljava/lang/String;", new Object[]{this});
        }
        return wxOpt;
    }

    public void setWxOpt(String wxOpt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWxOpt.(Ljava/lang/String;)V", new Object[]{this, wxOpt});
            return;
        }
        this.wxOpt = wxOpt;
    }

    public String getWxDisplayName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getWxDisplayName.()Ljava/lang/String;", new Object[]{this});
        }
        return wxDisplayName;
    }

    public void setWxDisplayName(String wxDisplayName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWxDisplayName.(Ljava/lang/String;)V", new Object[]{this, wxDisplayName});
            return;
        }
        this.wxDisplayName = wxDisplayName;
    }

    public String getWxDisplayType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getWxDisplayType.()Ljava/lang/String;", new Object[]{this});
        }
        return wxDisplayType;
    }

    public void setWxDisplayType(String wxDisplayType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWxDisplayType.(Ljava/lang/String;)V", new Object[]{this, wxDisplayType});
            return;
        }
        this.wxDisplayType = wxDisplayType;
    }
}
