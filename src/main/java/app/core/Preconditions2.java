/*
 * Argument checks that return nothing and throw unchecked exceptions: a false condition raises
 * IllegalArgumentException, a null reference raises NullPointerException, and a null or empty
 * string raises IllegalArgumentException. The overloads that take a message convert it with
 * String.valueOf, so a null message becomes the text "null".
 */
package app.core;

import android.text.TextUtils;

/**
 * Simple static methods to be called at the start of your own methods to verify correct arguments
 * and state.
 */
public final class Preconditions2 {

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static <T> void checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }

    public static <T> void checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
    }

    public static void checkNotEmpty(String string) {
        // TextUtils.isEmpty treats null and "" alike, so both throw.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotEmpty(String string, Object errorMessage) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

}
