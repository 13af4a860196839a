/*
 * Maps event names to their handlers; each handler is created once when the class loads and shared
 * by every lookup.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

public class PanelRegistry {

    private static Map<String, ExtPluginHandler> panels = new HashMap<>();

    static {
        panels.put("selectDeliveryTime", new DeliveryTimeEventHandler());
        panels.put("selectGift", new GiftEventHandler());
        panels.put("installmentPicker", new InstallmentEventHandler());
        panels.put("datePicker", new DatePickerEventHandler());
        panels.put("validateFailure", new ValidateFailureEventHandler());
    }


    public static Map<String, ExtPluginHandler> getPanels() {
        // Returns the live map, so changes made by callers affect later lookups.
        return panels;
    }
}
