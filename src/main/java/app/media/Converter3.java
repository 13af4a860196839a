/*
 * Single-method callback that turns one untyped value into a T.
 */
package app.media;

public interface Converter3<T> {
    T convert(Object value);
}
