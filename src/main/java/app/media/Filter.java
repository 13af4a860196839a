/*
 * Predicate that tells whether an element passes.
 */
package app.media;

public interface Filter<E> {
    boolean test(E element);
}
