/*
 * Empty base shared by the strategy-level refresh actions.
 */
package app.media;

public abstract class RefreshActionBase {
}
