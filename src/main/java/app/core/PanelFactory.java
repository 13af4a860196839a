/*
 * Creates panels through an externally injected provider; until one is injected, createPanel
 * returns null, so callers must check.
 */
package app.core;

import android.content.Context;

import com.taobao.tao.purchase.inject.ExternalInject;

public class PanelFactory {

    @ExternalInject
    public static PanelProvider panelProvider;



    public static ExtPanel createPanel(int panelType, Context context) {
        if (panelProvider != null) {
            return panelProvider.createPanel(context, panelType);
        }
        return null;
    }
}
