/*
 * Request model for starting an upload that lists the files, a file key, the business type and
 * scene, plus free-form extra parameters keyed by name.
 */
package app.media;

import com.taobao.android.tlog.protocol.model.request.base.FileInfo;
import com.taobao.android.tlog.protocol.model.request.base.RequestBase;

import java.util.Map;

public class ApplyUploadRequest extends RequestBase {
    public FileInfo[] fileInfos;
    public String fileKey;
    public String bizType;
    public String scene;
    public Map<String, Object> extraParams;

    private String protocolName = "TLOG.Protocol.ApplyUploadRequestInfo";
    private String type = "REQUEST";
}
