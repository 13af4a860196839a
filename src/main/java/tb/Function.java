package tb;

/**
 * RxJava's Function under the short name the message modules use (as FunctionCallback).
 */
public interface Function<T, R> extends io.reactivex.functions.Function<T, R> {
}
