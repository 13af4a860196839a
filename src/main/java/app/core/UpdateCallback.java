/*
 * Declares one callback that receives an update's type, value, success flag, message and extra
 * string arguments.
 */
package app.core;

public interface UpdateCallback {
    void onUpdate(String type, String value, boolean success, String message, String... args);
}
