/*
 * Describes the request for the paged friend message list call: the API name and version strings,
 * two flags, and the cursor and page size sent with it. Every accessor first reads the shared
 * static $ipChange once. When a handler is set, the accessor forwards the call to it with a
 * signature string and the arguments, and leaves the field untouched. Otherwise it reads or writes
 * the field directly.
 */
package com.taobao.message.business.mtop.newfriendList;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ComTaobaoMtopRelationFriendMessageListRequest implements
        IMTOPDataObject {
    /**
     * Shared by all instances and volatile, so a handler set on one thread is seen by accessors on
     * others; while it is null, every accessor works on the fields.
     */
    public transient static volatile IpChange $ipChange;
    private String API_NAME = "mtop.relation.friend.message.list";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Cursor and page size start at 0 until set; nothing here checks their range, so any long,
     * including a negative one, is stored as given.
     */
    private long cursor = 0L;

    private long pageSize = 0L;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        // The signature string is the method name plus its JVM descriptor, and it must be kept in
        // step if the method's name or types change, or the handler will not match the call.
        return (ipChange != null) ? (String) ipChange.ipc$dispatch(
                "getAPI_NAME.()Ljava/lang/String;", new Object[]{this}) :
                this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{
                    this, API_NAME});
            return;
        }
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (String) ipChange.ipc$dispatch(
                "getVERSION.()Ljava/lang/String;", new Object[]{
                this}) : this.VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
            return;
        }
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Boolean) ipChange
                .ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive argument is boxed because the handler takes an Object array, which
            // always starts with this.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
            return;
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Boolean) ipChange
                .ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this}))
                .booleanValue() :
                this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
            return;
        }
        this.NEED_SESSION = NEED_SESSION;
    }

    public long getCursor() {
        IpChange ipChange = $ipChange;
        // The result is cast to Number rather than Long, so the handler may return any numeric
        // box, for example an Integer 20, which longValue turns into 20L; a null result throws
        // NullPointerException.
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("getCursor.()J", new Object[]{this}))
                .longValue() :
                this.cursor;
    }

    public void setCursor(long cursor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCursor.(J)V", new Object[]{this, new Long(cursor)});
            return;
        }
        this.cursor = cursor;
    }

    public long getPageSize() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("getPageSize.()J", new Object[]{this}))
                .longValue() :
                this.pageSize;
    }

    public void setPageSize(long pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPageSize.(J)V", new Object[]{this, new Long(pageSize)});
            return;
        }
        this.pageSize = pageSize;
    }

}
