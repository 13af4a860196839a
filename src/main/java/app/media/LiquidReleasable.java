/*
 * Single-method contract for freeing resources; LiquidContext holds one in its lifecycle field.
 */
package app.media;

public interface LiquidReleasable {

    void release();
}
