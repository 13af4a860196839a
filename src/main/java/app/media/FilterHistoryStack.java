/*
 * Keeps the chosen filter with undo support: setFilter and clearFilter each push the current state
 * through saveState before changing the recorder, so either change can be undone, and getFilter
 * returns the current value from the recorder's holder.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.sdk.editor.data.Filter;

public class FilterHistoryStack extends HistoryStack<Filter> implements FilterEditor {

    public static transient volatile IpChange $ipChange;

    @Override
    public void setFilter(Filter data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/sdk/editor/data/Filter;)V", new Object[]{this, data});
            return;
        }

        // saveState must run before setValue so that the undo stack receives the value from before
        // this change.
        saveState();
        // A clone is recorded, so the caller keeps no handle on the stored Filter; data must be
        // non-null, and clearFilter is the way to remove a filter.
        getRecorder().setValue(data.clone());
    }

    @Override
    public Filter getFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Filter) ipChange.ipc$dispatch("a.()Lcom/taobao/android/publisher/sdk/editor/data/Filter;", new Object[]{this});
        }

        return getRecorder().getHolder().getValue();
    }

    @Override
    public void clearFilter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        saveState();
        // Null stands for no filter; the filter it replaces stays on the undo stack.
        getRecorder().setValue(null);
    }

    public static Object ipc$super(FilterHistoryStack stack, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "tb/cxo"));
    }

}
