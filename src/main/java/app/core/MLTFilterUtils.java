/*
 * Selects the filters in an array that sit on a given track and are instances of a given class,
 * and returns them as a new list in array order, empty when nothing matches; when the $ipChange
 * hook is set, the call goes to ipc$dispatch instead.
 */
package app.core;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.template.mlt.MLTFilter;

import java.util.ArrayList;

public class MLTFilterUtils {
    public static transient volatile IpChange $ipChange;

    @NonNull
    public static <T extends MLTFilter, E extends MLTFilter> ArrayList<T> filterByTrack(int track, Class<T> clazz, @NonNull E[] filters) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ArrayList) ipChange.ipc$dispatch("a.(ILjava/lang/Class;[Lcom/taobao/taopai/business/template/mlt/MLTFilter;)Ljava/util/ArrayList;", new Object[]{new Integer(track), clazz, filters});
        }
        ArrayList<T> result = new ArrayList<>();
        for (E filter : filters) {
            // Each element must be non-null because getTrack is called on it; the isInstance check
            // means the cast to T cannot fail.
            if (track == filter.getTrack() && clazz.isInstance(filter)) {
                result.add(((T) filter));
            }
        }
        return result;
    }
}
