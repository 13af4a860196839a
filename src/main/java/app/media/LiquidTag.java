/*
 * An empty marker type; LiquidContext holds one as eventTag and drops it on release.
 */
package app.media;

public interface LiquidTag {
}
