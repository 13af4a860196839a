/*
 * Turns a file Message into display data: getFile parses the message body's file metadata into a
 * File, and convertFileMessage stores that File as the MessageVO content that FileMessageView
 * binds.
 */
package com.taobao.message.ui.messageflow.view.extend.filetransfer;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.extmodel.message.msgbody.FileMsgBody;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.data.MessageVO;

import org.json.JSONException;
import org.json.JSONObject;

public class FileDataHelper {
    public static transient volatile IpChange $ipChange;

    public static File getFile(Message message){
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (File) ipChange$.ipc$dispatch("getFile.(Lcom/taobao/message/service/inter/message/model/Message;)Lcom/taobao/message/ui/messageflow/view/extend/filetransfer/File;", new Object[]{message});
        }
        // The message content must be a FileMsgBody; any other body type fails this cast with a
        // ClassCastException.
        FileMsgBody fileMsgBody = (FileMsgBody) message.getMsgContent();
        File file = new File();
        file.setMsg(message);
        try {
            // The metadata string must be a JSON object with a nested "fileMeta" object; malformed
            // JSON or a missing "fileMeta" key throws JSONException, which is caught below.
            JSONObject jsonObject = new JSONObject(fileMsgBody.getFileMeta()).getJSONObject("fileMeta");
            // Each key is checked before it is read, so an absent name stays null rather than "",
            // and an absent size stays 0.
            if (jsonObject.has("nodeName")){
                file.setNodeName(jsonObject.optString("nodeName"));
            }
            if (jsonObject.has("nodeSize")){
                file.setNodeSize(jsonObject.optLong("nodeSize"));
            }
        } catch (JSONException e) {
            // On a parse error the File is still returned, holding only the message.
            e.printStackTrace();
        }
        return file;
    }

    @NonNull
    public static MessageVO convertFileMessage(Message message, MessageVO messageVO) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (MessageVO) ipChange$.ipc$dispatch("convertFileMessage.(Lcom/taobao/message/service/inter/message/model/Message;Lcom/taobao/message/ui/messageflow/data/MessageVO;)Lcom/taobao/message/ui/messageflow/data/MessageVO;", new Object[]{message, messageVO});
        }
        messageVO.content = getFile(message);
        // The same MessageVO is mutated and returned, with bubble drawing turned off for file
        // items.
        messageVO.needBubble = false;
        return messageVO;
    }
}
