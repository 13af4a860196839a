/*
 * Declares paired hooks to run before and after a scroll computation.
 */
package app.core;

public interface ComputeScrollCallbacks {
    void beforeComputeScroll();
    void afterComputeScroll();
}
