/*
 * Single-method factory: each get call returns a value of type T.
 */
package app.core;

public interface Supplier<T> {
    T get();
}
