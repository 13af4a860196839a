/*
 * Renders a row with two text buttons whose labels come from DynamicString lookups, and a click on
 * either sends an event with no payload through dispatchEvent. initView finds the views, wires
 * both listeners and sets all three labels once. bindData reads the shop view stored by initView,
 * so initView must run first, and only decides whether the shop button shows, based on the item's
 * search tabs.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.SearchTab;
import com.taobao.homeai.R;

import java.util.List;

public class AttachFromHolder extends SearchItemRenderer {

    /**
     * Kept as a field because bindData toggles its visibility; nothing in this class ever hides
     * orderView.
     */
    private View shopView;
    private View orderView;

    @Override
    public void initView(View rootView) {
        shopView = rootView.findViewById(R.id.tv_attach_from_shop);
        orderView = rootView.findViewById(R.id.tv_attach_from_order);
        shopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // attach an item from the shop
                dispatchEvent(104, null);
            }
        });
        orderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // attach an item from an order
                dispatchEvent(105, null);
            }
        });

        ((TextView) rootView.findViewById(R.id.tv_attach_from)).setText(
                DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_ATTACH_FROM));

        ((TextView) shopView).setText(
                DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_ATTACH_FROM_SHOP));

        ((TextView) orderView).setText(
                DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_ATTACH_FROM_ORDER));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_search_attach_mytaobao;
    }

    @Override
    public void bindData(BaseSearchItem item, int position) {
        List<SearchTab> tabList = item.mSearchTabs;
        // With a null or empty tab list the shop view is left unchanged, keeping the layout
        // default or whatever an earlier bindData call set.
        if (null != tabList && tabList.size() > 0) {
            boolean hit = false;
            for (SearchTab tab : tabList) {
                // The constant comes first so a null searchType counts as no match instead of
                // throwing.
                if ("1".equals(tab.searchType)) {
                    hit = true;
                    break;
                }
            }
            // Example: tabs with searchType "2" and "1" show the button, while tabs with only "2"
            // set it GONE, which also frees its layout space.
            shopView.setVisibility(hit ? View.VISIBLE : View.GONE);
        }
    }

}
