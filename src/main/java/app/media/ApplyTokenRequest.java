/*
 * Request model asking for upload tokens, carrying the files the tokens should cover and the
 * wanted token type.
 */
package app.media;

import com.taobao.android.tlog.protocol.model.request.base.FileInfo;
import com.taobao.android.tlog.protocol.model.request.base.RequestBase;

public class ApplyTokenRequest extends RequestBase {
    public FileInfo[] fileInfos;
    public String tokenType;


    private String protocolName = "TLOG.Protocol.ApplyTokenRequestInfo";
    private String type = "REQUEST";
}
