/*
 * Receives an outcome: data on success, else error code, message and extra.
 */
package app.media;

public interface ResultCallback<T, D> {


    void onSuccess(T result);

    void onError(String errorCode, String errorMessage, D extra);

}
