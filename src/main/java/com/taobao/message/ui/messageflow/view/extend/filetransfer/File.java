/*
 * Value object for one file message: it holds the file's name and its size in bytes as shown in
 * the chat list, plus the Message it came from, which the click handler later passes to the file
 * transfer kit. Every getter and setter first reads the static $ipChange field. When that field
 * holds an IpChange, the call is forwarded to ipc$dispatch with a method signature string and the
 * instance, and the field itself is neither read nor written.
 */
package com.taobao.message.ui.messageflow.view.extend.filetransfer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.message.model.Message;

public class File {
    public static transient volatile IpChange $ipChange;
    public String nodeName;

    /**
     * Size in bytes; it stays 0 when the metadata has no size.
     */
    public long nodeSize;

    public Message msg;

    public String getNodeName() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("getNodeName.()Ljava/lang/String;", new Object[]{this});
        }
        return nodeName;
    }

    public long getNodeSize() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Number) ipChange$.ipc$dispatch("getNodeSize.()J", new Object[]{this})).longValue();
        }
        return nodeSize;
    }

    public Message getMsg() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (Message) ipChange$.ipc$dispatch("getMsg.()Lcom/taobao/message/service/inter/message/model/Message;", new Object[]{this});
        }
        return msg;
    }

    public void setNodeName(String nodeName) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setNodeName.(Ljava/lang/String;)V", new Object[]{this, nodeName});
        } else {
            this.nodeName = nodeName;
        }
    }

    public void setNodeSize(long nodeSize) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            // The primitive size is boxed into a Long so it fits in the Object[] argument array.
            ipChange$.ipc$dispatch("setNodeSize.(J)V", new Object[]{this, new Long(nodeSize)});
        } else {
            this.nodeSize = nodeSize;
        }
    }

    public void setMsg(Message msg) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setMsg.(Lcom/taobao/message/service/inter/message/model/Message;)V", new Object[]{this, msg});
        } else {
            this.msg = msg;
        }
    }

}
