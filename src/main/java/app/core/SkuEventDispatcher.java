package app.core;

/**
 * Where the H5 SKU panel's messages are sent (written from its caller, {@code H5SkuFragment}):
 * the panel showing registers its hub with its model, and takes it back when it goes; a message
 * sent meanwhile goes to that hub, and with none registered it is not taken.
 */
public class SkuEventDispatcher {

    /** A panel's hub and the model its messages change. */
    public static class Registration {
        public final SkuMessageHub hub;
        public final SkuModelWrapper model;

        public Registration(SkuMessageHub hub, SkuModelWrapper model) {
            this.hub = hub;
            this.model = model;
        }
    }

    private static Registration current;

    public static synchronized void register(Registration registration) {
        current = registration;
    }

    public static synchronized void unregister() {
        current = null;
    }

    public static synchronized Registration getRegistration() {
        return current;
    }

    /** Sends the message to the registered panel's hub; whether it was taken. */
    public static boolean dispatch(int msgType, Object msgData) {
        Registration registration = getRegistration();
        return registration != null && registration.hub != null && registration.hub.sendMessage(msgType, msgData);
    }
}
