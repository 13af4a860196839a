/*
 * Describes the request for the paged block-user list: the MTOP API name and version, two flags
 * for ecode and session, and pageNo and pageSize paging values. The four metadata fields are
 * per-instance and start at fixed defaults. A newly built request therefore already targets
 * mtop.taobao.amp.im.getBlackUser version 1.0, and only the page values need setting. Each
 * accessor defers to the static $ipChange hook when it is present and otherwise reads or writes
 * its field.
 */
package com.taobao.message.privacy.business.blobklist;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoAmpImGetBlackUserRequest implements IMTOPDataObject {

    public MtopTaobaoAmpImGetBlackUserRequest() {
    }

    /**
     * These are instance fields rather than constants, so setAPI_NAME or setVERSION repoints only
     * this request object and leaves other instances unchanged.
     */
    private String API_NAME = "mtop.taobao.amp.im.getBlackUser";

    private String VERSION = "1.0";

    /**
     * Both flags default to true and are only stored here; what they cause is decided by the code
     * that sends the request.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
        } else {
            this.API_NAME = API_NAME;
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        } else {
            this.VERSION = VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook returns an Object, so the boolean arrives boxed and is unwrapped here; a
            // null result from the hook would throw NullPointerException on unboxing.
            return ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive is boxed because the hook's argument array holds Objects.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue();
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }

    public long getPageNo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Casting to Number rather than Long accepts any numeric box from the hook; for
            // example, an Integer 20 becomes 20L through longValue().
            return ((Number) ipChange.ipc$dispatch("getPageNo.()J", new Object[]{this})).longValue();
        }
        return pageNo;
    }

    /**
     * No range check is made, so zero or negative page numbers are stored as given.
     */
    public void setPageNo(long pageNo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPageNo.(J)V", new Object[]{this, new Long(pageNo)});
        } else {
            this.pageNo = pageNo;
        }
    }

    public long getPageSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getPageSize.()J", new Object[]{this})).longValue();
        }
        return pageSize;
    }

    /**
     * Both page values default to 0L, so a request sent without setting them carries page 0 and
     * size 0.
     */
    public void setPageSize(long pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPageSize.(J)V", new Object[]{this, new Long(pageSize)});
        } else {
            this.pageSize = pageSize;
        }
    }

    /**
     * pageNo long
     */
    private long pageNo = 0L;

    /**
     * One hook for every instance of this class, read fresh by each accessor call.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * pageSize long
     */
    private long pageSize = 0L;
}
