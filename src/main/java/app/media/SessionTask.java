/*
 * Runnable that calls Camera2Controller.resetFocusForward for the held controller when executed.
 */
package app.media;

public class SessionTask implements Runnable {
    private final Camera2Controller controller;

    public SessionTask(Camera2Controller controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        Camera2Controller.resetFocusForward(controller);
    }
}
