/*
 * Task interface with one void execute method that takes no arguments.
 */
package app.media;

public interface SimpleTask {
    void execute();
}
