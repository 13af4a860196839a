/*
 * Runnable that redraws a ValueAnimation at a captured time when the main-thread handler runs it.
 */
package app.core;

public final class AnimationSeek implements Runnable {

    private final ValueAnimation target;
    private final long time;

    public AnimationSeek(ValueAnimation target, long time) {
        this.target = target;
        this.time = time;
    }

    @Override
    public void run() {
        target.redraw(time);
    }
}
