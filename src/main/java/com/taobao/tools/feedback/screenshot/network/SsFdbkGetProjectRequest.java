/*
 * Describes the request for the project-list call: the same fixed call properties as the
 * module-list request, with a String clientVersionId as its one parameter. Each accessor forwards
 * to the static $ipChange hook through ipc$dispatch when one is installed, and otherwise reads or
 * writes its own field. The getters use a single conditional expression, so the hook check and the
 * fallback sit on one line.
 */
package com.taobao.tools.feedback.screenshot.network;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取工程列表请求类
 */
public class SsFdbkGetProjectRequest implements IMTOPDataObject {

    /**
     * Shared by all instances; volatile makes a hook set on one thread visible to accessor calls
     * on others.
     */
    public static transient volatile IpChange $ipChange;

    // 固定属性
    private String API_NAME = "mtop.taobao.microtest.mtopGetKeludeProjectList";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    // 必要参数
    private String clientVersionId = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this}) : API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
        } else {
            this.API_NAME = API_NAME;
        }
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this}) : VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        } else {
            this.VERSION = VERSION;
        }
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // The hook must answer with a Boolean; its value is unboxed before being returned.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Boxing is needed because ipc$dispatch takes its arguments as an Object array after
            // the receiver.
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this})).booleanValue() : NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }

    public String getClientVersionId() {
        IpChange ipChange = $ipChange;
        // Returns null until setClientVersionId stores a value while no hook is installed.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getClientVersionId.()Ljava/lang/String;", new Object[]{this}) : clientVersionId;
    }

    public void setClientVersionId(String clientVersionId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // With a hook present, the value goes only to the hook, and a later getter without a
            // hook still returns the old field.
            ipChange.ipc$dispatch("setClientVersionId.(Ljava/lang/String;)V", new Object[]{this, clientVersionId});
        } else {
            this.clientVersionId = clientVersionId;
        }
    }
}
