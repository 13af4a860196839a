/*
 * Event pairing an integer type code, one of the two constants below, with an arbitrary data
 * object; getParam returns null, so callers read data from its public field.
 */
package app.core;

public class TypedEventParam extends BaseEvent {

    public static final int EVENT_TYPE_OPEN_CONTRACT_PHONE = 1;

    public static final int EVENT_TYPE_OPEN_PHONE_NUMBER_SALE = 2;

    private int eventType;

    public Object data;

    public TypedEventParam(int eventType, Object data) {
        this.data = data;
        this.eventType = eventType;
    }

    @Override
    public Object getParam() {
        return null;
    }
}
