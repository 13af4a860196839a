/*
 * Holds a system message body, extending BaseMsgBody, as plain content text, a template text and a
 * list of ActivePart entries. Getters and setters forward to the static $ipChange dispatcher when
 * one is set, and otherwise read or write the field. The getters are grouped before the setters,
 * but each pair touches one and the same field.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

import java.util.List;

public class SystemMsgBody extends BaseMsgBody {
    public static transient volatile IpChange $ipChange;
    //系统消息内容
    private String content;
    //系统消息模板
    private String templateContent;
    /**
     * Stored and returned as the same List reference, with no copy and no null replacement, so a
     * caller that changes the returned list changes this body.
     */
    private List<ActivePart> activeContent;

    public String getContent() {
        IpChange $ipChange = SystemMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this});
        }
        return content;
    }

    public String getTemplateContent() {
        IpChange $ipChange = SystemMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            return (String) $ipChange.ipc$dispatch("getTemplateContent.()Ljava/lang/String;",
                    new Object[] { this });
        }
        return templateContent;
    }

    public List<ActivePart> getActiveContent() {
        IpChange $ipChange = SystemMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            // The result is cast to the raw List, so element types are not checked here; a wrong
            // element surfaces only when it is read as an ActivePart.
            return (List) $ipChange.ipc$dispatch("getActiveContent.()Ljava/util/List;",
                    new Object[] { this });
        }
        return activeContent;
    }

    public void setContent(String content) {
        IpChange $ipChange = SystemMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setContent.(Ljava/lang/String;)V",
                    new Object[] { this, content });
            return;
        }
        // Accepts null and empty strings unchanged; content and templateContent are not kept
        // consistent with each other.
        this.content = content;
    }

    public void setTemplateContent(String templateContent) {
        IpChange $ipChange = SystemMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("setTemplateContent.(Ljava/lang/String;)V",
                    new Object[] { this, templateContent });
            return;
        }
        this.templateContent = templateContent;
    }

    public void setActiveContent(List<ActivePart> activeContent) {
        IpChange $ipChange = SystemMsgBody.$ipChange;
        if (($ipChange instanceof IpChange)) {
            // The descriptor lists java/util/List with no element type, since generics are erased
            // at run time.
            $ipChange.ipc$dispatch("setActiveContent.(Ljava/util/List;)V",
                    new Object[] { this, activeContent });
            return;
        }
        this.activeContent = activeContent;
    }
}
