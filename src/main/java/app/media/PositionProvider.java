/*
 * Lets callers ask a list layout for its last visible position.
 */
package app.media;

public interface PositionProvider {

    int getLastVisiblePosition();

}
