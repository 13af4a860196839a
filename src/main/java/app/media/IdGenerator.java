package app.media;

import java.util.UUID;

/**
 * Draws the remote log protocol's request, session and sequence ids: a fresh random id each call.
 */
public class IdGenerator {

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
