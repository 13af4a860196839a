package app.core;

import android.view.ViewGroup;

import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * Gives a component's view type, makes the holder of a view type and binds a component to it; the
 * holders it made are released together.
 */
public interface ViewTypeAdapter {

    int getViewType(IDMComponent component);

    ComponentViewHolder2 createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(ComponentViewHolder2 viewHolder, IDMComponent component);

    void releaseHolders();
}
