/*
 * Carries the parameters of a goods query that starts from a time value instead of a page number:
 * an API name and version, two request flags, a start time, a page size, and two free-form
 * strings. Compared with MtopGetGoodsByPageRequest, startTime takes the place of pageNo and there
 * is no isHistory. The other fields and accessors match. Each accessor checks the static $ipChange
 * first. When one is set, it forwards to ipc$dispatch and leaves the field untouched. Otherwise it
 * reads or writes the field directly.
 */
package com.taobao.tao.msgcenter.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopGetGoodsByTimeRequest implements Serializable, IMTOPDataObject {

    /**
     * When this is null, instanceof fails and the accessors use the fields. When it is set, every
     * accessor of every instance routes through ipc$dispatch, so setters store nothing in these
     * fields.
     */
    public static transient volatile IpChange $ipChange;
    private static final long serialVersionUID = 1L;

    private String API_NAME = "";
    /**
     * The version and both flags start with defaults, so only startTime, pageSize and the API name
     * usually need setting.
     */
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * No unit or range is enforced. The value is stored and returned as the caller gives it, and
     * it stays 0 until set.
     */
    private long startTime = 0;
    /**
     * Declared long, while the friend-list response uses int for its page size.
     */
    private long pageSize = 0;
    private String sysTag;
    private String ext;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The string pairs the method name with its JVM descriptor, here no arguments and a
            // String result. This identifies which accessor is dispatching.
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
            // The dispatcher's Boolean result is unwrapped, so a null result would throw
            // NullPointerException here.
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

    public long getStartTime() {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The result is taken as any Number and converted with longValue.
            return ((Number)ipChange.ipc$dispatch("getStartTime.()J", new Object[]{this})).longValue();
        }

        return startTime;
    }

    public void setStartTime(long startTime) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // startTime is boxed into a Long so it fits the Object array, which always carries the
            // receiver first.
            ipChange.ipc$dispatch("setStartTime.(J)V", new Object[]{this,new Long(startTime)});
            return;
        }

        // "this." separates the field from the parameter that shadows it. Without it, the
        // assignment would only overwrite the parameter.
        this.startTime = startTime;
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

        // Null is accepted and stored, and getSysTag then returns null.
        this.sysTag = sysTag;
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

        // Like the other setters, it stores the reference without validation or copying.
        this.ext = ext;
    }

}
