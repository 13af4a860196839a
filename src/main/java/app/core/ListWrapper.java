/*
 * Adapts a List to ItemSource, reading positions from the list it was given and answering
 * out-of-range positions with an empty string. A set $ipChange hook takes over either method.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class ListWrapper<T> implements ItemSource {
    public static transient volatile IpChange $ipChange;
    /**
     * Only the reference is stored, so later changes to the caller's list show through getItem and
     * size.
     */
    private List<T> items;

    public ListWrapper(List<T> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("a.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
        } else if (position < 0 || position >= items.size()) {
            return "";
        } else {
            return items.get(position);
        }
    }

    @Override
    public int size() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return items.size();
    }
}
