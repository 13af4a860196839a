/*
 * Stateless shared consumer that casts each result to ImageSuccessEvent and releases its drawable
 * through DrawableFetcher.releaseBitmap.
 */
package app.media;

public class DrawableReleaser implements ResultConsumer {
    public static final DrawableReleaser INSTANCE = new DrawableReleaser();

    @Override
    public void accept(Object event) {
        DrawableFetcher.releaseBitmap((ImageSuccessEvent) event);
    }
}
