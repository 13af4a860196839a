/*
 * Runnable posted by MaskView.updateFrame that forwards its timestamp to applyFrame when the GL
 * context runs it.
 */
package app.core;

public final class FrameTask implements Runnable {
    private final MaskView owner;
    private final long timestamp;

    public FrameTask(MaskView view, long timestamp) {
        owner = view;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        owner.applyFrame(timestamp);
    }
}
