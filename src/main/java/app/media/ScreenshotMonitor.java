/*
 * Watches the media store for new images and videos. When one appears while an activity is on top,
 * it logs a screenshot or screen-recording event and forwards the item to a feedback receiver.
 * init must run before registerObservers, because it stores the context and creates the observer
 * on its own handler thread; unregisterObservers detaches the observer. While the shared static
 * flag is off, each report first fetches a configured image: success turns the flag on and
 * broadcasts, failure leaves it off. Once the flag is on, later reports broadcast directly.
 */
package app.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.TBS;

import java.util.HashMap;

import tb.ImageEvent;
import tb.ImageEventListener;
import tb.ImageLoadFailEvent;
import tb.ImageSuccessEvent;

public class ScreenshotMonitor {

    private static ScreenshotMonitor instance;

    /**
     * Matched against the lower-cased path of a recent video. The entries are lower case, so a
     * plain contains check works.
     */
    private static final String[] screenshotKeywords = {"screenshot", "screen_shot", "screen-shot", "screen shot", "screencapture",
        "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap", "screen-cap", "screen cap"};

    /**
     * Checked before reading a video's path. Without these permissions a video skips the keyword
     * filter and is reported with an empty path.
     */
    private static String[] requiredPermissions = {
        "android.permission.READ_EXTERNAL_STORAGE"
    };

    /**
     * Set by init. Registering observers, querying media and sending broadcasts all depend on it.
     */
    private Context context;
    /**
     * Delivers onChange callbacks on the screenshot_thread looper, off the main thread.
     */
    private Handler handler;
    /**
     * Null until init, and while it is null, registerObservers and unregisterObservers do nothing.
     */
    private ContentObserver observer;
    /**
     * Static, so it is shared across the process. It is set only by the outcome of the
     * feedback-switch fetch.
     */
    private static boolean feedbackEnabled;
    private long lastEventTime = 0;
    private final String bizCode = "10000";
    private ScreenshotMonitor() {

    }

    /**
     * Creates the single instance lazily. Callers still need init before registering.
     */
    public static ScreenshotMonitor getInstance() {
        if (instance == null) {
            instance = new ScreenshotMonitor();
        }
        return instance;
    }

