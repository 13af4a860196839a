/*
 * Runnable that captures a controller and an exception so Camera2Controller.deliverError can be
 * called with them later, on the thread that runs it.
 */
package app.media;

public class ErrorReportTask implements Runnable {
    private final Camera2Controller controller;
    private final Exception error;

    public ErrorReportTask(Camera2Controller controller, Exception error) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        Camera2Controller.deliverError(controller, error);
    }
}
