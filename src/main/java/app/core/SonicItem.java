/*
 * Extends FenceItem with one accessor that returns a sonic code string.
 */
package app.core;

public interface SonicItem extends FenceItem {
    String getSonicCode();
}
