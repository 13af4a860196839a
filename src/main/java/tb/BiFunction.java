package tb;

/**
 * RxJava's BiFunction under the short name the message modules use.
 */
public interface BiFunction<T1, T2, R> extends io.reactivex.functions.BiFunction<T1, T2, R> {
}
