/*
 * Picks from an array of MLT filters those that are bound to a given track index and are of a
 * given class, keeping the array order.
 */
package app.media;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.template.mlt.MLTFilter;

import java.util.ArrayList;

public class FilterSelector {
    public static transient volatile IpChange $ipChange;

    @NonNull
    public static <T extends MLTFilter, E extends MLTFilter> ArrayList<T> filtersOnTrack(int i, Class<T> cls, @NonNull E[] filters) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ArrayList) ipChange.ipc$dispatch("a.(ILjava/lang/Class;[Lcom/taobao/taopai/business/template/mlt/MLTFilter;)Ljava/util/ArrayList;", new Object[]{new Integer(i), cls, filters});
        }
        // Each call returns a fresh list, so an empty array or no match gives an empty list, never
        // null. The isInstance check is what keeps the unchecked list of T holding only T.
        ArrayList arrayList = new ArrayList();
        for (MLTFilter filter : filters) {
            if (i == filter.getTrack() && cls.isInstance(filter)) {
                arrayList.add(filter);
            }
        }
        return arrayList;
    }
}
