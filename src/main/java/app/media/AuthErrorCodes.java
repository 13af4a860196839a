package app.media;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The mtop error codes that mean the call's authorization failed, so the call is authorized again.
 */
public class AuthErrorCodes {
    public static final Set<String> authErrorCodeSet = new CopyOnWriteArraySet<>();
}
