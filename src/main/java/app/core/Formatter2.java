/*
 * Builds a string from a format string and variable arguments.
 */
package app.core;

public interface Formatter2 {
    String format(String formatStr, Object... params);
}
