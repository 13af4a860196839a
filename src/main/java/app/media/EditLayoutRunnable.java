/*
 * Runnable that re-applies EditController's overlay layout; initEditor gives it to the delegating
 * provider as its callback.
 */
package app.media;

public class EditLayoutRunnable implements Runnable {

    private final EditController controller;

    public EditLayoutRunnable(EditController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        EditController.refreshLayout(controller);
    }
}
