/*
 * Marker type with no methods, used for the secondary model that ModelHolder keeps.
 */
package app.media;

public interface SecondaryModel {
}
