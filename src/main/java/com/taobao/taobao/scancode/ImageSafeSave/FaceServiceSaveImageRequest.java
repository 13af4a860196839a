/*
 * A request object for an MTOP call, holding its API name, version, two flags and the img payload
 * as fields. Constructing it reports a tracking event through PageTracker2 and swallows any
 * Throwable from that report. Each getter returns its field and each setter assigns it, unless the
 * static hook is set. In that case the call is dispatched to the hook with a signature string, and
 * the field is left untouched.
 */
package com.taobao.taobao.scancode.ImageSafeSave;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

import app.core.PageTracker2;

public class FaceServiceSaveImageRequest implements IMTOPDataObject {
    /**
     * When non-null, every accessor below forwards to this hook instead of touching its field.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Any Throwable from tracking is caught and dropped, so a tracking failure never stops the
     * object from being built.
     */
    public FaceServiceSaveImageRequest(){
        try {
            PageTracker2.getInstance().track("FaceService_request");
        }catch (Throwable throwable){

        }
    }

    /**
     * Default API name and version; their setters can replace them per instance.
     */
    private String API_NAME = "mtop.taobao.verify.verifyHuaBeiScanFaceService.saveImage";

    private String VERSION = "1.0";

    /**
     * Both flags default to true and change only through their setters.
     */
    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    /**
     * Returns the hook's result cast to String when the hook is set, and the field otherwise; the
     * other getters follow the same pattern.
     */
    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this}) : this.API_NAME;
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
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this}) : this.VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
        } else {
            this.VERSION = VERSION;
        }
    }

    /**
     * The hook's Boolean result is unboxed to the primitive return type.
     */
    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Boolean)ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this}) : this.NEED_ECODE;
    }

    /**
     * The flag is boxed into a Boolean so it fits the Object[] argument array.
     */
    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
        } else {
            this.NEED_ECODE = NEED_ECODE;
        }
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Boolean)ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this}) : this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
        } else {
            this.NEED_SESSION = NEED_SESSION;
        }
    }

    /**
     * Image payload; null until setImg is called.
     */
    private String img = null;

    public String getImg() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String)ipChange.ipc$dispatch("getImg.()Ljava/lang/String;", new Object[]{this}) : this.img;
    }

    public void setImg(String img) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImg.(Ljava/lang/String;)V", new Object[]{this, img});
        } else {
            this.img = img;
        }
    }
}
