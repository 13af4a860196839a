package app.media;

import io.reactivex.aj;

public class FailureListener implements ResultListener {
    private final aj emitter;

    public FailureListener(aj emitter) {
        this.emitter = emitter;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        // Assumes this listener only ever receives ErrorEvent2 instances.
        return PhenixBitmapLoader.dispatchError(emitter, (ErrorEvent2) event);
    }
}
