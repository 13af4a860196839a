/*
 * Implements Navigator2 by turning a URL into an ACTION_VIEW intent limited to this app's package
 * and starting it. buildIntent makes every intent: the one-shot start methods use it directly. The
 * builder path goes withContext, then the with* setters, then withUrl.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.taobao.taopai.business.ShareVideoCoverActivity;
import com.taobao.taopai.business.ShareVideoTagsActivity;
import com.taobao.taopai.business.image.edit.ImageMultipleEditActivity;
import com.taobao.taopai.business.record.videopicker.ClipLocalVideoActivity;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.view.crop.MainCropActivity;

import java.util.HashMap;
import java.util.Map;

public class RouteNavigator implements Navigator2 {
    /**
     * Maps page URLs to activity classes; three of the URLs share ClipLocalVideoActivity.
     */
    private static Map<String, Class<?>> routes = new HashMap<>();

    static {
        routes.put(PageUrls.cropUrl, MainCropActivity.class);
        routes.put(PageUrls.clipUrl, ClipLocalVideoActivity.class);
        routes.put(PageUrls.recordUrl, ClipLocalVideoActivity.class);
        routes.put(PageUrls.imageEditUrl, ImageMultipleEditActivity.class);
        routes.put(PageUrls.shareVideoCoverUrl, ShareVideoCoverActivity.class);
        routes.put(PageUrls.shareVideoTagsUrl, ShareVideoTagsActivity.class);
        routes.put(PageUrls.livePreviewUrl, ClipLocalVideoActivity.class);
    }

    private Fragment fragment;
    private int flags;
    /**
     * -1 means no result; only values above zero lead to startActivityForResult in withUrl.
     */
    private int requestCode = -1;
    private Bundle extras;
    private Context context;

    public RouteNavigator() {
    }

    private RouteNavigator(Context context) {
        this.context = context;
    }

    @Override
    public void startActivity(Context context, String url) {
        context.startActivity(buildIntent(context, url, null));
    }

    @Override
    public void startForResult(Activity activity, String url, int requestCode) {
        startForResultWithBundle(activity, url, null, requestCode);
    }

    @Override
    public Navigator2 withContext(Context context) {
        // Returns a new instance, so setters called on the receiver beforehand are dropped.
        return new RouteNavigator(context);
    }

    @Override
    public Navigator2 withFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    @Override
    public Navigator2 withFlags(int flags) {
        // Flags combine by bitwise OR over repeated calls.
        this.flags |= flags;
        return this;
    }

    @Override
    public Navigator2 withExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    @Override
    public void withUrl(String url) {
        // The lookup result is not used; the intent is resolved from the URL itself.
        routes.get(url);
        try {
            Intent intent = buildIntent(context, url, extras);
            if (flags > 0) {
                // addFlags keeps flags already on the intent, including FLAG_ACTIVITY_NEW_TASK
                // added by buildIntent.
                intent.addFlags(flags);
            }
            // A fragment with a positive request code wins, then an Activity context; otherwise
            // the intent is started plainly and no result comes back. For example,
            // withContext(applicationContext).withRequestCode(5).withUrl(url) takes the plain
            // branch, because an application context is not an Activity.
            if (fragment != null && requestCode > 0) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure to build or start the intent, such as no matching activity, is swallowed
            // and shown to the user as a short toast.
            Toast.makeText(context, "Url 错误！！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Navigator2 withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void startForResultWithBundle(Activity activity, String url, Bundle bundle, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, url, bundle), requestCode);
    }

    /**
     * Puts the parsed URL in the intent's data and restricts resolution to this app's package, so
     * only its own activities whose filters match the URI can start.
     */
    public static Intent buildIntent(Context activity, String url, Bundle extras) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        intent.setData(uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a non-Activity context needs a new task, so the flag is added
        // only in that case.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
