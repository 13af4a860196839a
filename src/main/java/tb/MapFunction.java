package tb;

import io.reactivex.functions.Function;

/**
 * A mapping step of a stream; RxJava's Function under the short name the add-friend presenter and
 * the family business map with.
 */
public interface MapFunction<T, R> extends Function<T, R> {
}
