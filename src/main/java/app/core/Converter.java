/*
 * Single-method function from a T1 input to a T2 result.
 */
package app.core;

public interface Converter<T1, T2> {
    T2 convert(T1 input);
}
