package com.alibaba.mobileim.channel.itf.mimsc;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The body of a sent message: its items, packed one after another, each as its sub type, its
 * payload's length and bytes, its link, size, play time and extension JSON.
 */
public class MessageBody {

    private ArrayList<MsgItem> messageList_ = new ArrayList<>();

    public ArrayList<MsgItem> getMessageList() {
        return messageList_;
    }

    public void setMessageList(ArrayList<MsgItem> messageList) {
        this.messageList_ = messageList == null ? new ArrayList<MsgItem>() : messageList;
    }

    public byte[] packData() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(messageList_.size());
            for (MsgItem item : messageList_) {
                out.writeByte(item.getSubType());
                out.writeInt(item.getData().length);
                out.write(item.getData());
                out.writeUTF(item.getUrl());
                out.writeInt(item.getFileSize());
                out.writeInt(item.getPlayTime());
                out.writeUTF(item.getCliExtData());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
