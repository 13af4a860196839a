/*
 * Carries the checkbox state captured when the event is built; getParam returns it boxed as a
 * Boolean.
 */
package app.media;

public class ContractCheckboxParam extends BaseEvent {

    private boolean checked;
    public ContractCheckboxParam(boolean checked) {
        this.checked = checked;
    }

    @Override
    public Object getParam() {
        return checked;
    }
}
