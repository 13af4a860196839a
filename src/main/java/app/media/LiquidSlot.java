/*
 * An empty marker type; LiquidContext stores one in its cardStore field and drops it on release.
 */
package app.media;

public interface LiquidSlot {
}
