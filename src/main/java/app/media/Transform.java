/*
 * Function that maps an input of type A to a result of type R.
 */
package app.media;

public interface Transform<A, R> {
    R apply(A input);
}
