/*
 * Describes one call of the mtop.taobao.cst.group.isshowcreate API as an mtop data object: four
 * private fields hold the API name, the version and two flags, and each has its own getter and
 * setter. Apart from these four fields, the object carries no request parameters. Every accessor
 * first checks the static hook; when it is set, the call is forwarded to it with the method's
 * signature string and the accessor's own body is skipped.
 */
package com.taobao.message.group.biz_datasource.isshowcreate;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoCstGroupIsshowcreateRequest implements IMTOPDataObject {
    /**
     * Static hook shared by all instances; while it is null, each accessor reads or writes its
     * field directly. Because it is volatile, a value set on one thread is seen by calls on other
     * threads.
     */
    public static volatile transient /* synthetic */ IpChange $ipChange;
    private String API_NAME = "mtop.taobao.cst.group.isshowcreate";
    private String VERSION = "1.0";
    /**
     * Both flags start as true, and only their setters can change them, since the fields are
     * private.
     */
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            return (String) $ipChange2.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME2) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME2});
            return;
        }
        this.API_NAME = API_NAME2;
    }

    public String getVERSION() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            return (String) $ipChange2.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return this.VERSION;
    }

    public void setVERSION(String VERSION2) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION2});
            return;
        }
        this.VERSION = VERSION2;
    }

    public boolean isNEED_ECODE() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            // The hook returns an Object, so the result is cast to Boolean and unboxed; a null
            // return would throw NullPointerException here.
            return ((Boolean) $ipChange2.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE2) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            // The hook takes its arguments as an Object array with the instance first, so the
            // primitive is boxed before the call.
            $ipChange2.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE2)});
            return;
        }
        this.NEED_ECODE = NEED_ECODE2;
    }

    public boolean isNEED_SESSION() {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            return ((Boolean) $ipChange2.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION2) {
        IpChange $ipChange2 = $ipChange;
        if ($ipChange2 != null) {
            $ipChange2.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION2)});
            return;
        }
        this.NEED_SESSION = NEED_SESSION2;
    }
}
