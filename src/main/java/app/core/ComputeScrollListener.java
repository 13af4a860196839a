/*
 * Callbacks for work to run just before and just after a scroll is computed.
 */
package app.core;

public interface ComputeScrollListener {
    void beforeComputeScroll();
    void afterComputeScroll();
}
