/*
 * Turns an image success event into a Single result. onHappen casts it to ImageSuccessEvent and
 * passes it with the emitter to dispatchSuccess.
 */
package app.media;

import io.reactivex.SingleEmitter;
import tb.ImageEvent;

public class SuccessListener implements ResultListener<ImageEvent> {
    private final SingleEmitter emitter;

    public SuccessListener(SingleEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public boolean onHappen(ImageEvent event) {
        return PhenixBitmapLoader.dispatchSuccess(emitter, (ImageSuccessEvent) event);
    }
}
