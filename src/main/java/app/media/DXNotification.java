package app.media;

import com.taobao.android.dinamicx.template.download.f;

import java.util.List;

/**
 * What the template engine reports after a download: the templates it got, those it failed to
 * get and the bundles that failed.
 */
public class DXNotification {
    public List<f> templates;
    public List<f> failedTemplates;
    public List<DXNotificationItem> failedBundles;
}
