/*
 * Receives one result of type T through onResult.
 */
package app.core;

public interface ResultCallback4<T> {

    public void onResult(T result);

}
