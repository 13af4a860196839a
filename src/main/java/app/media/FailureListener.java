/*
 * Turns an image failure event into an error on a Single. onHappen casts the event to ErrorEvent2
 * and hands it, with the emitter, to dispatchError.
 */
package app.media;

import io.reactivex.SingleEmitter;
import tb.ImageEvent;

public class FailureListener implements ResultListener<ImageEvent> {
    private final SingleEmitter emitter;

    public FailureListener(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        return PhenixBitmapLoader.dispatchError(emitter, (ErrorEvent2) event);
    }
}
