/*
 * A single yes-or-no check that tells whether something is currently available.
 */
package app.core;

public interface Availability {
    public boolean isAvailable();
}
