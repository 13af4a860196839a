package app.core;

/**
 * Defers a source swap to the view's queue for applySource.
 */
public final class SourceTask implements Runnable {
    private final MaskView owner;
    private final TextureSource source;

    public SourceTask(MaskView view, TextureSource source) {
        owner = view;
        this.source = source;
    }

    @Override
    public void run() {
        owner.applySource(source);
    }
}
