/*
 * Reacts to template-download notifications from DinamicX. It logs downloaded templates, failed
 * templates and failed bundles, then re-parses each registered component whose type matches the
 * render service's type. When new templates arrived, it asks the host to refresh. setHost must be
 * called before notifications are handled, and after release, later notifications are ignored.
 */
package app.media;

import com.taobao.android.dinamicx.template.download.f;

public class CellNotificationListener implements DXNotificationListener {
    private DinamicXRenderService cellStore;
    private DataManager2 host;

	public CellNotificationListener(DinamicXRenderService dx) {
		this.cellStore = dx;
	}

    @Override
    public void onNotificationListener(final DXNotification notification) {
        // A missing host, service or notification turns the callback into a no-op, including any
        // call after release.
        if (host == null)
            return;
        if (cellStore == null)
            return;
        if (notification == null)
            return;

		logTemplates(notification);
		logFailedTemplates(notification);
		logFailedBundles(notification);

        CellService svc = host.getService(CellService.class);
        ComponentStore3 store = svc.getComponentStore();
        for (ComponentInfo3 info : store.getComponents().values()) {
            // Components whose type differs from the service's render type are skipped.
            if (!cellStore.getRenderType().equals(info.getType()))
                continue;
            cellStore.onParseComponentInfo(info);
        }

		// A refresh happens only when at least one template arrived; failures alone do not trigger
		// one.
		if (notification.templates != null && notification.templates.size() > 0) {
			host.refresh();
		}
	}

	private void logTemplates(DXNotification notification) {
		// Logging errors are swallowed so they cannot stop the re-parse and refresh that follow.
		try {
			if (notification.templates != null) {
				for (f item : notification.templates) {
                    Liquid.requireInstance().getLogAdapter().logEvent("Template", item.toString());
				}
			}
		} catch (Exception e) {

		}
	}

	private void logFailedTemplates(DXNotification notification) {
		try {
			if (notification.failedTemplates != null) {
				for (f item : notification.failedTemplates) {
                    Liquid.requireInstance().getLogAdapter().logEventWithLabel("Template", "donwload_fail", item.toString());
				}
			}
		} catch (Exception e) {

		}
	}

	private void logFailedBundles(DXNotification notification) {
		try {
			if (notification.failedBundles != null) {
				for (DXNotificationItem item : notification.failedBundles) {
					// Failed items without a bundle are not logged.
					if (item.bundle != null)
                        Liquid.requireInstance().getLogAdapter().logEventWithLabel("Template", "donwload_fail", item.toString());
				}
			}
		} catch (Exception e) {

		}
	}

    public void setHost(DataManager2 factory) {
        host = factory;
    }

    public void release() {
        host = null;
        cellStore = null;
    }
}
