/*
 * Converts file transfer messages between their file-meta form and wire payloads. One-to-one
 * messages carry the packed FileTransferMsg bytes directly. Group messages wrap the packed text in
 * a message_list JSON envelope. Incoming payloads go through unpackFileTransferMsg, which rebuilds
 * a FileTransferMsg and copies its file meta onto the MessageItem.
 * createAndSendFileTransferMessage checks the meta and reports progress, then hands a fresh
 * MessageItem to sendFileTransferMsg, which copies the outgoing message's fields onto it.
 */
package com.alibaba.mobileim.message.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.mimsc.FileTransferMsg;
import com.alibaba.mobileim.channel.itf.mimsc.MsgItem;
import com.alibaba.mobileim.message.base.IFileTransferMsg;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileTransferWxSdkProcesser {
    private static String TAG = "FileTransferProtocalProcesser";
    public final static String TAG_FILE_TRANSFER = "@ft";
    
    /**
     * Casting mMsg to IFileTransferMsg throws ClassCastException for any other message kind. An
     * empty file meta is rejected before packing, and the packed bytes replace the MsgItem's data.
     */
    public static void packP2PFileTransferMsg(IMsg mMsg, MsgItem msgItem) {
        IFileTransferMsg msg = (IFileTransferMsg)mMsg;
        if (TextUtils.isEmpty(msg.getFileMeta())) {
            throw new IllegalArgumentException("文件传输消息应该包含文件传输的内容:IFileTransferMsg#getFileMeta()");
        }
        FileTransferMsg fileTransferMsg = new FileTransferMsg(msg.getFileMeta());
        byte[] data = fileTransferMsg.packData();
        msgItem.setData(data);
    }
    
    /**
     * Makes the same checks as the one-to-one packer. The packed bytes become a String using the
     * platform default charset and are wrapped by pack0xd7Msg with empty degrade_text and jval,
     * giving
     * {"message_list":[{"sub_type":<subtype>,"value":"<packed>","degrade_text":"","jval":""}]}.
     */
    public static String packTribeFileTransferMsg(IMsg mMsg) {
        IFileTransferMsg msg = (IFileTransferMsg)mMsg;
        if (TextUtils.isEmpty(msg.getFileMeta())) {
            throw new IllegalArgumentException("文件传输消息应该包含文件传输的内容:IFileTransferMsg#getFileMeta()");
        }
        FileTransferMsg fileTransferMsg = new FileTransferMsg(msg.getFileMeta());
        String message = new String(fileTransferMsg.packData());
        String content = pack0xd7Msg(mMsg.getSubType(), message, null, null);
        return content;
    }
    
    /**
     * 走原来0xd7的消息体
     */
    private static String pack0xd7Msg(long subType, String message, String subCode, String jval) {
        // "{\"message_list\":[{\"sub_type\":130013,\"value\":\"document.xml\",\"degrade_text\":"",\"jval\":\"9456710642836058061\"}]}"
        String content = null;
        JSONObject jObj = new JSONObject();
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        try {
            // Null arguments become empty strings, so all four keys are always present in the
            // single list entry.
            if (subCode == null) {
                subCode = "";
            }
            if (jval == null) {
                jval = "";
            }
            if (message == null) {
                message = "";
            }
            obj.put("sub_type", subType);
            obj.put("value", message);
            // The subCode argument is stored under the degrade_text key.
            obj.put("degrade_text", subCode);
            obj.put("jval", jval);
            array.put(obj);
            jObj.put("message_list", array);
            content = jObj.toString();

        } catch (JSONException e) {
            // A JSONException is only logged, and content stays null for the caller.
            e.printStackTrace();
        }
        return content;
    }
    
    /**
     * Parses the stored content. The recovered file meta is written back only when unpackData
     * returns 0; otherwise the item keeps its previous meta.
     */
    public static  void reworkCloudFileTransferMsg(MessageItem item, List<IMsg> result) {
        String fileMeta = null;
        String content = item.getContent();
        FileTransferMsg messageBody = new FileTransferMsg();
        int ret = messageBody.unpackData(content);
        if (ret == 0) {
            fileMeta = messageBody.getFileMeta();
            item.setFileMeta(fileMeta);
        }
    }
    
    /**
     * Copies the sub type, time, sender, author name, extension info and file meta from the
     * outgoing message onto messageItem.
     */
    public static void sendFileTransferMsg(MessageItem messageItem,
            IFileTransferMsg fileTransferMsg, final long msgStartSendTime,
            int msgType, final String topic, IWxCallback serverTimestampCb,
            String tribeTopMsgSDKSender, int disableRobot,
            long tribeTopMsgCreateTime) {
        messageItem.setSubType(fileTransferMsg.getSubType());
        messageItem.setTime(fileTransferMsg.getTime());
        messageItem.setFrom(fileTransferMsg.getFrom());
        messageItem.setAuthorName(fileTransferMsg.getAuthorName());
        messageItem.setMsgExtInfo(fileTransferMsg.getMsgExtInfo());
        messageItem.setFileMeta(fileTransferMsg.getFileMeta());
        long currentTime = SystemClock.elapsedRealtime();
    }
    
    public static void unpackP2PFileTransferMessage(List<MessageItem> items,MessageItem messageItem,
            MsgItem msgItem){
            // Decodes the raw MsgItem bytes with the platform default charset before taking the
            // unpack path shared with group messages.
            String content = new String(msgItem.getData());
            unpackFileTransferMsg(items, messageItem, content);
    }
    
    public static void unpackTribeFileTransferMessage (List<MessageItem> items, MessageItem messageItem,
            String content) {
        // Group payloads get a fixed sub type of 113 before the file meta is extracted.
        messageItem.setSubType(113);
        unpackFileTransferMsg(items, messageItem, content);
    }
    
    public static void unpackFileTransferMsg(List<MessageItem> items,
            MessageItem messageItem, String content) {
        // Constructing FileTransferMsg from the content parses it, and whatever getFileMeta then
        // returns overwrites the item's meta.
        FileTransferMsg tribeFileTransferMsg = new FileTransferMsg(content);
        String fileMeta = tribeFileTransferMsg.getFileMeta();
        messageItem.setFileMeta(fileMeta);
    }
    
    /**
     * Arguments are passed on in a different order: userDefinedFlag goes in as msgType, tsCid as
     * topic, and userDefinedTag as tribeTopMsgSDKSender.
     */
    public static void createAndSendFileTransferMessage(final String tsCid,
            IWxCallback serverTimestampCb, IFileTransferMsg mMsg,
            int disableRobot, int userDefinedFlag, String userDefinedTag,
            long tribeTopMsgCreateTime){
        //开始发送消息的时间
        final long msgStartSendTime = SystemClock.elapsedRealtime();
        final IFileTransferMsg fileTransferMsg = mMsg;
        // A null message or an empty file meta is rejected with IllegalArgumentException before
        // any callback fires.
        if(fileTransferMsg == null || TextUtils.isEmpty(fileTransferMsg.getFileMeta())){
            throw new IllegalArgumentException(" mMsg.getFileMeta() empty!");
        }
        if(serverTimestampCb != null){
            // Progress is reported as complete (100) before the MessageItem is built.
            serverTimestampCb.onProgress(100);
        }

        final MessageItem messageItem = new MessageItem();
        messageItem.setFileMeta(fileTransferMsg.getFileMeta());
        sendFileTransferMsg(messageItem, fileTransferMsg,
                msgStartSendTime, userDefinedFlag, tsCid,
                serverTimestampCb, userDefinedTag, disableRobot, tribeTopMsgCreateTime);
    }
}
