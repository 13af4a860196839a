/*
 * Carries the parameters of a category-list call: the API name and version, two flags, the paging
 * inputs cursor and pageSize, and namespace and scene. Every getter and setter first checks the
 * shared static $ipChange. When it holds an IpChange, the call goes to ipc$dispatch with a key,
 * the receiver and any arguments, and the field is neither read nor written. Otherwise each
 * accessor simply reads or writes its one field, so the object is a plain mutable bean.
 */
package com.taobao.android.publisher.homemv.template.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetCategoryRequest implements IMTOPDataObject {

    /**
     * Static, so one assignment reroutes the accessors of every instance at once; volatile makes
     * that assignment visible to all threads.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * mtop api name
     */
    private String API_NAME = "mtop.taobao.community.scripture.material.getCategory";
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
     * The paging inputs start at null and 0 and stay so until set; no setter checks its argument,
     * so a negative pageSize or a null cursor passes through unchanged.
     */
    private String cursor = null;
    private String namespace = null;
    private long pageSize = 0L;
    private String scene = null;


    /**
     * mtop api name
     */
    public String getAPI_NAME() {
        // The key pairs the method name with its JVM descriptor, here ()Ljava/lang/String;, and
        // the receiver is always the first array element.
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
        // Only this instance changes; a new request still starts with the getCategory API name and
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
            // The dispatched Object is cast to Boolean and auto-unboxed, so a null result would
            // raise NullPointerException here.
            return (java.lang.Boolean)$ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        if($ipChange instanceof IpChange){
            // A primitive argument is boxed into the Object array; the descriptor Z marks it as
            // boolean.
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

    public String getCursor() {
        if($ipChange instanceof IpChange){
            return (java.lang.String)$ipChange.ipc$dispatch("getCursor.()Ljava/lang/String;", new Object[]{this});
        }
        return cursor;
    }

    public void setCursor(String cursor) {
        if($ipChange instanceof IpChange){
            $ipChange.ipc$dispatch("setCursor.(Ljava/lang/String;)V", new Object[]{this, cursor});
            return;
        }
        this.cursor = cursor;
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

    public long getPageSize() {
        if($ipChange instanceof IpChange){
            // Casting to Number rather than Long accepts any numeric box, which longValue() then
            // converts.
            return ((java.lang.Number)$ipChange.ipc$dispatch("getPageSize.()J", new Object[]{this})).longValue();
        }
        return pageSize;
    }

    public void setPageSize(long pageSize) {
        if($ipChange instanceof IpChange){
            // Descriptor J marks the long parameter, matched by boxing it as Long.
            $ipChange.ipc$dispatch("setPageSize.(J)V", new Object[]{this, new Long(pageSize)});
            return;
        }
        this.pageSize = pageSize;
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
