/*
 * Stores the constructor's string, readable only through getText; getParam yields null rather than
 * the text.
 */
package app.media;

/**
 * 携带param传递的event。
 */
public class TextParamHolder extends BaseEvent {

    private String text;

    public TextParamHolder(String text){
        this.text = text;
    }

    @Override
    public Object getParam() {
        return null;
    }

    public String getText() {
        return text;
    }
}
