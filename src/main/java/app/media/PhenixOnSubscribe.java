/*
 * Defers the fetch until subscription. Each subscribe call starts a new fetch for the stored path,
 * and the emitter receives the result through the loader's listeners.
 */
package app.media;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class PhenixOnSubscribe implements SingleOnSubscribe {
    private final PhenixBitmapLoader loader;
    private final String path;

    public PhenixOnSubscribe(PhenixBitmapLoader loader, String path) {
        this.loader = loader;
        this.path = path;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        PhenixBitmapLoader.fetchSafely(loader, path, emitter);
    }
}
