package tb;

/**
 * The auth decisions the dialogs remember (the auth dialog's refusal of a scope, by scope key, app
 * key and user id). Nothing in the files reads them back, so none is kept.
 */
public class AuthStorage {

    public static void put(String key, String value) {
    }
}
