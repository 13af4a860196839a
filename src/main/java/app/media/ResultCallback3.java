/*
 * Failure half of the caller's listener; both fetch steps report their failures through onFailure.
 */
package app.media;

public interface ResultCallback3 {
    void onFailure(String type, String value);
}
