// Stand-in for the splash gateway's request (com.taobao.bootimage.data.GatwaySplashRequest); no file names its API, so mtop.taobao.bootimage.gateway.splash is a stand-in name.
package com.taobao.bootimage.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

import org.json.JSONException;
import org.json.JSONObject;

public class GatwaySplashRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.taobao.bootimage.gateway.splash";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String sid;
    public String userId;
    public String nick;
    public String utdid;
    public double longitude;
    public double latitude;
    public int deviceScore;
    public String extension;
    public String containerParams;

    /** The container's params, with the edition code beside them when there is one. */
    public void setContainerParams(String params, String editionCode) {
        try {
            JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
            if (editionCode != null) {
                json.put("editionCode", editionCode);
            }
            containerParams = json.toString();
        } catch (JSONException e) {
            containerParams = params;
        }
    }
}
