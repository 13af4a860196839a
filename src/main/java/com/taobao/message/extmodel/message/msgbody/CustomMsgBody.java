/*
 * Holds a custom message body on top of BaseMsgBody: content text, raw content, summary, an
 * untyped extraData object, an untyped tips object, a YWDegradeStrategy and an internal flag. Each
 * accessor checks the static $ipChange hook; when it is set, the call goes to ipc$dispatch with a
 * descriptor string and an array beginning with this. Only a null hook lets the accessor touch the
 * field. Each getter and setter pairs with one field, and setRawContent is the only setter that
 * returns a value.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.custom.YWDegradeStrategy;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

public class CustomMsgBody extends BaseMsgBody {
    public static transient volatile IpChange $ipChange;
    private YWDegradeStrategy degradeStrategy;
    private Object extraData;
    /**
     * isInternal starts true, so a new body counts as internal until setInternal(false) is called.
     */
    private boolean isInternal = true;
    private Object mTips;
    /**
     * content and summary start as empty strings rather than null; rawContent, extraData, mTips
     * and degradeStrategy start null.
     */
    private String content = "";
    private String rawContent;
    private String summary = "";

    public String getRawContent() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getRawContent.()Ljava/lang/String;", new Object[]{this})
                : this.rawContent;
    }

    public String getSummary() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getSummary.()Ljava/lang/String;", new Object[]{this})
                : this.summary;
    }

    public String getContent() {
        IpChange change = $ipChange;
        return change != null
                ? (String) change.ipc$dispatch("getContent.()Ljava/lang/String;", new Object[]{this})
                : this.content;
    }

    /**
     * Returned without a cast, so callers must cast extraData, and the hook's result, to the type
     * they stored.
     */
    public Object getExtraData() {
        IpChange change = $ipChange;
        return change != null
                ? change.ipc$dispatch("getExtraData.()Ljava/lang/Object;", new Object[]{this})
                : this.extraData;
    }

    /**
     * Returns the argument after storing it, or the hook's String result when the hook is set, so
     * the call can be used inline in an expression.
     */
    public String setRawContent(String rawContent) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("setRawContent.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, rawContent});
        }
        this.rawContent = rawContent;
        return rawContent;
    }

    public void setSummary(String summary) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSummary.(Ljava/lang/String;)V", new Object[]{this, summary});
        } else {
            this.summary = summary;
        }
    }

    public void setContent(String content) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setContent.(Ljava/lang/String;)V", new Object[]{this, content});
        } else {
            this.content = content;
        }
    }

    public void setExtraData(Object extraData) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtraData.(Ljava/lang/Object;)V", new Object[]{this, extraData});
        } else {
            this.extraData = extraData;
        }
    }

    public YWDegradeStrategy getDegradeStrategy() {
        IpChange change = $ipChange;
        return change != null ? (YWDegradeStrategy) change.ipc$dispatch("getDegradeStrategy.()Lcom/taobao/message/extmodel/message/msgbody/custom/YWDegradeStrategy;", new Object[]{this}) : this.degradeStrategy;
    }

    public void setDegradeStrategy(YWDegradeStrategy degradeStrategy) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setDegradeStrategy.(Lcom/taobao/message/extmodel/message/msgbody/custom/YWDegradeStrategy;)V", new Object[]{this, degradeStrategy});
        } else {
            this.degradeStrategy = degradeStrategy;
        }
    }

    public boolean isInternal() {
        IpChange change = $ipChange;
        return change != null ? ((Boolean) change.ipc$dispatch("isInternal.()Z", new Object[]{this})).booleanValue() : this.isInternal;
    }

    /**
     * The boolean is boxed for the hook's argument array, and isInternal unboxes the hook's
     * result.
     */
    public void setInternal(boolean isInternal) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setInternal.(Z)V", new Object[]{this, new Boolean(isInternal)});
        } else {
            this.isInternal = isInternal;
        }
    }

    public Object getTips() {
        IpChange change = $ipChange;
        return change != null
                ? change.ipc$dispatch("getTips.()Ljava/lang/Object;", new Object[]{this})
                : this.mTips;
    }

    /**
     * Stores tips in the field mTips; getTips returns it uncast, as getExtraData does.
     */
    public void setTips(Object tips) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTips.(Ljava/lang/Object;)V", new Object[]{this, tips});
        } else {
            this.mTips = tips;
        }
    }
}
