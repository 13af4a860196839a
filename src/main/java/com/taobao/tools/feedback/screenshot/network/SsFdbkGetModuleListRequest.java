/*
 * Describes the request for the module-list call: fixed call properties (API name, version and two
 * flags) plus one parameter, versionId, each reached through a getter/setter pair. Every accessor
 * first reads the static $ipChange hook. When a hook is installed, the call is forwarded through
 * ipc$dispatch with a method-signature string and the arguments in an Object array, and the local
 * field is neither read nor written. With no hook, each accessor reads or writes its field
 * directly, so the defaults below are what callers see.
 */
package com.taobao.tools.feedback.screenshot.network;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取模块列表请求类
 */
public class SsFdbkGetModuleListRequest implements IMTOPDataObject {

    /**
     * Static and volatile, so one hook serves every instance, and a newly set hook is seen by all
     * threads on their next accessor call.
     */
    public static transient volatile IpChange $ipChange;

    // 固定属性
    private String API_NAME = "mtop.taobao.microtest.mtopGetKeludeModuleList";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    // 必要参数
    private long versionId = 0L;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The signature string pairs the method name with its JVM descriptor, here no
            // arguments and a String result; the receiver is always the first array element.
            return (String) ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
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
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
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
        // A forwarded call must return a boxed Boolean, which is unboxed here; a null result would
        // throw NullPointerException.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The flag is boxed because the dispatch array holds only objects.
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

    public long getVersionId() {
        IpChange ipChange = $ipChange;
        // The forwarded result is cast to Number rather than Long, so any numeric box is accepted
        // and narrowed with longValue().
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getVersionId.()J", new Object[]{this})).longValue() : versionId;
    }

    public void setVersionId(long versionId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Boxed as Long to fit the Object array; while a hook is present the field keeps its
            // earlier value, 0 if never set.
            ipChange.ipc$dispatch("setVersionId.(J)V", new Object[]{this, new Long(versionId)});
        } else {
            this.versionId = versionId;
        }
    }
}
