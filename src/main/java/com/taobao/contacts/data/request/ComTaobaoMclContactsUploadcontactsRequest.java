/*
 * Holds the parameters for one remote call: an operation name, its version, two flags and a single
 * contacts string that a caller fills in before the object is sent. Each accessor first copies the
 * static $ipChange into a local. If a dispatcher is installed there, the call goes to its
 * ipc$dispatch with a descriptor string and an array of this plus any argument, and the field is
 * neither read nor written. Only when $ipChange is null does the accessor use the plain field, so
 * a value set while a dispatcher is installed never reaches the field.
 */
package com.taobao.contacts.data.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * ComTaobaoMclContactsUploadcontactsRequest implements IMTOPDataObject
 */
public class ComTaobaoMclContactsUploadcontactsRequest implements IMTOPDataObject {
    /**
     * Shared by all instances of this class. Volatile makes a value written by one thread visible
     * to accessor calls on others, and instanceof is false for null, so a null here selects the
     * plain field path in every accessor.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * API name
     */
    private String API_NAME = "com.taobao.mcl.contacts.uploadcontacts";

    /**
     * API version
     */
    private String VERSION = "2.0";

    /**
     * Whether need ecode
     */
    private boolean NEED_ECODE = true;

    /**
     * Whether need session
     */
    private boolean NEED_SESSION = true;

    /**
     * 联系人的String Json格式化
     */
    private String    contacts    = null;

    /**
     * Returns the operation name. It starts as the string above but is not final, so setAPI_NAME
     * can replace it for this instance alone.
     */
    public String getAPI_NAME() {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            // The descriptor uses the JVM form name.(parameters)return, so ()Ljava/lang/String;
            // means no arguments and a String result. The dispatcher's Object result is cast back,
            // and anything other than a String or null throws ClassCastException.
            return (String) ipChange$.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this,
                    aPI_NAME});
            return;
        }
        API_NAME = aPI_NAME;
    }

    public String getVERSION() {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String vERSION) {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this,
                    vERSION});
            return;
        }
        VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            // The dispatcher returns an Object, so the result is cast to Boolean and unboxed; a
            // null result throws NullPointerException at this line.
            return ((Boolean) ipChange$.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            // An Object[] cannot hold a primitive, so the flag is boxed before it is handed on.
            ipChange$.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this,
                    Boolean.valueOf(nEED_ECODE)});
            return;
        }
        NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Boolean) ipChange$.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this,
                    Boolean.valueOf(nEED_SESSION)});
            return;
        }
        NEED_SESSION = nEED_SESSION;
    }

    public String getContacts() {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return (String) ipChange$.ipc$dispatch("getContacts.()Ljava/lang/String;", new Object[]{this});
        }
        return contacts;
    }

    public void setContacts(String contacts) {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsRequest.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setContacts.(Ljava/lang/String;)V", new Object[]{this,
                    contacts});
            return;
        }
        // The parameter shadows the field of the same name, so this. is what makes the assignment
        // reach the instance.
        this.contacts = contacts;
    }
}
