/*
 * Sends one custom analytics hit with page name, event id, arg1 and extra args through
 * UTAnalytics' default tracker; the builder's two other arguments are null.
 */
package app.media;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTTracker;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class UsageTracker {
  public static void sendCustomEvent(String pageName, int eventId, String arg1, Map<String, String> args) {
    UTOriginalCustomHitBuilder hitBuilder = new UTOriginalCustomHitBuilder(pageName, eventId, arg1, null, null, args);
    UTTracker tracker = UTAnalytics.getInstance().getDefaultTracker();
    tracker.send(hitBuilder.build());
  }
}
