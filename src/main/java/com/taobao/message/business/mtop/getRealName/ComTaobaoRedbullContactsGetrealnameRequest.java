/*
 * Request object for the real-name lookup call. It carries a fixed API name string, version "1.0"
 * and two flags that default to true, each with a getter and a setter. Each accessor reads the
 * static $ipChange once. When it is non-null, the call goes to that object as a method-signature
 * string and an argument array, and the field is neither read nor written. When it is null, the
 * field is used directly. No lookup parameters are declared on the class.
 */
package com.taobao.message.business.mtop.getRealName;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoRedbullContactsGetrealnameRequest implements IMTOPDataObject {
    /**
     * One static value governs all instances, so setting it switches every accessor here away from
     * the instance fields at once.
     */
    public static transient volatile IpChange $ipChange;
    private String API_NAME = "com.taobao.redbull.contacts.getrealname";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public ComTaobaoRedbullContactsGetrealnameRequest() {
    }

    public String getAPI_NAME() {
        // The cast assumes the dispatcher returns a String for this signature, and a different
        // type would fail with ClassCastException.
        IpChange change = $ipChange;
        return change != null ? (String)change.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this}) : this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
        } else {
            this.API_NAME = API_NAME;
        }
    }

    public String getVERSION() {
        IpChange change = $ipChange;
        return change != null ? (String)change.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this}) : this.VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        } else {
            this.VERSION = VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        // The Boolean cast unboxes the dispatched value, so a null result throws
        // NullPointerException rather than reading as false.
        IpChange change = $ipChange;
        return change != null ? (Boolean)change.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this}) : this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange change = $ipChange;
        if (change != null) {
            // The boolean argument is autoboxed into the Object array passed to the dispatcher.
            change.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, NEED_ECODE});
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange change = $ipChange;
        return change != null ? (Boolean)change.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this}) : this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, NEED_SESSION});
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }
}
