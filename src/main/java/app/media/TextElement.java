package app.media;

/**
 * A text on the page (a text view's text, or a Weex text's description). Describes itself as "text". Its content is the text set on it, or null.
 */
public class TextElement extends UiElement {
    private String text;

    public TextElement(UiElementInfo data) {
        super(data);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getType() {
        return "text";
    }

    @Override
    public String getContent() {
        return text;
    }
}
