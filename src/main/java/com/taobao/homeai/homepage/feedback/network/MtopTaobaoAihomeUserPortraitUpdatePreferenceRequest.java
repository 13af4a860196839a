/*
 * Carries the parameters of one preference-update call: an API name and version, two flags preset
 * to true, and three string fields for extra data and for liked and disliked ids.
 * PreferenceFeedbackSender.submitPreference builds one of these, fills the two id fields with
 * comma-terminated lists and passes it to fetch. As in the other request type, each accessor
 * defers to the static $ipChange hook when one is installed. When no hook is installed, it plainly
 * reads or writes the field.
 */
package com.taobao.homeai.homepage.feedback.network;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;

public class MtopTaobaoAihomeUserPortraitUpdatePreferenceRequest extends BaseMtopRequest {
    /**
     * One hook shared across all instances; volatile makes a newly installed hook visible to every
     * thread on its next accessor call.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Per-instance values preset at construction; callers may override them through the setters
     * before sending.
     */
    private String API_NAME = "mtop.taobao.aihome.user.portrait.updatePreference";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * submitPreference never calls setExtra, so extra stays null for requests built there.
     * likedIds and dislikedIds receive strings such as "3,7," when the lists are non-empty.
     * Otherwise they receive the empty string, never null.
     */
    private String extra = null;
    private String likedIds = null;
    private String dislikedIds = null;



    public String getAPI_NAME() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getAPI_NAME.()Ljava/lang/String;", new Object[]{this});
        }
        return this.API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V", new Object[]{this, API_NAME});
            return;
        }
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getVERSION.()Ljava/lang/String;", new Object[]{this});
        }
        return this.VERSION;
    }

    public void setVERSION(String VERSION) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setVERSION.(Ljava/lang/String;)V", new Object[]{this, VERSION});
            return;
        }
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            // Casting the hook's Object result to Boolean and unboxing it throws
            // NullPointerException if the hook returns null.
            return (Boolean) $ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
        }
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            // Boxing is needed because dispatch takes Object arguments; returning right after
            // forwarding leaves this instance's field untouched.
            $ipChange.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[]{this, new Boolean(NEED_ECODE)});
            return;
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("isNEED_SESSION.()Z", new Object[]{this});
        }
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[]{this, new Boolean(NEED_SESSION)});
            return;
        }
        this.NEED_SESSION = NEED_SESSION;
    }

    public String getExtra() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getExtra.()Ljava/lang/String;", new Object[]{this});
        }
        return this.extra;
    }

    public void setExtra(String extra) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setExtra.(Ljava/lang/String;)V", new Object[]{this, extra});
            return;
        }
        this.extra = extra;
    }

    public String getLikedIds() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getLikedIds.()Ljava/lang/String;", new Object[]{this});
        }
        return this.likedIds;
    }

    public void setLikedIds(String likedIds) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            // The setter stores the string exactly as given; it does not split, trim or check the
            // comma-separated ids.
            $ipChange.ipc$dispatch("setLikedIds.(Ljava/lang/String;)V", new Object[]{this, likedIds});
            return;
        }
        this.likedIds = likedIds;
    }

    public String getDislikedIds() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getDislikedIds.()Ljava/lang/String;", new Object[]{this});
        }
        return this.dislikedIds;
    }

    public void setDislikedIds(String dislikedIds) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setDislikedIds.(Ljava/lang/String;)V", new Object[]{this, dislikedIds});
            return;
        }
        this.dislikedIds = dislikedIds;
    }

    /**
     * It always throws InstantReloadException naming the key, its hash and this class path. No
     * superclass method is reachable through it.
     */
    public static Object ipc$super(MtopTaobaoAihomeUserPortraitUpdatePreferenceRequest request, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/homeai/homepage/feedback/network/MtopTaobaoAihomeUserPortraitUpdatePreferenceRequest"));
    }
}
