/*
 * Holds the parameters of one negative-feedback call: an API name and version, two flags preset to
 * true, and three string fields (targetId, extra, type) that start as null and are filled through
 * setters. Every accessor first checks the static $ipChange hook. When a hook is installed, the
 * accessor forwards the call with a key made of the method name plus its JVM descriptor and the
 * argument array, and returns that result without touching the field. With no hook, each getter or
 * setter reads or writes its own field directly, with no validation or defaulting.
 */
package com.taobao.homeai.homepage.feedback.network;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;

public class MtopTaobaoAihomeUserPortraitNegativeFeedbackRequest extends BaseMtopRequest {
    /**
     * Static and volatile, so one hook is shared by every instance and a newly assigned hook is
     * seen by all threads on their next accessor call; while it is null every method runs its own
     * body.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * These are instance fields rather than constants, so setAPI_NAME and setVERSION can change
     * them on one request object without affecting others.
     */
    private String API_NAME = "mtop.taobao.aihome.user.portrait.negativeFeedback";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = true;
    private boolean NEED_SESSION = true;

    /**
     * All three stay null until their setter runs, so a getter returns null for any field never
     * assigned.
     */
    private String targetId = null;
    private String extra = null;
    private String type = null;



    public String getAPI_NAME() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            // The key follows the JVM descriptor form: here "()" means no arguments and
            // "Ljava/lang/String;" means a String result; the receiver travels as the first array
            // element.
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
            // The hook returns an Object, so the cast to Boolean is unboxed here; a hook that
            // returns null would throw NullPointerException at this point.
            return (Boolean) $ipChange.ipc$dispatch("isNEED_ECODE.()Z", new Object[]{this});
        }
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            // The primitive flag is wrapped in a Boolean because the dispatch takes an Object
            // array; the return after forwarding skips the assignment, so the field keeps its old
            // value.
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

    public String getTargetId() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getTargetId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.targetId;
    }

    public void setTargetId(String targetId) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setTargetId.(Ljava/lang/String;)V", new Object[]{this, targetId});
            return;
        }
        this.targetId = targetId;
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

    public String getType() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (String) $ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return this.type;
    }

    public void setType(String type) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
            return;
        }
        this.type = type;
    }

    /**
     * Hashes the given key and always throws InstantReloadException whose message shows the key,
     * its hash code and this class's slash-separated path, so no key resolves here; a null key
     * throws NullPointerException at the first hashCode call instead.
     */
    public static Object ipc$super(MtopTaobaoAihomeUserPortraitNegativeFeedbackRequest request, String s, Object... os)
            throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/homeai/homepage/feedback/network/MtopTaobaoAihomeUserPortraitNegativeFeedbackRequest"));
    }
}
