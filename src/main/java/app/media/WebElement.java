package app.media;

/**
 * A web view on the page. Describes itself as "web". Its content is the page address set on it, or null.
 */
public class WebElement extends UiElement {
    private String url;

    public WebElement(UiElementInfo data) {
        super(data);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getType() {
        return "web";
    }

    @Override
    public String getContent() {
        return url;
    }
}
