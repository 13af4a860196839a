/*
 * Small static helpers used across the package: membership checks for DataItem and ActivityItem
 * lists, emptiness tests that accept null, a clock adjusted by the server offset, and a key built
 * from the screen size. Each method defers to ipc$dispatch when the static $ipChange hook is set.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.Set;

public class ArtisanUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns true when some element has the same dataId, ignoring case, and an equal signature.
     * Both must match, so the same dataId with a different signature counts as absent. A null list
     * or null item gives false.
     */
    public static boolean containsResource(@NonNull List<DataItem> items, @NonNull DataItem item) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/List;Ltb/aqd;)Z", new Object[]{items, item})).booleanValue();
        } else {
            if( items == null || item == null ) {
                return false;
            }
            for ( DataItem containItem : items ) {
                if ( containItem.dataId.equalsIgnoreCase(item.dataId) &&
                        containItem.signature.equals(item.signature) ) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Matches by id alone, ignoring case. Elements whose id is null are skipped instead of being
     * compared.
     */
    public static boolean containsFilter(@NonNull List<ActivityItem> items, @NonNull ActivityItem item) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/List;Ltb/aqa;)Z", new Object[]{items, item})).booleanValue();
        } else {
            if( items == null || item == null ) {
                return false;
            }
            for ( ActivityItem containItem : items ) {
                if ( containItem.id != null && containItem.id.equalsIgnoreCase(item.id) ) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Treats null the same as a list of size zero; isSetEmpty below applies the same rule to sets.
     */
    public static <T> boolean isListEmpty(List<T> items) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/List;)Z", new Object[]{items})).booleanValue();
        }
        if (items == null || items.size() == 0) {
            return true;
        }
        return false;
    }
    public static <T> boolean isSetEmpty(Set<T> items) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/util/Set;)Z", new Object[]{items})).booleanValue();
        }
        if (items == null || items.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Example: a local time of 1000000 ms with an offset of 5 gives 1000000 + 5 * 1000 = 1005000
     * ms.
     */
    public static long currentTime() {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return ((Number) ipChange.ipc$dispatch("", new Object[0])).longValue();
        }
        // local clock corrected by the server offset, which is given in seconds
        return System.currentTimeMillis() + ServerClock3.getServerTimeOffset() * 1000L;
    }

    /**
     * Joins width and height with no separator, so a 1080 by 1920 display gives the key
     * "10801920".
     */
    public static String getScreenKey(Context context) {
        IpChange ipChange = $ipChange;
        if ( ipChange instanceof IpChange ) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String newKey = dm.widthPixels + "" + dm.heightPixels;
        return newKey;
    }
}