    /**
     * The same observer is registered for the external and internal image and video collections
     * with descendants included, so the URI of a newly added item reaches onChange.
     */
    public void registerObservers() {
        if (observer != null) {
            context.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                true, observer);
            context.getContentResolver().registerContentObserver(MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                true, observer);
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true, observer);
            context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                true, observer);
        }
    }

    /**
     * One call removes the observer from all four URIs it was registered for.
     */
    public void unregisterObservers() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    /**
     * The context is replaced on every call, but the thread and observer are built only once, so
     * repeated calls start no extra threads.
     */
    public void init(Context ctx) {
        context = ctx;
        if (observer != null) {
            return;
        }
        HandlerThread hThread = new HandlerThread("screenshot_thread");
        hThread.start();
        handler = new Handler(hThread.getLooper());
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Changes are ignored while no activity is on top. The one-argument onChange below
                // does nothing, so only calls that carry a URI are handled.
                Activity topActivity = IHomeAppEnv.getInstance().getTopActivity();
                if (topActivity == null || uri == null) {
                    return;
                }
                String uriString = uri.toString();
                // URIs ending in /media name a whole collection rather than one item, so there is
                // nothing specific to report.
                if (TextUtils.isEmpty(uriString) || uriString.endsWith("/media")) {
                    return;
                }
                // Image or video is decided from the URI text alone; for example,
                // .../video/media/42 counts as video.
                boolean isVideo = uriString.toLowerCase().contains("video");
                String path = "";
                // Reported by default; a readable video only counts when its path looks like a screen capture
                boolean monitorSwtich = true;
                // Only videos are path-checked. Images are always reported.
                if (isVideo && checkPermissions(topActivity, ScreenshotMonitor.getRequiredPermissions())) {
                    path = ScreenshotMonitor.getScreenshotPath(uri, ScreenshotMonitor.this.context);
                    // An empty path means the query failed or the item is more than two seconds
                    // old, so the change is dropped.
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    monitorSwtich = false;
                    String[] keywords = ScreenshotMonitor.getScreenshotKeywords();
                    for (String keyWord : keywords) {
                        // Any single keyword is enough. For example,
                        // /sdcard/Movies/Screen_Capture/a.mp4 lower-cases to a path containing
                        // "screen_capture".
                        if (path.toLowerCase().contains(keyWord)) {
                            monitorSwtich = true;
                            break;
                        }
                    }
                }

                if (monitorSwtich) {
                    String eventName = isVideo? "RecordScreen" : "ScreenShot";

                    HashMap<String, String> properties = new HashMap<String, String>();
                    // The analytics event is committed before the feedback step, whether or not
                    // feedback is enabled.
                    properties.put("utdid", DeviceInfo4.getUtdid(ScreenshotMonitor.this.context));
                    TBS.Ext.commitEvent("ScreenShot", 19999, eventName, null, properties);
                    // While the switch is off, each report fetches it again and broadcasts only if
                    // that fetch succeeds.
                    if (!isFeedbackEnabled()) {
                        requestFeedback(ScreenshotMonitor.this, uriString, path);
                    } else {
                        sendFeedback(ScreenshotMonitor.this, uriString, path);
                    }
                }
            }

            @Override
            public void onChange(boolean selfChange) {
            }
        };
    }

    /**
     * The switch comes from an image URL in remote config, and a successful load means feedback is
     * enabled. An empty configured URL returns without changing the flag or broadcasting.
     */
    private void fetchFeedbackSwitch(final String uri, final String path) {
        OrangeConfig mOrangeConfig = OrangeConfig.getInstance();
        String innerImageUrl = mOrangeConfig.getConfig("ihome_app_config", "feedback_switch_url",
            "http://images.example/feedback_switch.png");
        String logInfo = "innerImageUrl: " + innerImageUrl;
        if (TextUtils.isEmpty(innerImageUrl)) {
            return;
        }
        // The listeners run when the fetch completes, so any broadcast happens after onChange has
        // returned.
        com.taobao.phenix.intf.b.g().a(innerImageUrl).succListener(new ImageEventListener() {
            @Override
            public boolean onHappen(ImageEvent event) {
                return onSuccess((ImageSuccessEvent)event);
            }

            public boolean onSuccess(ImageSuccessEvent event) {
                setFeedbackEnabled(true);
                sendFeedback(ScreenshotMonitor.this, uri, path);
                return true;
            }
        }).failListener(new ImageEventListener() {
            @Override
            public boolean onHappen(ImageEvent event) {
                return onFailure((ImageLoadFailEvent)event);
            }

            public boolean onFailure(ImageLoadFailEvent event) {
                // Failure leaves the flag off, so this report gets no broadcast and the next
                // report tries the fetch again.
                setFeedbackEnabled(false);
                return false;
            }
        }).fetch();
    }


    /**
     * Both branches send the same explicit broadcast to the feedback receiver class in this app's
     * package. Only the video branch attaches uri and path extras.
     */
    private void broadcastFeedback(String uri, String path) {
        if (uri.toLowerCase().contains("video")) {
            Intent vIntent = new Intent();
            vIntent.setAction("com.taobao.homeai.feedback.receiver.screenshotfeedback");
            vIntent.putExtra("action", "do_screenshot_feedback");
            vIntent.putExtra("uri", uri);
            vIntent.putExtra("path", path);
            vIntent.setClassName(ScreenshotMonitor.this.context, "com.taobao.tools.feedback.receiver.FeedbackReceiver");
            context.sendBroadcast(vIntent);
        } else {
            Intent intent = new Intent();
            intent.setAction("com.taobao.homeai.feedback.receiver.screenshotfeedback");
            intent.putExtra("action", "do_screenshot_feedback");
            intent.setClassName(ScreenshotMonitor.this.context, "com.taobao.tools.feedback.receiver.FeedbackReceiver");
            context.sendBroadcast(intent);
        }
    }

    // Returns the file path only if the media was added within the last two seconds
    private static String queryRecentPath(Uri uri, Context context) {
        if (uri == null) {
            return "";
        }
        String recentFilePath = "";
        Cursor mCursor = null;
        // DATA gives the file path. DATE_ADDED is in seconds since the epoch.
        String[] mMediaProjection = {
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DATE_ADDED
        };
        ContentResolver mContentResolver = context.getContentResolver();
        try {
            mCursor = mContentResolver.query(uri, mMediaProjection, null, null, null);
            if (mCursor == null) {
                return recentFilePath;
            }
            // Only the first row is read, as the URI names a single item.
            mCursor.moveToFirst();
            int dataIndex = mCursor.getColumnIndex(mMediaProjection[0]);
            String filePath = mCursor.getString(dataIndex);
            recentFilePath = filePath;
            int dateIndex = mCursor.getColumnIndex(mMediaProjection[1]);
            long dateAdded = mCursor.getLong(dateIndex);
            // The clock is divided by 1000 to match DATE_ADDED's seconds. For example, added at
            // 100 and checked at 103 gives 3, which is more than 2, so the path is cleared.
            long currentTime = System.currentTimeMillis() / 1000;
            if (currentTime - dateAdded > 2) {
                recentFilePath = "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early return and exceptions.
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return recentFilePath;
    }

    public static String getScreenshotPath(Uri uri, Context context) {
        return queryRecentPath(uri, context);
    }

    /**
     * Static entry point used by the observer to start the asynchronous switch check.
     */
    public static void requestFeedback(ScreenshotMonitor monitor, String uri, String path) {
        monitor.fetchFeedbackSwitch(uri, path);
    }

    /**
     * Static entry point used once the switch is known to be on.
     */
    public static void sendFeedback(ScreenshotMonitor monitor, String uri, String path) {
        monitor.broadcastFeedback(uri, path);
    }


    /**
     * Every permission is checked rather than stopping at the first missing one. A toast is shown
     * for each permission the system says needs a rationale. A null or empty list returns true.
     */
    public boolean checkPermissions(Activity context,String[] permissions){
        boolean hasPermissions = true;
        if(permissions != null && permissions.length > 0) {
            for(String s :permissions){
                if (ContextCompat.checkSelfPermission(context,s) != PackageManager.PERMISSION_GRANTED ){
                    if(ActivityCompat.shouldShowRequestPermissionRationale(context, s)){
                        Toast.makeText(context, "please give me the permissions", Toast.LENGTH_SHORT).show();
                    }
                    hasPermissions = false;
                }
            }
        }
        return hasPermissions;
    }

    /**
     * Returns the stored value, so the assignment can be used inline.
     */
    public static boolean setFeedbackEnabled(boolean enabled) {
        return feedbackEnabled = enabled;
    }

    /**
     * Returns the shared array itself, so a caller that changes it changes what later checks use.
     */
    public static String[] getRequiredPermissions() {
        return requiredPermissions;
    }

    public static String[] getScreenshotKeywords() {
        return screenshotKeywords;
    }

    public static boolean isFeedbackEnabled() {
        return feedbackEnabled;
    }

}
