// Stand-in for the video SDK's request (com.taobao.avplayer.core.model.DWRequest): the mtop API, its version, whether it needs a login and a security token, its parameters, and the class its answer is read into.
package com.taobao.avplayer.core.model;

import java.util.Map;

public class DWRequest {
    public String apiName;
    public String apiVersion;
    public boolean needLogin;
    public boolean useWua;
    public Map<String, String> paramMap;
    public Class<?> responseClass;
}
