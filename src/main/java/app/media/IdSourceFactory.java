/*
 * Supplies a LoginIdSource, falling back to an empty-id FixedIdSource if its construction throws.
 */
package app.media;

import android.support.annotation.NonNull;

public class IdSourceFactory {

    @NonNull
    public static NameSupplier create() {
        try {
            return new LoginIdSource();
        } catch (Throwable ignored) {

        }
        return new FixedIdSource("");
    }

}
