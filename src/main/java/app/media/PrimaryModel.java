/*
 * Marker type with no methods, used for the primary model that ModelHolder keeps.
 */
package app.media;

public interface PrimaryModel {
}
