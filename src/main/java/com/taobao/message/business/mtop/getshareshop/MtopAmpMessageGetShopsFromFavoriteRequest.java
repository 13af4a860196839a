/*
 * Request object for fetching shops from favorites. It holds an API name, a version and two flags,
 * plus two long values, startTime and pageSize. Each value has a getter and a setter. Each
 * accessor reads the static $ipChange once. If it is set, the call is forwarded with a signature
 * string such as "getStartTime.()J" and the instance, plus the new value for setters, and the
 * field is untouched. Otherwise the field is read or assigned directly. Both long values start at
 * 0, so an object whose setters were never called reports zeros for them.
 */
package com.taobao.message.business.mtop.getshareshop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopAmpMessageGetShopsFromFavoriteRequest implements IMTOPDataObject {
    /**
     * Because this is static, one non-null value reroutes the accessors of all instances,
     * including the two long-valued pairs below.
     */
    public static transient volatile IpChange $ipChange;
    private String API_NAME = "mtop.amp.message.getShopsFromFavorite";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    /**
     * Defaults to 0L, and the class applies no range check, so negative or zero values are stored
     * as given.
     */
    private long startTime = 0L;
    /**
     * Also defaults to 0L and is stored as given, with no lower or upper bound checked here.
     */
    private long pageSize = 0L;

    public MtopAmpMessageGetShopsFromFavoriteRequest() {
    }

    public String getAPI_NAME() {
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
        IpChange change = $ipChange;
        return change != null ? (Boolean)change.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this}) : this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange change = $ipChange;
        if (change != null) {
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

    public long getStartTime() {
        IpChange change = $ipChange;
        // The dispatched value is taken as a Number and converted with longValue, so any numeric
        // box works. For example, an Integer 20 comes back as 20L, while a null result throws
        // NullPointerException.
        return change != null ? ((Number)change.ipc$dispatch("getStartTime.()J", new Object[]{this})).longValue() : this.startTime;
    }

    public void setStartTime(long startTime) {
        IpChange change = $ipChange;
        if (change != null) {
            // The long argument is autoboxed to a Long inside the argument array.
            change.ipc$dispatch("setStartTime.(J)V", new Object[]{this, startTime});
        } else {
            this.startTime = startTime;
        }
    }

    public long getPageSize() {
        IpChange change = $ipChange;
        return change != null ? ((Number)change.ipc$dispatch("getPageSize.()J", new Object[]{this})).longValue() : this.pageSize;
    }

    public void setPageSize(long pageSize) {
        IpChange change = $ipChange;
        if (change != null) {
            // As with startTime, the dispatcher receives the value and the field keeps its old
            // value.
            change.ipc$dispatch("setPageSize.(J)V", new Object[]{this, pageSize});
        } else {
            this.pageSize = pageSize;
        }
    }
}
