/*
 * Empty marker interface with no methods of its own.
 */
package app.media;

public interface Tag {
}
