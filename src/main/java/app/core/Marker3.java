/*
 * Empty marker interface with no members.
 */
package app.core;

public interface Marker3 {
}
