package app.media;

/**
 * A progress bar on the page. Describes itself as "progress". Its content is the progress set on it, or null.
 */
public class ProgressElement extends UiElement {
    private String progress;

    public ProgressElement(UiElementInfo data) {
        super(data);
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    @Override
    public String getType() {
        return "progress";
    }

    @Override
    public String getContent() {
        return progress;
    }
}
