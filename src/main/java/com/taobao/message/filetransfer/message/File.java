/*
 * Plain holder for one file message's display data: the file name and size parsed from the message
 * metadata, plus the source Message, kept so that a click can pass it to the file transfer plugin.
 */
package com.taobao.message.filetransfer.message;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

public class File {
    public String nodeName;
    public long nodeSize;
    public Message msg;

    public String getNodeName() {
        return nodeName;
    }

    public long getNodeSize() {
        return nodeSize;
    }

    public Message getMsg() {
        return msg;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNodeSize(long nodeSize) {
        this.nodeSize = nodeSize;
    }

    public void setMsg(Message msg) {
        this.msg = msg;
    }
}
