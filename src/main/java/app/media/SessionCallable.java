/*
 * Callable whose call() returns what Camera2Controller.getStillRequest yields for the held
 * controller, so it can be submitted to an executor and read through a Future.
 */
package app.media;

import java.util.concurrent.Callable;

public class SessionCallable implements Callable {
    private final Camera2Controller controller;
    public SessionCallable(Camera2Controller controller) {
        this.controller = controller;
    }

    @Override
    public Object call() {
        return Camera2Controller.getStillRequest(controller);
    }
}
