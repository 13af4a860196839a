/*
 * Declares an empty type with no methods, usable only as a tag.
 */
package app.core;

public interface FoldMarker {
}
