/*
 * Carries the parameters of the entry call named in API_NAME: the name and version, two flags, and
 * namespace and scene. Each accessor first checks the shared static $ipChange. When it holds an
 * IpChange, the accessor hands the call to ipc$dispatch with a method key, the receiver and any
 * arguments, and skips the field; otherwise it reads or writes its one field. Unlike the category
 * request, it has no cursor or page size.
 */
package com.taobao.android.publisher.homemv.template.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetEntryRequest implements IMTOPDataObject {

    /**
     * Static and volatile: one assignment, seen by every thread, reroutes the accessors of every
     * instance.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * mtop api name
     */
    private String API_NAME = "mtop.taobao.community.scripture.material.getMainFeature";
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
     * 入口请求参数
     */
    private String namespace = null;
    /**
     * scene starts null like namespace, and no setter checks its value, so null or empty strings
     * pass through.
     */
    private String scene = null;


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
        // Changes only this instance; fresh requests still start with the getMainFeature name and
        // version 1.0.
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
            // Cast to Boolean then auto-unboxed, so a null dispatch result would throw
            // NullPointerException.
            return (java.lang.Boolean)$ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        if($ipChange instanceof IpChange){
            // The boolean is boxed to fit the Object array; Z in the descriptor marks its type.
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

    public String getNamespace() {
        if($ipChange instanceof IpChange){
            return (java.lang.String)$ipChange.ipc$dispatch("getNamespace.()Ljava/lang/String;", new Object[]{this});
        }
        return namespace;
    }

    public void setNamespace(String namespace) {
        if($ipChange instanceof IpChange){
            // The key pairs the method name with its JVM descriptor, and the array lists the
            // receiver then the argument.
            $ipChange.ipc$dispatch("setNamespace.(Ljava/lang/String;)V", new Object[]{this, namespace});
            return;
        }
        this.namespace = namespace;
    }

    public String getScene() {
        if($ipChange instanceof IpChange){
            return (java.lang.String)$ipChange.ipc$dispatch("getScene.()Ljava/lang/String;", new Object[]{this});
        }
        return scene;
    }

    public void setScene(String scene) {
        if($ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("setScene.(Ljava/lang/String;)V", new Object[]{this, scene});
            return;
        }
        this.scene = scene;
    }
}
