package app.media;

import com.taobao.vessel.utils.LoadErrorType;

/**
 * Why a page container failed to load its page: the code and message its page gave, and the kind
 * of page.
 */
public class VesselError {
    public final String code;
    public final String message;
    public final LoadErrorType type;

    public VesselError(String code, String message, LoadErrorType type) {
        this.code = code;
        this.message = message;
        this.type = type;
    }
}
