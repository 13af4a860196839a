/*
 * Reports the last visible list position; SafeLinearLayoutManager implements it.
 */
package app.core;

public interface VisiblePositionProvider {

    int getLastVisiblePosition();
}
