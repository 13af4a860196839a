/*
 * Declares a single yes-or-no query for whether something is currently available.
 */
package app.media;

public interface AvailabilityCheck {

    boolean isAvailable();
}
