package app.media;

/**
 * Callback whose success and error methods both receive a value of the same type.
 */
public interface ResultCallback2<T> {
    void onSuccess(T t);

    void onError(T t);
}
