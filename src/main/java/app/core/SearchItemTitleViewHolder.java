/*
 * Renders a title row in a search list. It looks up its two text views once in initView, which
 * must run before bindItem, and then fills them from each item. The item name row is shown only
 * when it has text.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.homeai.R;

public class SearchItemTitleViewHolder extends SearchItemRenderer {
    private TextView titleView;
    private TextView itemNameView;

    @Override
    public void initView(View root) {
        titleView = (TextView) root.findViewById(R.id.tv_title_name);
        itemNameView = (TextView) root.findViewById(R.id.tv_item_name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_search_title;
    }

    @Override
    public void bindItem(BaseSearchItem viewData, int position) {
        // An empty title still sets text, so a reused row does not keep the previous item's title.
        titleView.setText(TextUtils.isEmpty(viewData.titleName) ? "" : viewData.titleName);
        if(!TextUtils.isEmpty(viewData.itemName)){
            itemNameView.setVisibility(View.VISIBLE);
            itemNameView.setText(viewData.itemName);
        } else {
            // GONE, not INVISIBLE, so the row takes no space when there is no item name.
            itemNameView.setVisibility(View.GONE);
        }
    }
}
