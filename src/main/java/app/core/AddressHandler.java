/*
 * Reports an address click through OrderTracker on each update, but only when the inherited
 * component's tag equals "address", ignoring case.
 */
package app.core;

public class AddressHandler extends BaseSubscriber{

    public AddressHandler() {
        super();
        markInitialized();
    }

    @Override
    public void onUpdate(Event3 event) {
        if (component != null && "address".equalsIgnoreCase(component.getTag())) {
            OrderTracker.trackAddressClick();
        }
    }
}
