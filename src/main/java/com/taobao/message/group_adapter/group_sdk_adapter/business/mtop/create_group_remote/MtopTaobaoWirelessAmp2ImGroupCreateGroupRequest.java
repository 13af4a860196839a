/*
 * Holds the parameters of a group-creation call: the API name and version it targets, two flags
 * that default to true, a credential pair, the group JSON and a per-API context string. Each
 * getter and setter reads the class's static $ipChange hook once into a local. When the hook is
 * non-null, the call is handed to ipc$dispatch with a method-signature string and an array of this
 * plus any argument, and the field is neither read nor written. Only when the hook is null do the
 * accessors touch the fields, so a value passed to a setter while a hook is installed is not
 * stored by this code. No setter validates or copies its input.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mtop.create_group_remote;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * MTOP请求参数DO类
 */
public class MtopTaobaoWirelessAmp2ImGroupCreateGroupRequest implements IMTOPDataObject{
    /**
     * Static, so one hook is shared by every instance of this class; each class in this package
     * declares its own, so setting this one leaves the others untouched. Volatile, so each
     * accessor's single read sees the latest assignment from any thread.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 获取ApiName.
     */
    private String API_NAME = "mtop.taobao.wireless.amp2.im.group.createGroup";

    /**
     * 获取ApiName.
     */
    public String getAPI_NAME() {
        // Copied to a local once, so the null check and the dispatch use the same hook even if the
        // static field is reassigned between them.
        IpChange ipChange = $ipChange;
        if (ipChange!=null){
            Object[] objects = new Object[]{this};
            // The string is the method name followed by its JVM descriptor, here no arguments
            // returning String. The result is cast to String, so a dispatch that returns another
            // type throws ClassCastException here.
            String str= (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;",objects );
            return str;
        }
        // Without a hook this is the createGroup API name set at construction, unless setAPI_NAME
        // replaced it while no hook was installed.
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
            // With a hook installed the new name is only handed to the dispatch, so API_NAME keeps
            // its previous value for later hook-free reads.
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
        // Returns "1.0" unless setVERSION replaced it while no hook was set.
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
            // The dispatch result is cast to Boolean and unboxed on return, so a null result
            // throws NullPointerException rather than yielding false.
            Boolean bo= (Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z",objects );
            return bo;
        }
        // Starts true, so a caller who never calls setNEED_ECODE gets true.
        return NEED_ECODE;
    }

    /**
     * 设置NEED_ECODE，不设置则使用默认
     * @param NEED_ECODE
     */
    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive is boxed because the argument array holds only objects; the dispatch
            // receives a Boolean, not a boolean.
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
            // Same unboxing as isNEED_ECODE: a null from the dispatch throws NullPointerException
            // on return.
            Boolean bo= (Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z",objects );
            return bo;
        }
        // Starts true; only setNEED_SESSION(false) with no hook installed makes this return false.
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
     * 登录用的accesskey
     */
    private String accessKey = null;

    /**
     * 登录用的accesskey
     */
    public String getAccessKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getAccessKey.()Ljava/lang/String;", objects);
        }
        // No default: null until setAccessKey runs with no hook installed.
        return this.accessKey;
    }

    /**
     *登录用的accesskey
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
     * 群DTO的json串,包含+群基本信息+群成员列表
     */
    private String groupDTO = null;

    /**
     * 群DTO的json串,包含+群基本信息+群成员列表
     */
    public String getGroupDTO() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getGroupDTO.()Ljava/lang/String;", objects);
        }
        // Returned exactly as stored; this class neither builds nor checks the JSON, so the caller
        // must pass the group and member list already serialized.
        return this.groupDTO;
    }

    /**
     *群DTO的json串,包含+群基本信息+群成员列表
     */
    public void setGroupDTO(String groupDTO) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, groupDTO};
            ipChange.ipc$dispatch("setGroupDTO.(Ljava/lang/String;)V", objects);
        }else{
            this.groupDTO = groupDTO;
        }
       
    }

    /**
     * 登录密钥
     */
    private String accessSecret = null;

    /**
     * 登录密钥
     */
    public String getAccessSecret() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getAccessSecret.()Ljava/lang/String;", objects);
        }
        // No default: null until setAccessSecret runs with no hook installed.
        return this.accessSecret;
    }

    /**
     *登录密钥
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
     * api特有的上下文字段
     */
    private String bizCtx = null;

    /**
     * api特有的上下文字段
     */
    public String getBizCtx() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this};
            return (String) ipChange.ipc$dispatch("getBizCtx.()Ljava/lang/String;", objects);
        }
        // Passed through untouched; null unless a caller sets it.
        return this.bizCtx;
    }

    /**
     *api特有的上下文字段
     */
    public void setBizCtx(String bizCtx) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            Object[] objects = new Object[]{this, bizCtx};
            ipChange.ipc$dispatch("setBizCtx.(Ljava/lang/String;)V", objects);
        }else{
            // Replaces any earlier context; passing null clears it.
            this.bizCtx = bizCtx;
        }
       
    }
}
