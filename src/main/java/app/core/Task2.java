/*
 * Single-method task contract with no arguments and no result.
 */
package app.core;

public interface Task2 {
    void execute();
}
