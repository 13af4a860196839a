/*
 * Backs one level of the area picker list by turning a list of AreaNewItemVO into rows that show
 * each item's text. It marks rows by comparing each item's query with two ids set from outside.
 * The controller builds one adapter per level, sets both ids, then binds it. After changing the
 * ids, rows repaint only once notifyDataSetChanged is called, because the setters do not refresh
 * anything. Every method except the constructor first reads the static $ipChange field; when it is
 * set, the call is handed to it and the method's own body is skipped.
 */
package com.taobao.tao.sku.presenter.area.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.sku.uimodel.AreaNewItemVO;

import java.util.List;

import app.core.SkuUtils2;

public class AreaAdapter extends BaseAdapter {
    public static transient volatile IpChange $ipChange;
    private Context mContext;
    private List<AreaNewItemVO> mInfos = null;
    private final LayoutInflater inflater;
    /**
     * Holder of the row being bound in the current getView call; it is rebound on every call, so
     * it carries no meaning between calls.
     */
    private ViewHolder holder;
    /**
     * Query id of the row picked at this level; while empty, no row is marked by this rule.
     */
    private String currentAreaId = "";
    /**
     * Query value of the special root row, which shows the extra otherTV label when it is not
     * marked as selected.
     */
    private final String root = "root";
    /**
     * Query id of an earlier selection; when a row matches it, this rule is checked before
     * currentAreaId.
     */
    private String lastSelectedAreaId ="";

    public AreaAdapter(Context context, List<AreaNewItemVO> mInfos) {
        this.mInfos = mInfos;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        // A null list counts as empty, so the list shows no rows.
        return mInfos == null ? 0 : mInfos.size();
    }

    @Override
    public Object getItem(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
        }
        // An out-of-range position gives null instead of throwing, and callers check the result
        // for null.
        return mInfos.isEmpty() || position >= mInfos.size() ? null : mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }
        // A row is inflated only when there is none to recycle; a recycled row keeps its tagged
        // holder and the visibility and colors the previous item left on it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.taosku_area_list_item, null);
            holder = new ViewHolder();
            holder.titleTV = (TextView) convertView.findViewById(R.id.taosku_area_list_item_title);
            holder.selectedTV = (TextView) convertView.findViewById(R.id.taosku_area_list_item_selected);
            holder.otherTV = (TextView) convertView.findViewById(R.id.taosku_area_list_item_other);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AreaNewItemVO temp = mInfos.get(position);
        // Non-root rows hide otherTV, because a recycled row may still show it from a root item.
        if(!root.equals(temp.query)){
            holder.otherTV.setVisibility(View.GONE);
        }
        // Marking order is a lastSelectedAreaId match first, then a currentAreaId match, so two
        // rows can be marked at once. For example, with last "A" and current "B", rows A and B
        // each show selectedTV and a title in the brand color.
        if(!TextUtils.isEmpty(lastSelectedAreaId) && lastSelectedAreaId.equals(temp.query)){
            holder.selectedTV.setVisibility(View.VISIBLE);
            holder.selectedTV.setTextColor(SkuUtils2.getBrandColor(mContext));
            holder.titleTV.setTextColor(SkuUtils2.getBrandColor(mContext));
        }
        else if(!TextUtils.isEmpty(currentAreaId) && currentAreaId.equals(temp.query)){
            holder.selectedTV.setVisibility(View.VISIBLE);
            holder.selectedTV.setTextColor(SkuUtils2.getBrandColor(mContext));
            holder.titleTV.setTextColor(SkuUtils2.getBrandColor(mContext));
        }
        else {
            // For unmatched rows, the root row shows otherTV and its title in the brand color, and
            // every other row gets the plain taosku_6 title color; both hide the selected marker.
            if(root.equals(temp.query)){
                holder.otherTV.setVisibility(View.VISIBLE);
                holder.otherTV.setTextColor(SkuUtils2.getBrandColor(mContext));
                holder.titleTV.setTextColor(SkuUtils2.getBrandColor(mContext));
            }else{
                holder.titleTV.setTextColor(mContext.getResources().getColor(R.color.taosku_6));
            }
            holder.selectedTV.setVisibility(View.GONE);
        }

        holder.titleTV.setText(temp.text);
        return convertView;
    }

    public void setCurrentAreaId(String currentAreaId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCurrentAreaId.(Ljava/lang/String;)V", new Object[]{this, currentAreaId});
            return;
        }
        this.currentAreaId = currentAreaId;
    }

    public void setLastSelectedAreaId(String lastSelectedAreaId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLastSelectedAreaId.(Ljava/lang/String;)V", new Object[]{this, lastSelectedAreaId});
            return;
        }
        this.lastSelectedAreaId = lastSelectedAreaId;
    }

    public class ViewHolder {
        public static transient volatile IpChange $ipChange;
        public TextView titleTV;
        public TextView selectedTV;
        public TextView otherTV;
    }

}
