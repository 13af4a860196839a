/*
 * Listens for trade events and, when the subscriber's view carries the tag "address" in any letter
 * case, records the confirm-order address click.
 */
package app.media;

/**
 * 地址点击处理
 */

public class AddressTagHandler extends EventSubscriber {

    @Override
    public void onEvent(TradeEvent event) {
        if (view == null) {
            return;
        }

        if ("address".equalsIgnoreCase(view.getTag())) {
            OrderPageTracker.trackConfirmAddressClick();
        }
    }

    {
        // An instance initializer runs on every construction, so register() is called for each new
        // instance.
        register();
    }
}
