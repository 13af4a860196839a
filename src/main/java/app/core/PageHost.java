/*
 * Marker interface with no methods; PageManager only stores the reference.
 */
package app.core;

public interface PageHost {
}
