/*
 * Holds the parameters for removing several members from one existing group in a single call. The
 * parameters are the batchQuitGroup API name at version 1.0, two flags that default to true, the
 * target account ids as one comma-separated string, the group id in entityId, a credential pair
 * and a pass-through context string. Unlike the create request, it names the group by id instead
 * of sending group JSON. Each accessor reads the class's static $ipChange hook once. When the hook
 * is set, the call is dispatched there and the field is left alone; otherwise the field is read or
 * written directly.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.delete_group_members;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * MTOP请求参数DO类
 */
public class MtopTaobaoWirelessAmp2ImGroupBatchQuitGroupRequest implements IMTOPDataObject{
    /**
     * This hook belongs to this class alone; hooks on the create-group classes do not affect it.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 获取ApiName.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.group.batchQuitGroup";

    /**
     * 获取ApiName.
     */
    public String getAPI_NAME() {
        // Read into a local once, so the check and the dispatch see the same hook.
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            Object[] objects = new Object[]{this};
            String str= (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",objects );
            return str;
        }
        // Defaults to the batchQuitGroup API name unless replaced while no hook was set.
        return API_NAME;
    }

    /**
     * 设置ApiName，不设置则使用默认
     * @param API_NAME
     */
    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, API_NAME};
            // With a hook installed the new name is only handed to the dispatch; API_NAME is
            // unchanged.
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", objects);
        }else{
            this.API_NAME = API_NAME;
        }
      
    }

    /**
     * 获取Version.
     */
    private String VERSION = "1.0";

    /**
     * 获取Version.
     */
    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            Object[] objects = new Object[]{this};
            String str= (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;",objects );
            return str;
        }
        // Returns "1.0" unless setVERSION replaced it with no hook installed.
        return VERSION;
    }

    /**
     * 设置Version，不设置则使用默认
     * @param VERSION
     */
    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, VERSION};
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", objects);
        }else{
            this.VERSION = VERSION;
        }
       
    }

    /**
     * 获取NEED_ECODE.
     */
    private boolean NEED_ECODE = true;

    /**
     * 获取NEED_ECODE.
     */
    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            Object[] objects = new Object[]{this};
            // The Boolean result is unboxed on return, so a null dispatch result throws
            // NullPointerException.
            Boolean bo= (Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z",objects );
            return bo;
        }
        // Starts true until setNEED_ECODE(false) runs with no hook installed.
        return NEED_ECODE;
    }

    /**
     * 设置NEED_ECODE，不设置则使用默认
     * @param NEED_ECODE
     */
    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Boxed so the flag fits in the object argument array.
            Object[] objects = new Object[]{this, new Boolean(NEED_ECODE)};
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", objects);
        }else{
            this.NEED_ECODE = NEED_ECODE;
        }
        
    }

    /**
     * 获取NEED_SESSION.
     */
    private boolean NEED_SESSION = true;

    /**
     * 获取NEED_SESSION.
     */
    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            Object[] objects = new Object[]{this};
            // Same unboxing as isNEED_ECODE: a null result throws NullPointerException.
            Boolean bo= (Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z",objects );
            return bo;
        }
        // Starts true until setNEED_SESSION(false) runs with no hook installed.
        return NEED_SESSION;
    }

    /**
     * 设置NEED_SESSION，不设置则使用默认
     * @param NEED_SESSION
     */
    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, new Boolean(NEED_SESSION)};
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", objects);
        }else{
            this.NEED_SESSION = NEED_SESSION;
        }
        
    }

    /**
     * 需要被删除群成员accounIds,以","分隔
     */
    private String targetAccountIds = null;

    /**
     * 需要被删除群成员accounIds,以","分隔
     */
    public String getTargetAccountIds() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getTargetAccountIds.()Ljava/lang/String;", objects);
        }
        // Returned as one string exactly as set; the class does not split, trim or deduplicate it,
        // so "a,b,a" is sent with the repeat and "a, b" keeps the space.
        return this.targetAccountIds;
    }

    /**
     * 需要被删除群成员accounIds,以","分隔
     * @param targetAccountIds
     */
    public void setTargetAccountIds(String targetAccountIds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, targetAccountIds};
            ipChange.ipc$dispatch("setTargetAccountIds.(Ljava/lang/String;)V", objects);
        }else{
            // The caller must join the ids with commas; a List cannot be passed here, and null
            // leaves no targets set.
            this.targetAccountIds = targetAccountIds;
        }
       
    }

    /**
     * api创建群的accessKey
     */
    private String accessKey = null;

    /**
     * api创建群的accessKey
     */
    public String getAccessKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", objects);
        }
        // Null until set; there is no default.
        return this.accessKey;
    }

    /**
     * api创建群的accessKey
     */
    public void setAccessKey(String accessKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, accessKey};
            ipChange.ipc$dispatch("setAccessKey.(Ljava/lang/String;)V", objects);
        }else{
            this.accessKey = accessKey;
        }
        
    }

    /**
     * 群id
     */
    private String entityId = null;

    /**
     * 群id
     */
    public String getEntityId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getEntityId.()Ljava/lang/String;", objects);
        }
        // Null until set; this class does not check that it names an existing group.
        return this.entityId;
    }

    /**
     * 群id
     */
    public void setEntityId(String entityId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, entityId};
            ipChange.ipc$dispatch("setEntityId.(Ljava/lang/String;)V", objects);
        }else{
            // Replaces any earlier group id; null is accepted.
            this.entityId = entityId;
        }
       
    }

    /**
     * api创建群的accessSecret
     */
    private String accessSecret = null;

    /**
     * api创建群的accessSecret
     */
    public String getAccessSecret() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", objects);
        }
        // Null until setAccessSecret runs with no hook installed.
        return accessSecret;
    }

    /**
     * api创建群的accessSecret
     */
    public void setAccessSecret(String accessSecret) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, accessSecret};
            ipChange.ipc$dispatch("setAccessSecret.(Ljava/lang/String;)V", objects);
        }else{
            this.accessSecret = accessSecret;
        }
       
    }

    /**
     * api特有的上下文字段,用于api的业务透传
     */
    private String bizCtx = null;

    /**
     * api特有的上下文字段,用于api的业务透传
     */
    public String getBizCtx() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getBizCtx.()Ljava/lang/String;", objects);
        }
        // Returned untouched; null unless a caller sets it.
        return this.bizCtx;
    }

    /**
     * api特有的上下文字段,用于api的业务透传
     */
    public void setBizCtx(String bizCtx) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, bizCtx};
            ipChange.ipc$dispatch("setBizCtx.(Ljava/lang/String;)V", objects);
        }else{
            this.bizCtx = bizCtx;
        }
        
    }
}
