// Stand-in for the bio-open module's list adapter (com.alipay.mobile.verifyidentity.prodmanger.biopen.adapter.BioListAdapter): a row per biometric product with its name and switch; a flipped switch goes to the item listener.
package com.alipay.mobile.verifyidentity.prodmanger.biopen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alipay.mobile.verifyidentity.prodmanger.biopen.data.BioMenuData;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class BioListAdapter extends BaseAdapter {

    public interface OnProdItemClickListener {
        void onProdItemClick(int position, boolean isChecked);
    }

    private final Context context;
    private List<BioMenuData> items = new ArrayList<>();
    private boolean[] checked = new boolean[0];
    private OnProdItemClickListener listener;

    public BioListAdapter(Context context) {
        this.context = context;
    }

    public void setOnProdItemClickListener(OnProdItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the products with each switch as given. */
    public void refreshData(List<BioMenuData> items, boolean[] checked) {
        this.items = items;
        this.checked = checked;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BioMenuData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.bio_list_item, parent, false);
        ((TextView) view.findViewById(R.id.bio_item_name)).setText(items.get(position).productName);
        CompoundButton button = view.findViewById(R.id.bio_item_switch);
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked[position]);
        button.setOnCheckedChangeListener((b, isChecked) -> {
            if (listener != null) {
                listener.onProdItemClick(position, isChecked);
            }
        });
        return view;
    }
}
