/*
 * Delivers a result together with a Status; the three shared Status values differ by numeric code,
 * and all carry an empty message.
 */
package app.media;

public interface StatusCallback<T> {

    void onResult(T result, Status status);

    class Status {
        private final int code;

        public final String message;

        public static Status SUCCESS = new Status(0, "");

        public static Status FAILURE = new Status(1, "");

        public static Status PENDING = new Status(2, "");

        private Status(int code, String message) {
            this.code = code;
            this.message = message;
        }

        /**
         * Compares codes only, so messages are ignored and null never matches.
         */
        public final boolean matches(Status other) {
            return other != null && other.code == code;
        }

        public final Status withMessage(String message) {
            return this;
        }
    }
}
