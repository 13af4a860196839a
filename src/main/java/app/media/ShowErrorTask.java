/*
 * Runnable posted by FunnyPreviewLoader.loadTemplate; when run, it calls showFormatErrorOf to show
 * that loader's format-error toast.
 */
package app.media;

public class ShowErrorTask implements Runnable {
    private final FunnyPreviewLoader loader;

    public ShowErrorTask(FunnyPreviewLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        FunnyPreviewLoader.showFormatErrorOf(loader);
    }
}
