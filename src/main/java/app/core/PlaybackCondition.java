/*
 * Declares one method, isReady, that reports a boolean readiness state.
 */
package app.core;

public interface PlaybackCondition {
    boolean isReady ();
}
