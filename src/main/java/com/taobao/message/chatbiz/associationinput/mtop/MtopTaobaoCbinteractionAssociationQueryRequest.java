/*
 * Request object for the association query API, carrying the API name, version, ecode and session
 * flags, plus the seller nick and keywords to query.
 */
package com.taobao.message.chatbiz.associationinput.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoCbinteractionAssociationQueryRequest implements IMTOPDataObject {
    /**
     * Private, so the API name is read only through getAPI_NAME below.
     */
    private String API_NAME = "mtop.taobao.cbinteraction.association.query";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = true;
    public boolean NEED_SESSION = true;
    public String sellerNick = null;
    public String keywords = null;

    public String getAPI_NAME() {
        return API_NAME;
    }
}
