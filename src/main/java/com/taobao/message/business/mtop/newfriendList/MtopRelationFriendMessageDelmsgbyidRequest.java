/*
 * Describes the request that deletes one friend message by id: the API name and version strings,
 * two flags, and msgId. It uses the same accessor pattern as the list request. Each accessor reads
 * the static $ipChange once and forwards to it with a signature string and the arguments when it
 * is set. Otherwise the accessor works on the field.
 */
package com.taobao.message.business.mtop.newfriendList;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRelationFriendMessageDelmsgbyidRequest implements
        IMTOPDataObject {
    /**
     * Static and volatile, so one handler serves all instances and is visible across threads;
     * reading it into a local keeps the null check and the call on the same value.
     */
    public transient static volatile IpChange $ipChange;
    private String API_NAME = "mtop.relation.friend.message.delmsgbyid";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Starts at 0 and is stored as given; nothing here rejects 0 or negative ids, so it must be
     * set before the request is sent.
     */
    private long msgId = 0L;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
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
                .ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this}))
                .booleanValue() :
                this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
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

    public long getMsgId() {
        IpChange ipChange = $ipChange;
        // Cast to Number, so any numeric box from the handler is accepted; a null result throws
        // NullPointerException on longValue.
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("getMsgId.()J", new Object[]{this}))
                .longValue() :
                this.msgId;
    }

    public void setMsgId(long msgId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The id is boxed into a Long so it fits the Object array passed to the handler after
            // this.
            ipChange.ipc$dispatch("setMsgId.(J)V", new Object[]{this, new Long(msgId)});
            return;
        }
        this.msgId = msgId;
    }

}
