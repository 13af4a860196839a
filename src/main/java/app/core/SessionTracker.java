package app.core;

import io.reactivex.SingleEmitter;

/**
 * Hands a result that one of the session's collectors reports to the Rx emitter that waits for it.
 */
public final class SessionTracker {

    private SessionTracker() {
    }

    public static <T> void emit(SingleEmitter<T> emitter, T value) {
        emitter.onSuccess(value);
    }
}
