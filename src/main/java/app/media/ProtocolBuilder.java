/*
 * Shared encoding steps for requests: headers are built from a request model, then wrapped with
 * type, version and data into one JSON string that is run through ContentEncoder.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tlog.protocol.model.request.base.RequestBase;

public class ProtocolBuilder {

    /**
     * The sequence id appears only on the returned request, while the request and session ids also
     * travel inside the headers built by buildHeaders.
     */
    public static EncodedRequest encodeMessage(JSONObject data, JSONObject headers, String type,String requestId,String sessionId,String sequence) throws Exception {
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("version", ProtocolConstants.version);
        json.put("headers", headers);
        json.put("data", data);
        String content = json.toString();

        String requestMessage = ContentEncoder.encode(content);

        EncodedRequest request = new EncodedRequest();
        request.content = requestMessage;
        request.requestId = requestId;
        request.sessionId = sessionId;
        request.sequence = sequence;
        return request;
    }

    /**
     * Model fields are put in as they are, even when null, and the session id comes from the
     * caller rather than the model, so callers choose which session a request joins.
     */
    public static JSONObject buildHeaders(RequestBase model, String requestId, String uploadSessionId) {
        JSONObject headers = new JSONObject();

        headers.put("X-Rdwp-App-Key", model.appKey);
        headers.put("X-Rdwp-App-Id", model.appId);
        headers.put("X-Rdwp-Device-Id", model.deviceId);
        headers.put("X-Rdwp-Session-Id", uploadSessionId);
        headers.put("X-Rdwp-Request-Id", requestId);
        headers.put("X-Rdwp-Op-Code", model.opCode);
        return headers;
    }
}
