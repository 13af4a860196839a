/*
 * Builds cursor loaders that query the external MediaStore files table for a fixed set of columns,
 * newest first by datetaken. buildSelection and buildSelectionArgs produce a matching WHERE clause
 * and argument array, either for the all-albums bucket or for a single bucket. createForBucket
 * uses both for a new loader, and updateBucket swaps them on an existing loader before it is
 * reloaded. A feature switch decides whether rows without a positive _size are filtered out.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.album.entities.MediaAlbums;
import com.taobao.taopai.business.util.FeatureToggle;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;

public class MediaCursorLoader2 extends CursorLoader {

    public static transient volatile IpChange $ipChange;
    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION = {"_id", "_data", "_display_name", "mime_type", "width", "height", "_size"};
    /**
     * Argument array for the all-albums case, returned as the same shared instance each time. Its
     * single entry fills the media_type placeholder.
     */
    private static final String[] DEFAULT_SELECTION_ARGS = {String.valueOf(1)};

    /**
     * The number of ? placeholders must match buildSelectionArgs: one for the all-albums id, two
     * otherwise. The _size>0 filter is literal text, so the switch changes only the clause, not
     * the arguments. For example, bucket 42 with the switch off gives "media_type=? AND
     * bucket_id=? AND _size>0".
     */
    public static String buildSelection(Context context, String selectBucketId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            boolean noSize = TaopaiOrangeConfig.isSwitchEnabled(context, FeatureToggle.KEY_IMAGE_QUERY_NO_SIZE);
            if (MediaAlbums.All_BUCKET_ID.equals(selectBucketId)) {
                if (noSize) {
                    return "media_type=?";
                }
                return "media_type=? AND _size>0";
            } else if (noSize) {
                return "media_type=? AND bucket_id=?";
            } else {
                return "media_type=? AND bucket_id=? AND _size>0";
            }
        } else {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Ljava/lang/String;", new Object[]{context, selectBucketId});
        }
    }

    private static String[] buildSelectionArgs(String selectBucketId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (MediaAlbums.All_BUCKET_ID.equals(selectBucketId)) {
                return DEFAULT_SELECTION_ARGS;
            }
            // The order matches the clause: media type first, then the bucket id.
            return new String[]{String.valueOf(1), selectBucketId};
        }
        return (String[]) ipChange.ipc$dispatch("b.(Ljava/lang/String;)[Ljava/lang/String;", new Object[]{selectBucketId});
    }

    public MediaCursorLoader2(Context context, String newSelection, String[] newSelectionArgs) {
        super(context, FILES_URI, PROJECTION, newSelection, newSelectionArgs, "datetaken DESC");
    }

    /**
     * Changes only the query parameters, which take effect the next time the loader loads.
     */
    public void updateBucket(String selectBucketId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            setSelection(buildSelection(getContext(), selectBucketId));
            setSelectionArgs(buildSelectionArgs(selectBucketId));
            return;
        }
        ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, selectBucketId});
    }

    public static CursorLoader createForBucket(Context context, String selectBucketId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new MediaCursorLoader2(context, buildSelection(context, selectBucketId), buildSelectionArgs(selectBucketId));
        }
        return (CursorLoader) ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)Landroid/support/v4/content/CursorLoader;", new Object[]{context, selectBucketId});
    }

    /**
     * Always throws InstantReloadException. No method name is matched, and the message carries the
     * name and its hash code.
     */
    public static Object ipc$super(MediaCursorLoader2 loader, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "tb/fhq"));
    }
}
