/*
 * fetch works on a Session and reports the outcome through ResultCallback's onSuccess or
 * onFailure.
 */
package anet.channel;

public interface FetchCallback {

    void fetch(Session session, ResultCallback callback);

    interface ResultCallback {
        void onSuccess();

        void onFailure(int errorType, String str);
    }
}
