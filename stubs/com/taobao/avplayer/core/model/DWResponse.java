// Stand-in for the video SDK's answer (com.taobao.avplayer.core.model.DWResponse): the answer's data, or the code and message of its failure.
package com.taobao.avplayer.core.model;

import org.json.JSONObject;

public class DWResponse {
    public JSONObject data;
    public String errorCode;
    public String errorMsg;
    /** The HTTP status of the answer (0 when none came). */
    public int httpCode;
    /** The gateway's mapping code of a failure. */
    public String mappingCode;
}
