/*
 * Listener that receives an object together with a Mode. Mode is a fixed set of three constants
 * with codes 0, 1 and 2, and only Mode itself can build them.
 */
package app.core;

public interface Listener2<T> {
    void update(T object, Mode mode);

    class Mode {
        public final String label;
        private final int code;

        private Mode(int code, String label) {
            this.code = code;
            this.label = label;
        }

        public static Mode NORMAL = new Mode(0, "");
        public static Mode BLEND = new Mode(1, "");
        public static Mode OVERLAY = new Mode(2, "");
    }
}
