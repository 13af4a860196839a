/*
 * Creates Tracker3 instances, with or without a name.
 */
package app.media;

public interface TrackerFactory {
    Tracker3 create();

    Tracker3 create(String name);
}
