/*
 * Callback interface whose single method takes no arguments and returns nothing.
 */
package app.media;

public interface SimpleCallback {
    void perform();
}
