/*
 * Generic result callback with a success flag; only the type parameter S appears.
 */
package app.core;

public interface ResultCallback2<T, S> {

    void onResult(boolean success, S result);

}
