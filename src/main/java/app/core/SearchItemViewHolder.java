/*
 * A RecyclerView holder that pairs an item view with a renderer. The constructor stores the view
 * into renderer.itemView, and bind forwards data and position to renderer.bindItem. The renderer
 * must be non-null, or the constructor throws.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;

public class SearchItemViewHolder<T extends BaseSearchItem> extends RecyclerView.ViewHolder {

    public SearchItemRenderer renderer;

    public SearchItemViewHolder(View itemView, SearchItemRenderer renderer) {
        super(itemView);
        this.renderer = renderer;
        this.renderer.itemView = itemView;
    }

    public void bind(T data,int position) {
        renderer.bindItem(data,position);
    }
}
