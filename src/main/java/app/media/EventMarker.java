/*
 * Empty interface with no methods; it gives implementers only a type.
 */
package app.media;

public interface EventMarker {
}
