package app.media;

import android.content.Context;

/**
 * Call context passed from an {@link AuthPlugin} to {@link AuthEngine}.
 */
public abstract class ApiCallContext extends ApiRequest {

    public abstract Context getContext();

    /**
     * Receives result pairs one at a time; WopcAuthPlugin passes each to its callback.
     */
    public abstract void setAttribute(String key, String value);

    public abstract void complete(ApiRequest result);

}
