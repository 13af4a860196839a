/*
 * Describes the request for the video-add call. Fixed call properties are private and reached
 * through getter/setter pairs that forward to the static $ipChange hook when one is set. The
 * upload payload is held in public fields with no accessors, so reads and writes of them never
 * pass through the hook.
 */
package com.taobao.tools.feedback.screenshot.network;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UploadVideoRequest implements IMTOPDataObject {

    public static transient volatile IpChange $ipChange;

    private String API_NAME = "mtop.taobao.aihome.familyvideo.add";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    /**
     * Public payload fields default to null, 0 or 0L until a caller assigns them.
     */
    public String templateId;
    public String videoFileId;
    /**
     * Stays null unless assigned; no empty list is created here.
     */
    public List<String> picList;
    public int visible;
    public long userId;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        // If a hook is installed, its result is cast to String and the API_NAME field is ignored.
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
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this})).booleanValue() : NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // Boxed so the flag fits the dispatch array next to the receiver.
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
}
