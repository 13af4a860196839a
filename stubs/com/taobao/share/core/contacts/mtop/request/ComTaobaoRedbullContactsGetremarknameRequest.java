// Stand-in for the share contacts' request of the contacts' remark names (com.taobao.share.core.contacts.mtop.request.ComTaobaoRedbullContactsGetremarknameRequest): the API com.taobao.redbull.contacts.getremarkname that its response names, for the signed-in user.
package com.taobao.share.core.contacts.mtop.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoRedbullContactsGetremarknameRequest implements IMTOPDataObject {
    private String API_NAME = "com.taobao.redbull.contacts.getremarkname";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }
}
