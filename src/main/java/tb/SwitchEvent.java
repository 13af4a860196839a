package tb;

import app.media.BaseValue;

/**
 * The event a template's switch raises when it is turned, with the state it was turned to.
 */
public class SwitchEvent extends BaseValue {
    private final boolean checked;

    public SwitchEvent(long eventId, boolean checked) {
        super(eventId);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
