package app.media;

/**
 * Any other view on the page. Describes itself as "view". Its content is the description set on it, or null.
 */
public class GenericElement extends UiElement {
    private String description;

    public GenericElement(UiElementInfo data) {
        super(data);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getType() {
        return "view";
    }

    @Override
    public String getContent() {
        return description;
    }
}
