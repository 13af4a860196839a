package app.core;

import io.reactivex.SingleEmitter;

/**
 * Where taopai's tracking forwarders hand a callback's value: emit passes it on to the Rx emitter
 * that waits for it.
 */
public class SessionTracker {

    @SuppressWarnings("unchecked")
    public static void emit(SingleEmitter emitter, Object value) {
        emitter.onSuccess(value);
    }
}
