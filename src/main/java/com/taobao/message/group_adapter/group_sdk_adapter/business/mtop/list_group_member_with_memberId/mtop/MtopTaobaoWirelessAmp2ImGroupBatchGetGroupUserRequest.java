/*
 * Describes the batch group-user request passed to the MTOP SDK: the API name, version and eCode
 * and session flags identify the call, and the string fields carry its parameters.
 * ListGroupMembersWithMemberIdsBusiness fills the group id, the JSON-encoded id list and the
 * access key and secret before handing the object to CMRemoteBusiness.build.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_member_with_memberId.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupBatchGetGroupUserRequest implements IMTOPDataObject {

    /**
     * API name
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.group.batchGetGroupUser";

    /**
     * API version
     */
    private String VERSION = "1.0";

    /**
     * need eCode or not
     */
    private boolean NEED_ECODE = true;

    /**
     * need Session or not
     */
    private boolean NEED_SESSION = true;

    private String accountId = null;
    /**
     * Target id of the group whose members are requested.
     */
    private String groupEntityId = null;
    /**
     * Filled from Env.getMtopAccessKey, while accessSecret below comes from
     * Env.getMtopAccessToken.
     */
    private String accessKey = null;
    /**
     * JSON array text of account ids made by JSON.toJSONString; the business class puts at most 50
     * ids in one request.
     */
    private String accountIds = null;
    private String accessSecret = null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getGroupEntityId() {
        return groupEntityId;
    }

    public void setGroupEntityId(String groupEntityId) {
        this.groupEntityId = groupEntityId;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(String accountIds) {
        this.accountIds = accountIds;
    }

    public String getAccessSecret() {
        return accessSecret;
    }

    public void setAccessSecret(String accessSecret) {
        this.accessSecret = accessSecret;
    }


}
