/*
 * Message body that keeps its attachments in one map keyed by an integer slot. Slot -1
 * (AttachementType.DEFAULT) serves as the default attachment. The no-argument getAttachment and
 * setAttachment read and write slot -1, and the int overloads reach any slot. Every accessor
 * defers to the $ipChange hook's ipc$dispatch when the hook is set.
 */
package com.taobao.message.extmodel.message.msgbody;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.BaseMsgBody;

import java.util.HashMap;
import java.util.Map;

public class BaseAttachmentMsgBody extends BaseMsgBody {
    public static transient volatile IpChange $ipChange;
    /**
     * Starts empty: getAttachment returns null for a slot never filled, and putAttachment on a
     * filled slot replaces its entry.
     */
    private Map<Integer, Attachment> attachments = new HashMap();

    public interface AttachementType {
        public static final int DEFAULT = -1;
    }

    public Attachment getAttachment(int i) {
        IpChange change = $ipChange;
        return change != null
                ? (Attachment) change.ipc$dispatch("getAttachment.(I)Lcom/taobao/message/extmodel/message/msgbody/Attachment;", new Object[]{this, new Integer(i)})
                : this.attachments.get(new Integer(i));
    }

    public void putAttachment(int i, Attachment attachment) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("putAttachment.(ILcom/taobao/message/extmodel/message/msgbody/Attachment;)V", new Object[]{this, new Integer(i), attachment});
        } else {
            this.attachments.put(new Integer(i), attachment);
        }
    }

    public Attachment getAttachment() {
        IpChange change = $ipChange;
        // Reads slot -1, the AttachementType.DEFAULT value, so getAttachment() and
        // getAttachment(-1) return the same entry.
        return change != null ? (Attachment) change.ipc$dispatch("getAttachment.()Lcom/taobao/message/extmodel/message/msgbody/Attachment;", new Object[]{this}) : this.attachments.get(new Integer(-1));
    }

    public void setAttachment(Attachment attachment) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAttachment.(Lcom/taobao/message/extmodel/message/msgbody/Attachment;)V", new Object[]{this, attachment});
        } else {
            this.attachments.put(new Integer(-1), attachment);
        }
    }

    public Map<Integer, Attachment> getAttachments() {
        IpChange change = $ipChange;
        return change != null ? (Map) change.ipc$dispatch("getAttachments.()Ljava/util/Map;", new Object[]{this}) : this.attachments;
    }

    /**
     * Replaces the whole map, dropping earlier slots including the default; a null map makes later
     * get and put calls throw NullPointerException.
     */
    public void setAttachments(Map<Integer, Attachment> attachments) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAttachments.(Ljava/util/Map;)V", new Object[]{this, attachments});
        } else {
            this.attachments = attachments;
        }
    }
}
