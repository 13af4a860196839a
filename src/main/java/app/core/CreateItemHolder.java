/*
 * Renders the create-item row: a single text showing the item's createItemName, and a click
 * anywhere on the row that hands action code 102 with the bound item to the inherited
 * dispatchEvent. When $ipChange is set, each overridden method hands its arguments to it and skips
 * its own body.
 */
package app.core;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.homeai.R;

public class CreateItemHolder extends SearchItemRenderer {
    public static  transient  volatile IpChange $ipChange;

    private TextView createItemText;

    /**
     * Passes holder, code and data unchanged to dispatchEvent.
     */
    public static void handleCreateAction(CreateItemHolder holder, int action ,Object data)
    {
        holder.dispatchEvent(action,data);
    }

    @Override
    public void initView(View view) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }

        // Needed because the adapter
        // inflates without a parent.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // create item
        createItemText = (TextView) view.findViewById(R.id.tv_create_item);
    }

    @Override
    public int getLayoutId() {

        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }

        return R.layout.layout_item_search_create_item;
    }

    @Override
    public void bindItem(final BaseSearchItem item, int position) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/BaseSearchItem;I)V", new Object[]{this, item, new Integer(position)});
            return;
        }

        // create item
        String createItemTextString = "";
        if (!TextUtils.isEmpty(item.createItemName)) {
            createItemTextString = item.createItemName;
        }
        createItemText.setText(createItemTextString);
        // A new listener is set on each bind and captures this item, so a recycled row reports the
        // item it currently shows rather than the one it first showed.
        itemView.setOnClickListener(new View.OnClickListener() {

            public  transient  volatile  IpChange $ipChange;

            @Override
            public void onClick(View v) {

                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                handleCreateAction(CreateItemHolder.this ,102,item);
            }
        });
    }

}
