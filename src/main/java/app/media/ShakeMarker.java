/*
 * Empty marker interface with no members, so it declares no behaviour of its own.
 */
package app.media;

public interface ShakeMarker {

}
