/*
 * Callback taking a state path and the value for it.
 */
package app.core;

public interface StateListener {

    public static final String nameSpace = "";

    void onStateUpdate(String path, Object value);
}
