/*
 * Wraps a TransitionRenderer and an effect as a Runnable so that createProgram can be posted to
 * the GL context and run there.
 */
package app.core;

public final class ProgramCreateTask implements Runnable {

    private final TransitionRenderer renderer;
    private final TimedEffect transition;

    public ProgramCreateTask(TransitionRenderer renderer, TimedEffect transition) {
        this.renderer = renderer;
        this.transition = transition;
    }

    @Override
    public void run() {
        renderer.createProgram(transition);
    }
}
