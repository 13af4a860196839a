package tb;

import io.reactivex.functions.Function3;

/**
 * RxJava's Function3 under the short name the message modules use (as FunctionCallback): the
 * combiner a zip of three sources calls.
 */
public interface TripleFunctionCallback<T1, T2, T3, R> extends Function3<T1, T2, T3, R> {
}
