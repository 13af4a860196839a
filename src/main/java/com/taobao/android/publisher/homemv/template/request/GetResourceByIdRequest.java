/*
 * Carries the parameters of the call named in API_NAME for fetching one resource: the name and
 * version, two flags, and mid, namespace and type. Every accessor checks the shared static
 * $ipChange first. When it holds an IpChange, the call is sent to ipc$dispatch with a method key,
 * the receiver and any argument, and the field is skipped. Otherwise the accessor reads or writes
 * its one field, keeping the object a plain mutable bean.
 */
package com.taobao.android.publisher.homemv.template.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetResourceByIdRequest implements IMTOPDataObject {

    /**
     * Being static and volatile, a single assignment reroutes the accessors of all instances and
     * is visible to every thread.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * mtop api name
     */
    private String API_NAME = "mtop.alibaba.tspeditor.videomaterial.music.getByIdAndType";
    /**
     * mtop api version
     */
    private String VERSION = "1.0";
    /**
     * if need ecode
     */
    private boolean NEED_ECODE = false;
    /**
     * if need session
     */
    private boolean NEED_SESSION = false;

    /**
     * 查询资源的请求参数
     */
    private String mid = null;
    /**
     * mid, namespace and type all start null; no setter checks its argument, so the values pass
     * through as given.
     */
    private String namespace = null;
    private String type = null;

    /**
     * mtop api name
     */
    public String getAPI_NAME() {
        if($ipChange instanceof IpChange){
            return (java.lang.String)$ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        if($ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
            return;
        }
        // Only this instance is affected; new requests still start with the getByIdAndType name
        // and version 1.0.
        this.API_NAME = API_NAME;
    }

    /**
     * mtop api version
     */
    public String getVERSION() {
        if($ipChange instanceof IpChange){
            return (java.lang.String)$ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        if($ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
            return;
        }
        this.VERSION = VERSION;
    }

    /**
     * if need ecode
     */
    public boolean isNEED_ECODE() {
        if($ipChange instanceof IpChange){
            // The dispatched Object is cast to Boolean and unboxed, so a null result would throw
            // NullPointerException.
            return (java.lang.Boolean)$ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        if($ipChange instanceof IpChange){
            // The primitive is boxed as Boolean for the Object array, and Z in the descriptor
            // names its type.
            $ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
            return;
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    /**
     * if need session
     */
    public boolean isNEED_SESSION() {
        if($ipChange instanceof IpChange){
            return (java.lang.Boolean)$ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this});
        }
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        if($ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
            return;
        }
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getMid() {
        if($ipChange instanceof IpChange){
            return (java.lang.String)$ipChange.ipc$dispatch("getMid.()Ljava/lang/String;", new Object[]{this});
        }
        return mid;
    }

    public void setMid(String mid) {
        if($ipChange instanceof IpChange){
            // The key is the method name plus its JVM descriptor, and the array holds the receiver
            // then the new value.
            $ipChange.ipc$dispatch("setMid.(Ljava/lang/String;)V", new Object[]{this, mid});
            return;
        }
        this.mid = mid;
    }

    public String getNamespace() {
        if($ipChange instanceof IpChange){
            return (java.lang.String)$ipChange.ipc$dispatch("getNamespace.()Ljava/lang/String;", new Object[]{this});
        }
        return namespace;
    }

    public void setNamespace(String namespace) {
        if($ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("setNamespace.(Ljava/lang/String;)V", new Object[]{this, namespace});
            return;
        }
        this.namespace = namespace;
    }

    public String getType() {
        if($ipChange instanceof IpChange){
            // The read-side key ()Ljava/lang/String; takes no argument, so the array carries only
            // the receiver.
            return (java.lang.String)$ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return type;
    }

    public void setType(String type) {
        if($ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
            return;
        }
        this.type = type;
    }
}
