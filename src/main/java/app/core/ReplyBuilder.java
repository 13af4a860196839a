/*
 * Builds the encoded reply string for an upload message. Headers come from ReplyHeaderBuilder. A
 * JSON object then gets the version, the type, the headers, an empty data object and, when the
 * message has forwarded bytes, a forward block. The serialized text is passed through
 * ContentEncoder.encode before it is returned.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.LinkedHashMap;
import java.util.Map;

import app.media.ContentEncoder;
import app.media.ProtocolConstants;
import app.media.ProtocolMessage;
import app.media.ReplyHeaderBuilder;

public class ReplyBuilder {
    public static transient volatile IpChange $ipChange;
    private String protocolType = "TLOG.Protocol.UserDefineUploadReply";
    /**
     * Written as the reply's type field; nothing shown reassigns it, so every reply built here
     * carries the same value.
     */
    private String replyTypeName = "REPLY";

    /**
     * Returns null when replyInfo is null; otherwise the reply JSON is serialized and then wrapped
     * by Envelope (ContentEncoder).
     */
    public String buildReply(ProtocolMessage<?> uploadData, com.taobao.android.tlog.protocol.model.reply.base.BasePublishController replyInfo) throws Exception {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the call is handed to its ipc$dispatch and that result is
        // returned; the body below runs only while it is null.
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ltb/bxo;Lcom/taobao/android/tlog/protocol/model/reply/base/a;)Ljava/lang/String;", new Object[]{this, uploadData, replyInfo});
        }
        if (null == replyInfo) {
            return null;
        }
        Map<String, String> headers = ReplyHeaderBuilder.build(uploadData, replyInfo);

        // Nothing is ever added to this object, so every reply carries an empty data field beside
        // the headers.
        JSONObject dataJson = new JSONObject();
        JSONObject replyJson = new JSONObject();
        if (uploadData.forwardContent != null) {
            // the raw content is passed on as a UTF-8 string under forward.content
            Map<String,Object> forwardMap = new LinkedHashMap<>();
            String contentStr =new String(uploadData.forwardContent,"utf-8");
            forwardMap.put("content", contentStr);
            replyJson.put("forward", forwardMap);
        }

        replyJson.put("version", ProtocolConstants.version);
        replyJson.put("type", replyTypeName);
        replyJson.put("headers", headers);
        replyJson.put("data", dataJson);

        String replyStr =replyJson.toString();
        return ContentEncoder.encode(replyStr);
    }
}
