/*
 * Empty base shared by the scene-level refresh actions.
 */
package app.media;

public abstract class RefreshBase {
}
