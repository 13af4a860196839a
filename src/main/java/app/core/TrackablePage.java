package app.core;

/**
 * The signed-in user as the taopai pages see it: the user's id, and a sign-in asked for when
 * there is none.
 */
public interface TrackablePage {
    String getUserId();

    void flush();
}
