/*
 * Holds the same request fields and defaults as RecentContactsListRequest: version "1.0", both
 * flags true, count 20 and btime -1. The API name ends in V2. The type implements only
 * IMTOPDataObject, not Serializable. Its accessors use the same $ipChange-or-field split, and the
 * dispatch keys are the same strings as in the first request type.
 */
package com.taobao.message.wangxin.business.conversation.remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Without Serializable, passing an instance to Java object serialization throws
 * NotSerializableException, unlike the first request type.
 */
public class RecentContactsListRequestV2 implements IMTOPDataObject {
    /**
     * Each class has its own static $ipChange, so keys that match the other request type's, such
     * as getAPI_NAME, are routed to separate dispatchers and do not collide.
     */
    public static transient volatile IpChange $ipChange;

    public RecentContactsListRequestV2() {
    }

    /**
     * Apart from this name, every default matches RecentContactsListRequest, so switching between
     * the two request types changes only the API name as far as these fields go.
     */
    private String API_NAME = "mtop.amp.ampService.getRecentContactsList4WangWangV2";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Same defaults as the first request type; no setter checks the range of these values.
     */
    private long count = 20;

    private long btime = -1;


    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this}) : this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.API_NAME = API_NAME;
        } else {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this}) : this.VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.VERSION = VERSION;
        } else {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // The dispatched result must be a non-null Boolean, because it is unboxed directly.
        return (ipChange != null && (ipChange instanceof IpChange)) ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_ECODE = NEED_ECODE;
        } else {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, Boolean.valueOf(NEED_ECODE)});
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue() : this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.NEED_SESSION = NEED_SESSION;
        } else {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, Boolean.valueOf(NEED_SESSION)});
        }
    }

    public long getCount() {
        IpChange ipChange = $ipChange;
        // A null from the dispatch throws NullPointerException on longValue(); any other Number is
        // narrowed to long.
        return (ipChange != null && (ipChange instanceof IpChange)) ? ((Number) ipChange.ipc$dispatch("getCount.()J", new Object[]{this})).longValue() : this.count;
    }

    public void setCount(long count) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.count = count;
        } else {
            ipChange.ipc$dispatch("setCount.(J)V", new Object[]{this, Long.valueOf(count)});
        }
    }

    public long getBtime() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? ((Number) ipChange.ipc$dispatch("getBtime.()J", new Object[]{this})).longValue() : this.btime;
    }

    public void setBtime(long btime) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.btime = btime;
        } else {
            // Last accessor in the class; btime keeps -1 unless this setter runs while $ipChange
            // is null.
            ipChange.ipc$dispatch("setBtime.(J)V", new Object[]{this, Long.valueOf(btime)});
        }
    }
}
