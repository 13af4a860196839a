/*
 * Callback contract with one no-argument, no-result refresh method for implementers to define.
 */
package app.core;

public interface Refreshable {
    void refresh();
}
