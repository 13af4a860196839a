/*
 * Declares a contract with one method that reports an on or off flag.
 */
package app.core;

public interface FoldCondition {
    boolean isEnabled();
}
