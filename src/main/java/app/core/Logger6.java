/*
 * Declares message-taking methods that return an int; e and w also have overloads that accept a
 * Throwable.
 */
package app.core;

public interface Logger6 {
    int d(String message);

    int e(String message);

    int e(String message, Throwable throwable);

    int i(String message);

    int v(String message);

    int w(String message);

    int w(String message, Throwable throwable);
}
