/*
 * A comment event with no payload; getParam always returns null.
 */
package app.media;

public class CommentParam2 extends BaseEvent {

    public CommentParam2() {
    }

    @Override
    public Object getParam() {
        return null;
    }
}
