/*
 * Builds the encoded request that commits a finished or failed upload. It creates fresh request,
 * session and sequence ids, builds headers from the inherited request fields, and adds a body that
 * holds only the values that are set.
 */
package app.media;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.tlog.protocol.model.reply.base.RemoteFileInfo;
import com.taobao.android.tlog.protocol.model.request.base.RequestBase;

public class CommitUploadRequest extends RequestBase {

    public String uploadId;
    public RemoteFileInfo[] remoteFileInfos;

    private String type = "REQUEST";

    /**
     * Each call makes three new ids, so two calls for the same upload give separate sessions and
     * requests; the ids are also copied onto the returned request.
     */
    public EncodedRequest buildRequest(String errorCode, String errorMessage) throws Exception {
        // 1.请求id session id
        String requestId = IdGenerator.newId();
        String sessionId = IdGenerator.newId();
        String sequence = IdGenerator.newId();

        // 2.构建请求的headers
        JSONObject headers = ProtocolBuilder.buildHeaders(this, requestId, sessionId);

        // 3.构建数据
        JSONObject data = buildBody(errorCode, errorMessage);
        return ProtocolBuilder.encodeMessage(data, headers, type, requestId, sessionId, sequence);
    }

    /**
     * Empty error strings are skipped just like null ones, so a successful commit passes null or
     * empty for both and the body then has no error keys.
     */
    private JSONObject buildBody(String errorCode, String errorMessage) {
        JSONObject data = new JSONObject();
        if (uploadId != null) {
            data.put("uploadId", uploadId);
        }

        if (!TextUtils.isEmpty(errorCode)) {
            data.put("errorCode", errorCode);
        }

        if (!TextUtils.isEmpty(errorMessage)) {
            data.put("errorMessage", errorMessage);
        }

        if (remoteFileInfos != null) {
            data.put("remoteFileInfos", remoteFileInfos);
        }

        if (uploadTokenType != null) {
            data.put("tokenType", uploadTokenType);
        }

        if (uploadTokenInfo != null) {
            data.put("tokenInfo", uploadTokenInfo);
        }
        return data;
    }
}
