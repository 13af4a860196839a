/*
 * A Runnable whose run asks the given record presenter to pause recording.
 */
package app.media;

public class FileTaskRunnable implements Runnable {

    private final RecordPresenter owner;

    public FileTaskRunnable(RecordPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pauseRecording();
    }
}
