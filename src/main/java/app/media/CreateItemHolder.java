/*
 * Renders a single text row that sends event 102 with the bound item through dispatchEvent when
 * clicked. initView finds the text view, and bindData fills it from createItemName and attaches
 * the click.
 */
package app.media;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.publisher.modules.edit.itemsearch.bean.BaseSearchItem;
import com.taobao.homeai.R;

public class CreateItemHolder extends SearchItemRenderer {

    private TextView createItemView;

    @Override
    public void initView(View rootView) {
        // Sets the layout params explicitly so the row spans the list width and wraps its height,
        // replacing the params the inflated root had.
        rootView.setLayoutParams(
                new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        createItemView = (TextView) rootView.findViewById(R.id.tv_create_item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_item_search_create_item;
    }

    @Override
    public void bindData(final BaseSearchItem item, int position) {
        // A null or empty name shows as blank instead of keeping text from an earlier bind.
        createItemView.setText(TextUtils.isEmpty(item.createItemName) ? "" : item.createItemName);
        // The listener is created again on every bind, so a click always carries the item bound
        // last.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // create a new item
                dispatchEvent(102, item);
            }
        });

    }
}
