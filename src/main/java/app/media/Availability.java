/*
 * Single-method contract reporting whether something is currently available.
 */
package app.media;

public interface Availability {
	public boolean isAvailable();
}
