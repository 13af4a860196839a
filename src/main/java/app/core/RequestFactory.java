/*
 * Assembles request envelopes. buildHeaders turns a request's app, device and op-code fields, plus
 * the given session and request ids, into a header object. toJsonArray turns file descriptions
 * into a JSON array. createRequest puts a data object and a header object under type and version,
 * encodes the serialized text with ContentEncoder, and packs it with the ids into an
 * EncodedRequest.
 */
package app.core;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.tlog.protocol.model.request.base.RequestBase;
import com.taobao.android.tlog.protocol.model.request.base.FileInfo;

import app.media.ContentEncoder;
import app.media.EncodedRequest;
import app.media.ProtocolConstants;

public class RequestFactory {
    public static transient volatile IpChange $ipChange;

    /**
     * The opCode argument is stored only in the packet's sequence field and never in the JSON; any
     * op code inside the JSON has to come from the header object, as buildHeaders supplies it.
     */
    public static EncodedRequest createRequest(JSONObject data, JSONObject header, String type, String sessionId, String requestId, String opCode) throws Exception {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the call is handed to its ipc$dispatch and that result is
        // returned in place of running the body.
        if (ipChange != null) {
           return (EncodedRequest) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ltb/bxq;", new Object[]{data, header, type, sessionId, requestId, opCode});
        }
        JSONObject json = new JSONObject();
        json.put("type", type);
        json.put("version", ProtocolConstants.version);
        json.put("headers", header);
        json.put("data", data);
        // Only the serialized JSON is encoded; the session id, request id and op code are kept
        // unencoded on the packet beside it.
        String jsonStr = ContentEncoder.encode(json.toString());
        EncodedRequest requestPacket = new EncodedRequest();
        requestPacket.content = jsonStr;
        requestPacket.sessionId = sessionId;
        requestPacket.requestId = requestId;
        requestPacket.sequence = opCode;
        return requestPacket;
    }

    /**
     * Expects a non-null array with non-null elements; an empty array gives an empty JSONArray. It
     * builds one object per entry, in array order, and adds each field only when it is non-null,
     * so a FileInfo with just a fileName set yields an object with that single key.
     */
    public static JSONArray toJsonArray(FileInfo[] fileInfos) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSONArray) ipChange.ipc$dispatch("a.([Lcom/taobao/android/tlog/protocol/model/request/base/FileInfo;)Lcom/alibaba/fastjson/JSONArray;", new Object[]{fileInfos});
        }
        JSONArray json = new JSONArray();
        int length = fileInfos.length;
        for (int i = 0; i < length; i++) {
            FileInfo fileSet = fileInfos[i];
            JSONObject entry = new JSONObject();
            if (fileSet.fileName != null) {
                entry.put("fileName", fileSet.fileName);
            }
            if (fileSet.absolutePath != null) {
                entry.put("absolutePath", fileSet.absolutePath);
            }
            if (fileSet.lastModified != null) {
                entry.put("lastModified", fileSet.lastModified);
            }
            if (fileSet.contentLength != null) {
                entry.put("contentLength", fileSet.contentLength);
            }
            if (fileSet.contentType != null) {
                entry.put("contentType", fileSet.contentType);
            }
            if (fileSet.contentMD5 != null) {
                entry.put("contentMD5", fileSet.contentMD5);
            }
            if (fileSet.contentEncoding != null) {
                entry.put("contentEncoding", fileSet.contentEncoding);
            }
            json.add(entry);
        }
        return json;
    }

    /**
     * requestInfo must be non-null. Unlike toJsonArray, this puts every header key even when its
     * value is null. The session and request ids come from the arguments rather than from
     * requestInfo.
     */
    public static JSONObject buildHeaders(RequestBase requestInfo, String requestId, String sessionId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
           return (JSONObject) ipChange.ipc$dispatch("a.(Lcom/taobao/android/tlog/protocol/model/request/base/b;Ljava/lang/String;Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{requestInfo, requestId, sessionId});
        }
        JSONObject headerJson = new JSONObject();
        headerJson.put("X-Rdwp-App-Key", requestInfo.appKey);
        headerJson.put("X-Rdwp-App-Id", requestInfo.appId);
        headerJson.put("X-Rdwp-Device-Id", requestInfo.deviceId);
        headerJson.put("X-Rdwp-Session-Id", sessionId);
        headerJson.put("X-Rdwp-Request-Id", requestId);
        headerJson.put("X-Rdwp-Op-Code", requestInfo.opCode);
        return headerJson;
    }
}
