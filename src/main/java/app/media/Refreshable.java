/*
 * Declares a single no-argument refresh() for implementers to provide.
 */
package app.media;

public interface Refreshable {

    void refresh();
}
