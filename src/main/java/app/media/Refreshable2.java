/*
 * Refreshable with refresh() declared; the media models here implement it with empty bodies.
 */
package app.media;

public interface Refreshable2 extends Refreshable {
    void refresh();
}
