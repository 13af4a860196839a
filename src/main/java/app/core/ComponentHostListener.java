/*
 * Keeps a render service's component info in step with a host's component registry. When a
 * notification arrives and a host has been set, each registered info whose template name equals
 * the service's template name is pushed into the service, and the host is then refreshed. Call
 * setHost before notifications can have any effect. After release, the listener does nothing.
 */
package app.core;

import java.util.Map;

public class ComponentHostListener implements NotificationListener {

    private DxRenderService selector;
    private ComponentHost host;

    public ComponentHostListener(DxRenderService selector) {
        this.selector = selector;
    }

    @Override
    public void onNotificationListener(Notification2 notification2) {
        if (host != null) {
            Map<String, ComponentInfo2> infos = ((CellLocator) host.getService(CellLocator.class)).getComponentRegistry().getComponentInfos();

            for (ComponentInfo2 info : infos.values()) {
                // If several infos share the template name, the last one iterated stays set.
                if (this.selector.getTemplateName().equals(info.getTemplateName())) {
                    this.selector.setComponentInfo(info);
                }
            }

            // The host refreshes even when no info matched.
            host.refresh();
        }
    }

    public void setHost(ComponentHost host) {
        this.host = host;
    }

    public void release() {
        this.host = null;
        this.selector = null;
    }
}
