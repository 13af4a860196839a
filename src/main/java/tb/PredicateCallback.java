package tb;

import io.reactivex.functions.Predicate;

/**
 * A filtering step of a stream, under the short name the code filters with.
 */
public interface PredicateCallback<T> extends Predicate<T> {
}
