/*
 * Contract for giving an item a view type and building a holder for that type.
 */
package app.media;

import android.view.ViewGroup;

import com.taobao.android.bifrost.data.model.node.DataNode;

public interface ViewHolderCreator {
    TemplateViewHolder createViewHolder(ViewGroup viewGroup, int i);

    int getViewType(DataNode.ComponentItem componentItem);
}
