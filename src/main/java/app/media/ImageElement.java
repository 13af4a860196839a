/*
 * Image element tagged "img". Its content is the source string set by setSource, or null until
 * that is called.
 */
package app.media;

public class ImageElement extends UiElement {
    private String text;

    public ImageElement(UiElementInfo data) {
        super(data);
    }

    public void setSource(String source) {
        this.text = source;
    }

    @Override
    public String getType() {
        return "img";
    }

    @Override
    public String getContent() {
        return text;
    }
}
