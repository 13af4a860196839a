package app.core;

/**
 * Turns a query's raw result into the form its caller asked for.
 */
public interface Converter3<T1, T2> {

    T2 transform(T1 a);
}
