/*
 * Carries the outcome of a resource request as an immutable int code plus a message. Positive
 * codes (SUCCESS 1, SKIP 2) are non-failures and negatives are failures, grouped by backend in the
 * -1x, -2x and -3x ranges. isSuccess and isSkip compare the code exactly, so a SKIP result never
 * counts as success.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class CallResult {

    /**
     * When non-null, isSuccess and isSkip hand the call to its ipc$dispatch and return that answer
     * instead of comparing the code.
     */
    public static transient volatile IpChange $ipChange;
    public static final int EXCEPTION = -2;
    public static final int FAILED = -1;
    public static final int OTHER = -3;
    public static final int SKIP = 2;
    public static final int SUCCESS = 1;
    public static final int SWITCH_CLOSED = -4;
    public static final int UNABLE = -10;
    public static final int UNABLE_HUAWEI_REGISTER_FAILED = -11;
    public static final int UNABLE_MI_CHECK_PERMISSION_FAILED = -23;
    public static final int UNABLE_MI_INIT_FAILED = -22;
    public static final int UNABLE_MI_SDKUNDER17 = -21;
    public static final int UNABLE_MTK_INIT_FAILED = -32;
    public static final int UNABLE_MTK_SO_LOADED_FAILED = -31;
    public final int code;
    public final String message;

    public CallResult(int code) {
        this(code, "");
    }

    public CallResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }
        return this.code == SUCCESS;
    }

    public boolean isSkip() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
        return this.code == SKIP;
    }
}
