/*
 * Callback taking three arguments and returning nothing; MediaOutput uses it for error reports.
 */
package app.media;

public interface TriConsumer<T, U, V> {
    void accept(T first, U second, V third);
}
