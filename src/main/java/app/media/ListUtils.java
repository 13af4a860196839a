/*
 * Treats a null list and an empty list alike as empty, so callers need no separate null check.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

public class ListUtils  {
    public static transient volatile IpChange $ipChange;
    public static boolean isEmpty(ArrayList arrayList) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)Z", new Object[]{arrayList})).booleanValue();
        }
        return arrayList == null || arrayList.isEmpty();
    }
}
