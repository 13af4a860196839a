/*
 * Shows a packing list as striped rows of text, each reading the item name and, when the count is
 * positive, the count in parentheses. onBindViewHolder first lets BaseStripeAdapter paint the
 * stripe background, then fills the title view held by the inner PackingViewHolder. The item list
 * can be swapped with setItems, and a null list yields zero rows.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.android.detail.core.model.viewmodel.desc.PackingListViewModel;
import com.taobao.homeai.R;

import java.util.ArrayList;

/**
 * 包装清单适配器
 */
public class PackingListAdapter extends BaseStripeAdapter {

    /**
     * 项目列表
     */
    private ArrayList<PackingListViewModel.PackingItem> items;

    /**
     * 透明的颜色值
     */
    private int transparentColor;

    public PackingListAdapter(Context context, ArrayList<PackingListViewModel.PackingItem> items) {
        super(context);
        this.items = items;
        transparentColor = context.getResources().getColor(R.color.detail_transparent);
    }

    /**
     * 设置 adapter的内容项目
     */
    public void setItems(ArrayList<PackingListViewModel.PackingItem> items) {
        // Only the reference is replaced here; the RecyclerView is not notified by this method.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 使用XML创建Itemview
        View view =
                LayoutInflater
                        .from(context)
                        .inflate(R.layout.x_detail_desc_packing_list_item, null);
        PackingViewHolder viewHolder = new PackingViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The base call runs first so the stripe background is set before the text, and the cast
        // below relies on every holder coming from onCreateViewHolder here.
        super.onBindViewHolder(viewHolder, position);

        // 处理标题和数量
        TextView titleView = ((PackingViewHolder) viewHolder).getTitleView();

        StringBuffer showContent = new StringBuffer();
        showContent.append(items.get(position).name);
        // Example: name "Cable" with count 2 shows "Cable(2)"; a count of 0 or less shows just
        // "Cable".
        if(items.get(position).count > 0) {
            showContent.append("(");
            showContent.append(items.get(position).count);
            showContent.append(")");
        }
        titleView.setText(showContent.toString());
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item keeps its id only while the list order stays
        // the same.
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if(items != null) {
            count = items.size();
        }
        return count;
    }

    /**
     * ViewHolder holder
     */
    public class PackingViewHolder extends RecyclerView.ViewHolder {

        /**
         * 标题
         */
        private TextView titleView;

        public PackingViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder, so binding does not search the layout
            // again.
            titleView = (TextView)itemView.findViewById(R.id.item_tv);
        }

        /**
         * get titleView
         */
        public TextView getTitleView() {
            return titleView;
        }

    }
}
