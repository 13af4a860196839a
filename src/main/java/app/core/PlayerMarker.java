/*
 * Declares an empty interface with no methods; VideoLoader takes it as a parameter.
 */
package app.core;

public interface PlayerMarker {
}
