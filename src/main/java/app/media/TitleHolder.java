/*
 * Renders a section title row with an optional second line: the title always shows, blank when
 * titleName is null or empty, and the item name line appears only when itemName is non-empty.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.homeai.R;

public class TitleHolder extends SearchItemRenderer {

    private TextView titleView;
    private TextView itemNameView;

    @Override
    public void initView(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.tv_title_name);
        itemNameView = (TextView) rootView.findViewById(R.id.tv_item_name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_search_title;
    }

    @Override
    public void bindData(final BaseSearchItem item, int position) {
        titleView.setText(TextUtils.isEmpty(item.titleName) ? "" : item.titleName);
        if (!TextUtils.isEmpty(item.itemName)) {
            itemNameView.setVisibility(View.VISIBLE);
            itemNameView.setText(item.itemName);
        } else {
            // GONE rather than INVISIBLE, so the row shrinks when there is no item name.
            itemNameView.setVisibility(View.GONE);
        }
    }
}
