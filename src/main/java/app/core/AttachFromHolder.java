/*
 * Renders the attach-from row of the item search list: a heading plus shop and order entries whose
 * labels come from DynamicString keys, with the shop entry shown only when a search tab allows it.
 * initView must run before bindItem, because bindItem changes the visibility of the shop view that
 * initView finds. Tapping either entry hands a fixed action code with no data to the inherited
 * dispatchEvent: 104 for shop and 105 for order. When $ipChange is set, each overridden method
 * hands its arguments to it and skips its own body.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.android.publisher.modules.edit.itemsearch.bean.SearchTab;
import com.taobao.homeai.R;

import java.util.List;

public class AttachFromHolder extends SearchItemRenderer {
    public static  transient  volatile IpChange $ipChange;

    private View shopView;
    private View orderView;

    /**
     * Both static forwarders pass holder, code and data straight to dispatchEvent; the two differ
     * only by name and by the code their callers pass.
     */
    public static void handleShopAction(AttachFromHolder holder, int action ,Object data)
    {
        holder.dispatchEvent(action,data);
    }
    public static void handleOrderAction(AttachFromHolder holder, int action ,Object data)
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

        // Both entries are cast to TextView further down, so the layout must give these ids
        // TextView instances.
        shopView = view.findViewById(R.id.tv_attach_from_shop);
        orderView = view.findViewById(R.id.tv_attach_from_order);
        shopView.setOnClickListener(new View.OnClickListener() {

            public  transient  volatile  IpChange $ipChange;

            @Override
            public void onClick(View v) {

                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                handleShopAction(AttachFromHolder.this,104,null);
            }
        });
        orderView.setOnClickListener(new View.OnClickListener() {

            public  transient  volatile  IpChange $ipChange;

            @Override
            public void onClick(View v) {

                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                handleOrderAction(AttachFromHolder.this ,105,null);
            }
        });

        TextView topText = (TextView) view.findViewById(R.id.tv_attach_from);
        topText.setText(DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_ATTACH_FROM));
        ((TextView)shopView).setText(DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_ATTACH_FROM_SHOP));
        ((TextView)orderView).setText(DynamicString.getDynamicString(DynamicString.Key.ITEM_SEARCH_ATTACH_FROM_ORDER));
    }

    @Override
    public int getLayoutId() {

        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }

        return R.layout.layout_item_search_attach_mytaobao;
    }

    @Override
    public void bindItem(BaseSearchItem item, int pos) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/edit/itemsearch/bean/BaseSearchItem;I)V", new Object[]{this, item, new Integer(pos)});
            return;
        }

        // The shop entry is shown only if some tab has searchType "1"; for example, tabs with
        // types "2" and "1" show it, while tabs with only "2" hide it. A null or empty tab list
        // leaves the shop view as it was, so a recycled row keeps its earlier visibility.
        List<SearchTab> mSearchTabs = item.mSearchTabs;
        boolean showShopTab =false;
        if(mSearchTabs != null && mSearchTabs.size() >0 ) {
            for (SearchTab tab : mSearchTabs) {
                if ( "1".equals(tab.searchType)) {
                    showShopTab = true;
                    break;
                }
            }
            shopView.setVisibility(showShopTab?View.VISIBLE:View.GONE);
        }
    }

}
