/*
 * Generic one-method callback that hands a single value of type T to accept.
 */
package app.core;

public interface Callback2<T> {
    void accept(T target);
}
