/*
 * Per-slot queries for an int slot: whether it is ready, and a long delay.
 */
package app.core;

public interface SlotChecker {
    boolean isReady(int slot);

    long getDelay(int slot);
}
