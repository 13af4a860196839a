package app.core;

/**
 * The end of a stream, as the app's subscribers hand it to RxJava.
 */
public interface CompleteAction extends io.reactivex.functions.Action {
}
