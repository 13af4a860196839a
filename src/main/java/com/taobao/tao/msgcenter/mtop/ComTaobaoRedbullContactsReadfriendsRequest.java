/*
 * Request bean for "com.taobao.redbull.contacts.readfriends" at version "1.0", implemented as an
 * IMTOPDataObject. It has the same API name, version and NEED_ECODE/NEED_SESSION fields as the
 * banner request, plus the paging values pageStart and pageCount and a relationType string. Each
 * getter or setter reads or writes one instance field, after first forwarding to the static
 * $ipChange when it is non-null.
 */
package com.taobao.tao.msgcenter.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoRedbullContactsReadfriendsRequest implements IMTOPDataObject {
    public static transient volatile IpChange $ipChange;
    /**
     * The defaults belong to each instance, so changing API_NAME or VERSION on one request leaves
     * the others as they were.
     */
    private String API_NAME = "com.taobao.redbull.contacts.readfriends";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;
    private String VERSION = "1.0";
    /**
     * pageCount and pageStart both start at 0 and relationType starts at null. Nothing here checks
     * their ranges, so negative values pass through unchanged.
     */
    private long pageCount = 0;
    private String relationType = null;
    private long pageStart = 0;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this}) : this.API_NAME;
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, apiName});
        } else {
            this.API_NAME = apiName;
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this}) : this.VERSION;
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, version});
        } else {
            this.VERSION = version;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(needEcode)});
        } else {
            this.NEED_ECODE = needEcode;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue() : this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(needSession)});
        } else {
            this.NEED_SESSION = needSession;
        }
    }

    public long getPageCount() {
        IpChange ipChange = $ipChange;
        // The dispatch result is read as a Number and converted with longValue, so a hook may
        // return any Number type for this long getter.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getPageCount.()J", new Object[]{this})).longValue() : this.pageCount;
    }

    public void setPageCount(long pageCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The long is boxed in a Long to fit the Object array that ipc$dispatch takes.
            ipChange.ipc$dispatch("setPageCount.(J)V", new Object[]{this, new Long(pageCount)});
        } else {
            this.pageCount = pageCount;
        }
    }

    public String getRelationType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getRelationType.()Ljava/lang/String;", new Object[]{this}) : this.relationType;
    }

    public void setRelationType(String relationType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRelationType.(Ljava/lang/String;)V", new Object[]{this, relationType});
        } else {
            this.relationType = relationType;
        }
    }

    public long getPageStart() {
        IpChange ipChange = $ipChange;
        // Uses the same Number-to-long conversion as getPageCount.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getPageStart.()J", new Object[]{this})).longValue() : this.pageStart;
    }

    public void setPageStart(long pageStart) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPageStart.(J)V", new Object[]{this, new Long(pageStart)});
        } else {
            this.pageStart = pageStart;
        }
    }
}
