package app.media;

import android.content.Context;

/**
 * A community business whose request service is known only as a RequestService.
 */
public abstract class BaseRequestManager extends BaseBusiness<RequestService> {

    public BaseRequestManager(Context context) {
        super(context);
    }
}
