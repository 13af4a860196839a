/*
 * Holds the parameters of the batch group lookup that ListGroupWithGroupIdsBusiness hands to
 * CMRemoteBusiness.build: the remote API name and version, two boolean flags and four string
 * parameters. The shown caller fills in only entityIds, accessKey and accessSecret.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.list_group_with_groupids.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoWirelessAmp2ImGroupBatchGetGroupRequest implements IMTOPDataObject {
    /**
     * Defaults name the batchGetGroup API at version 1.0. The setters can override both values per
     * instance.
     */
    private	String	API_NAME	=	"mtop.taobao.wireless.amp2.im.group.batchGetGroup";
    private	String	VERSION	=	"1.0";
    /**
     * Both flags default to true and are never changed by the shown caller.
     */
    private	boolean	NEED_ECODE	=	true;
    private	boolean	NEED_SESSION	=	true;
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

    private	String	accountId	=	null;
    public String getAccountId() {
        return this.accountId;
    }
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
    private	String	accessKey	=	null;
    public String getAccessKey() {
        return this.accessKey;
    }
    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }
    /**
     * JSON array text of group ids, built by serializing the id list from
     * GroupTargetUtil.groupTargetListToGroupIdList.
     */
    private	String	entityIds	=	null;
    public String getEntityIds() {
        return this.entityIds;
    }
    public void setEntityIds(String entityIds) {
        this.entityIds = entityIds;
    }
    private	String	accessSecret	=	null;
    public String getAccessSecret() {
        return this.accessSecret;
    }
    public void setAccessSecret(String accessSecret) {
        this.accessSecret = accessSecret;
    }
}
