/*
 * Carries a feed-style message body as four independent strings: a title, a picture link, text
 * content and an action link, on top of BaseMsgBody. Each getter and setter hands the call to the
 * static $ipChange hook when it is set. Otherwise it reads or writes its own field directly,
 * keeping null and empty values as given. No field depends on another, so the setters may be
 * called in any order.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class FeedMsgBody extends BaseMsgBody {
    /**
     * Checked at the start of every accessor. While it is null, the fields are read and written
     * directly.
     */
    public static transient volatile IpChange $ipChange;

    private String title;
    private String picUrl;
    private String content;
    private String actionUrl;

    public String getTitle() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});

        return title;
    }

    public void setTitle(String title) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
            return;
        }

        this.title = title;
    }

    public String getPicUrl() {
        IpChange change = $ipChange;
        // This is the same hook check written on one line. The dispatched result is cast to
        // String, and the field is not read on that path.
        if (change != null) return (String) change.ipc$dispatch("getPicUrl.()Ljava/lang/String;", new Object[]{this});

        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setPicUrl.(Ljava/lang/String;)V", new Object[]{this, picUrl});
            return;
        }

        this.picUrl = picUrl;
    }

    public String getContent() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this});

        return content;
    }

    public void setContent(String content) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, content});
            return;
        }

        this.content = content;
    }

    public String getActionUrl() {
        IpChange change = $ipChange;
        if (change != null)
            return (String) change.ipc$dispatch("getActionUrl.()Ljava/lang/String;", new Object[]{this});

        return actionUrl;
    }

    /**
     * The value is stored without checking that it is a link; any string, including null, is kept.
     */
    public void setActionUrl(String actionUrl) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setActionUrl.(Ljava/lang/String;)V", new Object[]{this, actionUrl});
            return;
        }

        this.actionUrl = actionUrl;
    }
}
