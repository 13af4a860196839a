/*
 * Generic contract turning an arbitrary source object into a value of type T.
 */
package app.media;

public interface Converter2<T> {

    T convert(Object source);

}
