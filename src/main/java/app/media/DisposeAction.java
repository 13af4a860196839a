package app.media;

import io.reactivex.functions.Action;

/**
 * Runs when a stream ends; RxJava's Action under the name the files use.
 */
public interface DisposeAction extends Action {
}
