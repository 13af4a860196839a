/*
 * RecyclerView holder that pairs an item view with a SearchItemRenderer and passes binding through
 * to it.
 */
package app.media;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;

public class SearchItemViewHolder<T extends BaseSearchItem> extends RecyclerView.ViewHolder {
    public static transient volatile IpChange $ipChange;
    public SearchItemRenderer renderer;

    public SearchItemViewHolder(View view, SearchItemRenderer searchItemRenderer) {
        super(view);
        // The renderer must be non-null. The constructor hands it the item view, so the renderer's
        // getContext and binding work against this holder's view.
        this.renderer = searchItemRenderer;
        this.renderer.itemView = view;
    }

    public void bind(T t, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Delegates to the renderer with both arguments unchanged.
            this.renderer.bindData(t, i);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/BaseSearchItem;I)V", new Object[]{this, t, new Integer(i)});
        }
    }

    public static Object ipc$super(SearchItemViewHolder searchItemViewHolder, String str, Object... objArr) throws InstantReloadException {
        // Always throws InstantReloadException, with the requested method name and its hash code
        // in the message.
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "tb/csc"));
    }
}
