/*
 * Declares two no-argument hooks, one for before and one for after a computeScroll step.
 */
package app.media;

public interface ComputeScrollListener {
    void afterComputeScroll();

    void beforeComputeScroll();
}
