/*
 * Builds an ACTION_VIEW intent for a URL, limits it to the activity's own package, and checks
 * whether the activity it resolves to has the same class as the given activity.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public class ActivityMatcher {
    public static final String WORKFLOW_DSL_PREFIX = "workflow_graph";
    public static final String WORKFLOW_DSL_DIR_NAME = "dsl";

    /**
     * Tells whether the url resolves, inside this app, to the given activity's class.
     */
    public static boolean isActivityForUrl(String url, Activity activity) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        intent.setData(uri);

        ResolveInfo info = activity.getApplicationContext().getPackageManager().resolveActivity(
                intent, 0);
        if (info == null) {
            return false;
        }

        // Only an exact fully qualified class-name match counts, so a subclass of the resolved
        // activity gives false.
        return activity.getClass().getName().equals(info.activityInfo.name);
    }
}
