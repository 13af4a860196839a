package app.media;

import io.reactivex.aj;

public class SuccessListener implements ResultListener {
    private final aj emitter;

    public SuccessListener(aj emitter) {
        this.emitter = emitter;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        // Assumes this listener only ever receives ImageSuccessEvent instances.
        return PhenixBitmapLoader.dispatchSuccess(emitter, (ImageSuccessEvent) event);
    }
}
