/*
 * Event for the contact action; it carries no payload, so getParam returns null.
 */
package app.media;

public class ContactParam extends BaseEvent {
    public ContactParam() {
    }

    @Override
    public Object getParam() {
        return null;
    }
}
