/*
 * Encodes an upload reply for a publish channel. Headers come from the controller through
 * ReplyHeaderBuilder, the reply fields that are set form the data object, and the whole envelope
 * is serialized and run through ContentEncoder. Returns null instead of encoding when no
 * controller is given.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tlog.protocol.model.reply.base.PerformanceInfo;
import com.taobao.android.tlog.protocol.model.reply.base.RemoteFileInfo;
import com.taobao.android.tlog.protocol.model.reply.base.UploadTokenInfo;
import com.taobao.android.tlog.protocol.model.reply.base.BasePublishController;

import java.util.LinkedHashMap;
import java.util.Map;

public class UploadReply  {
    public String uploadId;
    public RemoteFileInfo[] remoteFileInfos;
    public String tokenType;
    public UploadTokenInfo tokenInfo;
    public Map<String, String> extraInfo;
    public PerformanceInfo performanceInfo;

    private String protocolName = "TLOG.Protocol.MethodTraceReply";
    private String type = "REPLY";

    /**
     * Fields left null are left out of data, so a reply with nothing set still yields an envelope
     * with an empty data object.
     */
    public String encodeReply(String publishName, BasePublishController publishController) throws Exception {
        if(publishController == null){
            return null;
        }

        ProtocolMessage<JSONObject> message = new ProtocolMessage<JSONObject>();
        message.publishName = publishName;
        Map<String, String> fields = ReplyHeaderBuilder.build(message, publishController);

        JSONObject data = new JSONObject();
        if (uploadId != null) {
            data.put("uploadId", uploadId);
        }

        if (remoteFileInfos != null) {
            data.put("remoteFileInfos", remoteFileInfos);
        }

        if (tokenType != null) {
            data.put("tokenType", tokenType);
        }

        if (tokenInfo != null) {
            data.put("tokenInfo", tokenInfo);
        }

        if (extraInfo != null) {
            data.put("extraInfo", extraInfo);
        }

        if (performanceInfo != null) {
            data.put("performanceInfo", performanceInfo);
        }

        JSONObject json = new JSONObject();

        // pass the forwarded content along as text, if the message has any
        if (message.forwardContent != null) {
            // The forwarded bytes are decoded as UTF-8 text and nested under forward.content, so
            // receivers get a string rather than a byte array.
            Map<String, String> forward = new LinkedHashMap<String, String>();
            forward.put("content", new String(message.forwardContent, "utf-8"));

            json.put("forward", forward);
        }

        // The envelope holds the version, type REPLY, the header map and data, and holds forward
        // only when forwarded content was present.
        json.put("version", ProtocolConstants.version);
        json.put("type", type);
        json.put("headers", fields);
        json.put("data", data);

        JSONObject wrapper = json;
        String content = wrapper.toString();
        String base64Content = ContentEncoder.encode(content);
        return base64Content;
    }
}
