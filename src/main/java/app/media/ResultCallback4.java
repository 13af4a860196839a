/*
 * Callback for a string result, an error code and message, and completion.
 */
package app.media;

public interface ResultCallback4 {

    void onSuccess(String result);

    void onError(String code, String msg);

    void onComplete();
    
    
}
