/*
 * Single-method contract that turns one untyped value into an instance of T.
 */
package app.core;

public interface Converter2<T> {
    T convert(Object value);
}
