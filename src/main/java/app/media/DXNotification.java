package app.media;

import com.taobao.android.dinamicx.template.download.f;

import java.util.List;

/**
 * What the template engine reports after a download: the templates it got, those it failed to
 * get and the bundles that failed; the templates it finished and the rendered items it updated.
 */
public class DXNotification {
    public List<f> finishedItems = new java.util.ArrayList<>();
    public List<DXNotificationItem> updateItems = new java.util.ArrayList<>();
    public List<f> templates;
    public List<f> failedTemplates;
    public List<DXNotificationItem> failedBundles;
}
