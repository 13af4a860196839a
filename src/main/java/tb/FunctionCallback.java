package tb;

import io.reactivex.functions.Function;

/**
 * A mapping step of a stream, under the short name the code maps with.
 */
public interface FunctionCallback<T, R> extends Function<T, R> {
}
