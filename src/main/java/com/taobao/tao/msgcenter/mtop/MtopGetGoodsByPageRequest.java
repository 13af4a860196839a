/*
 * Carries the parameters of a paged goods query: an API name and version, two request flags, a
 * page number and size, a history marker, and two free-form strings. Instances are plain property
 * holders that other code fills through setters and reads through getters. Each accessor first
 * checks the static $ipChange. When one is set, the call goes to ipc$dispatch with a JVM-style
 * descriptor and the boxed arguments, and the field is left alone. Otherwise the field is read or
 * written directly.
 */
package com.taobao.tao.msgcenter.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopGetGoodsByPageRequest implements Serializable, IMTOPDataObject {

    /**
     * One shared value controls every instance. When it is null, instanceof fails and all
     * accessors use the fields below. When it is set, setters route to the dispatcher and store
     * nothing in these fields.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Fixed at 1, so Java serialization treats later class versions as compatible only while this
     * number stays the same. Changing the field layout without changing it can make older
     * serialized data read into the wrong shape.
     */
    private static final long serialVersionUID = 1L;

    private String API_NAME = "";
    /**
     * VERSION and the two flags below carry defaults. A request filled in with only page fields
     * still reports version "1.0" and both flags true.
     */
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * pageNo and pageSize both start at 0, and their setters do no range check. Any long,
     * including a negative one, is stored as given.
     */
    private long pageNo = 0;
    private long pageSize = 0;
    /**
     * It is set to null explicitly, matching ext and sysTag, which default to null. Their getters
     * return null until they are set.
     */
    private String isHistory = null;
    private String ext;
    private String sysTag;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher's Object result is cast straight to String, so a result of any other
            // type would throw ClassCastException.
            return (String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String aPI_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this,aPI_NAME});
            return;
        }
        API_NAME = aPI_NAME;
    }

    public String getVERSION() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }

        return VERSION;
    }

    public void setVERSION(String vERSION) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this,vERSION});
            return;
        }

        VERSION = vERSION;
    }

    public boolean isNEED_ECODE() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The dispatcher's result is unboxed from Boolean. A null result would throw
            // NullPointerException.
            return ((Boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }

        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean nEED_ECODE) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this,new Boolean(nEED_ECODE)});
            return;
        }

        NEED_ECODE = nEED_ECODE;
    }

    public boolean isNEED_SESSION() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }

        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean nEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this,new Boolean(nEED_SESSION)});
            return;
        }

        NEED_SESSION = nEED_SESSION;
    }

    public long getPageNo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Any Number from the dispatcher is accepted and converted with longValue.
            return ((Number)ipChange.ipc$dispatch("getPageNo.()J", new Object[]{this})).longValue();
        }

        return pageNo;
    }

    public void setPageNo(long pageNo) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The value is boxed into a Long because ipc$dispatch takes an Object array, with the
            // receiver first.
            ipChange.ipc$dispatch("setPageNo.(J)V", new Object[]{this,new Long(pageNo)});
            return;
        }

        // "this." is needed because the parameter shadows the field. The upper-case setters above
        // assign without it because their parameter names differ in case.
        this.pageNo = pageNo;
    }

    public long getPageSize() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getPageSize.()J", new Object[]{this})).longValue();
        }

        return pageSize;
    }

    public void setPageSize(long pageSize) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPageSize.(J)V", new Object[]{this,new Long(pageSize)});
            return;
        }

        this.pageSize = pageSize;
    }

    public String getIsHistory() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getIsHistory.()Ljava/lang/String;", new Object[]{this});
        }

        return isHistory;
    }

    public void setIsHistory(String isHistory) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setIsHistory.(Ljava/lang/String;)V", new Object[]{this,isHistory});
            return;
        }

        // Stores the reference as given, null included, with no check of its content.
        this.isHistory = isHistory;
    }

    public String getExt() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getExt.()Ljava/lang/String;", new Object[]{this});
        }

        return ext;
    }

    public void setExt(String ext) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setExt.(Ljava/lang/String;)V", new Object[]{this,ext});
            return;
        }

        this.ext = ext;
    }

    public String getSysTag() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getSysTag.()Ljava/lang/String;", new Object[]{this});
        }

        return sysTag;
    }

    public void setSysTag(String sysTag) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSysTag.(Ljava/lang/String;)V", new Object[]{this,sysTag});
            return;
        }

        // Like every setter here, it does no validation; the last value set wins.
        this.sysTag = sysTag;
    }
}
