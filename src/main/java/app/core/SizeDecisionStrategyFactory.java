/*
 * Produces a segment size strategy each time generate is called.
 */
package app.core;

public interface SizeDecisionStrategyFactory {
    String TAG = "ISizeDecisionStrategyFactory";

    SizeDecisionStrategy generate();
}
