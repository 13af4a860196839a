/*
 * Carries the parameters for a second remote call: a mutable name, version and two flags, plus one
 * String field that takes the whole contact list. Its accessors work like those of the upload
 * request. Each one snapshots the static $ipChange and forwards to ipc$dispatch when it is set,
 * and otherwise reads or writes the instance field directly.
 */
package com.taobao.contacts.data.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * ComTaobaoRedbullContactsGettaotagRequest implements IMTOPDataObject
 */
public class ComTaobaoRedbullContactsGettaotagRequest implements IMTOPDataObject {
    /**
     * Read once per call into a local, so the instanceof check and the forwarded call see the same
     * dispatcher even if another thread replaces this field in between.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * API name
     */
    private String API_NAME = "mtop.com.taobao.redbull.contacts.gettaotagV3";

    /**
     * API version
     */
    private String VERSION = "1.0";

    /**
     * Whether need ecode
     */
    private boolean NEED_ECODE = true;

    /**
     * Whether need session
     */
    private boolean NEED_SESSION = true;

    /**
     * 联系人信息List
     */
    private String    contactsList    = null;

    /**
     * Unlike the upload request, this default name starts with the mtop. prefix and ends in V3,
     * while VERSION defaults to 1.0. Both are plain mutable fields, so a setter call changes them
     * only for this instance.
     */
    public String getAPI_NAME() {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this,
                    aPI_NAME});
            return;
        }
        API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String vERSION) {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            // On the dispatched path the argument travels in the array after this and the method
            // returns at once, leaving VERSION unchanged.
            ipChange$.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this,
                    vERSION});
            return;
        }
        VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            // Same unboxing as the other flag getters: a dispatcher result that is null or not a
            // Boolean fails here rather than returning a default.
            return ((Boolean) ipChange$.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this,
                    Boolean.valueOf(nEED_ECODE)});
            return;
        }
        NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Boolean) ipChange$.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this,
                    Boolean.valueOf(nEED_SESSION)});
            return;
        }
        NEED_SESSION = nEED_SESSION;
    }

    /**
     * Returns the stored reference as it is. The field starts null, so with no setter call and no
     * dispatcher the result is null.
     */
    public String getContactsList() {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("getContactsList.()Ljava/lang/String;", new Object[]{this});
        }
        return contactsList;
    }

    public void setContactsList(String contactsList) {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setContactsList.(Ljava/lang/String;)V", new Object[]{this,
                    contactsList});
            return;
        }
        // The this. prefix is needed because the parameter has the same name as the field; without
        // it the assignment would only rewrite the parameter.
        this.contactsList = contactsList;
    }
}
