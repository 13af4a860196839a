/*
 * Turns a file message into a File and sets it as a MessageVO's content. getFile parses the file
 * metadata JSON in the message body, and convertFileMessage wraps that for the message flow.
 */
package com.taobao.message.filetransfer.message;

import android.support.annotation.NonNull;

import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.datasdk.facade.message.newmsgbody.FileMsgBody;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDataHelper {

    // 从消息的fileMeta解析出File
    public static File getFile(Message msg){
        FileMsgBody fileMsgBody = new FileMsgBody(msg.getOriginalData());
        File file = new File();
        file.setMsg(msg);
        try {
            JSONObject json = new JSONObject(fileMsgBody.getFileMeta());
            // The metadata may be nested under a fileMeta key or be flat; for example,
            // {"fileMeta":{"nodeName":"a.pdf"}} and {"nodeName":"a.pdf"} both yield the name
            // a.pdf.
            if (json.has("fileMeta")) {
                json = json.getJSONObject("fileMeta");
            }
            if (json.has("nodeName")) {
                file.setNodeName(json.optString("nodeName"));
            }
            if (json.has("nodeSize")) {
                file.setNodeSize(json.optLong("nodeSize"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return file;
    }

    @NonNull
    public static MessageVO convertFileMessage(Message msg, MessageVO messageVO) {
        File file = getFile(msg);
        messageVO.content = file;
        // File messages are drawn without the usual bubble.
        messageVO.needBubble = false;
        return messageVO;
    }
}
