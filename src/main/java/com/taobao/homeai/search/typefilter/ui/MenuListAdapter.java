/*
 * Lists menu entries by tagName and styles the row at the selected index differently from the
 * rest. The selected row gets dark bold 15sp text with its status view shown; other rows get grey
 * 13sp normal text. The selection is a plain index that callers set and that getView reads when
 * rows are drawn.
 */
package com.taobao.homeai.search.typefilter.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.homeai.search.typefilter.model.CategoryMenuModel;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends BaseAdapter {

    public static class MenuViewHolder {
        private TextView nameView;
        private TextView statusView;
    }

    private int mSelectItem = 0;
    private Context mContext;

    /**
     * Owned list; updateData replaces its contents instead of keeping the caller's list.
     */
    private List<CategoryMenuModel> mList = new ArrayList<>();

    public MenuListAdapter(Context context, List<CategoryMenuModel> data) {
        updateData(data);
        mContext = context;
    }

    public void updateData(List<CategoryMenuModel> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView and the MenuViewHolder stored in its tag when present, and inflates a new
     * row only otherwise. Both style branches set every property, because a recycled row may still
     * carry the other state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder holder;
        View rowView = convertView;
        if (rowView == null) {
            holder = new MenuViewHolder();
            rowView = View.inflate(mContext, R.layout.item_search_category_menu, null);
            holder.nameView = (TextView) rowView.findViewById(R.id.item_name);
            holder.statusView = (TextView) rowView.findViewById(R.id.item_status);
            rowView.setTag(holder);
        } else {
            holder = (MenuViewHolder) rowView.getTag();
        }

        if (position == mSelectItem) {
            holder.nameView.setTextColor(Color.parseColor("#3C3C3C"));
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.statusView.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(Color.parseColor("#9E9E9E"));
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.statusView.setVisibility(View.GONE);
        }

        holder.nameView.setText(mList.get(position).tagName);
        return rowView;
    }

    public int getmSelectItem() {
        return mSelectItem;
    }

    public String getSelectTagName() {
        // Returns null when the index is outside the list, such as index 0 on an empty list.
        return mSelectItem >= 0 && mSelectItem < mList.size() ? mList.get(mSelectItem).tagName : null;
    }

    /**
     * Does not notify, so rows restyle only when the list next redraws or notifyDataSetChanged is
     * called.
     */
    public void setSelectItem(int groupPosition) {
        mSelectItem = groupPosition;
    }

    /**
     * Selects the first row whose tagName equals activeName and returns its index; with no match
     * it returns -1 and keeps the previous selection.
     */
    public int setSelectItem(String activeName) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i).tagName, activeName)) {
                mSelectItem = i;
                return i;
            }
        }
        return -1;
    }
}
