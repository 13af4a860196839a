/*
 * Carries one parsed response: a success flag, error details, data and extra.
 */
package app.media;

public class RequestResult<T, D> {

    public boolean success;

    public String errorCode;

    public String errorMessage;

    public T data;

    public D extra;

}
