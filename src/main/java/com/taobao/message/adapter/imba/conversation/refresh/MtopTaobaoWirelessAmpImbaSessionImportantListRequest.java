/*
 * Request object for the MTOP call that lists important IMBA sessions. It carries the API name,
 * version and the ecode/session flags, each with a getter and setter, plus an access key and
 * token. Both credentials start as null and stay null unless a caller sets them, unlike the read
 * request, which fills them from Env.
 */
package com.taobao.message.adapter.imba.conversation.refresh;

import mtopsdk.mtop.domain.IMTOPDataObject;

@SuppressWarnings("unused")
public class MtopTaobaoWirelessAmpImbaSessionImportantListRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.taobao.wireless.amp.imba.session.important.list";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;


    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    private String accessKey = null;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    private String accessToken = null;


}
