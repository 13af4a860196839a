/*
 * Fallback ResourceInteractor used when no device-specific one applies; it contacts nothing,
 * answers every submit and cancel with CallResult.UNABLE, and reports itself unavailable.
 */
package app.media;

public class EmptyResourceInteractor implements ResourceInteractor {
    @Override
    public CallResult submit(int sceneId, String detail, String eventPage, String page, Object... exArgs) {
        return new CallResult(CallResult.UNABLE, "");
    }

    @Override
    public CallResult cancel(int sceneId, Object... exArgs) {
        return new CallResult(CallResult.UNABLE, "");
    }

    @Override
    public String getName() {
        return "EmptyResourceInteractor";
    }

    @Override
    public String getType() {
        // This type makes updateSwitches look up the "empty_is_async" config key.
        return "empty";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
