/*
 * Argument checks that throw with the given message. checkNotNull and checkNotEmpty return the
 * argument unchanged when it passes.
 */
package app.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class Preconditions {

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into "null".
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    @NonNull
    public static <T> T checkNotNull(T t, Object errorMessage) {
        if (t == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }

        return t;
    }

    @NonNull
    public static <T extends CharSequence> T checkNotEmpty(T argument, Object errorMessage) {
        // A null or zero-length sequence fails.
        if (TextUtils.isEmpty(argument)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }

        return argument;
    }

}
