/*
 * Feeds a list of gift entries into a list widget, one row per entry, and reuses inflated rows
 * through a holder stored in each row's tag. Each bind first sets the checkbox from the entry's
 * selected flag. It then fills the title, a fixed zero price, the quantity, the picture and a
 * status label, and hides the checkbox for entries that are not valid.
 */
package com.taobao.android.purchase.ext.event.panel.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.ImageServiceLocator;
import com.taobao.homeai.R;

import java.util.List;

public class GiftPickAdapter extends BaseAdapter {

    private Context context;

    private List<GiftItem> gifts;

    public GiftPickAdapter(Context context, List<GiftItem> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list rather than failing.
        if (gifts != null) {
            return gifts.size();
        }
        return 0;
    }

    @Override
    public GiftItem getItem(int position) {
        // This has no null or range check, so position must lie between 0 and getCount()-1.
        return gifts.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view. The holder is stored with setTag
        // so that later recycled rows get their child views back from the tag without another
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ali_purchase_ext_panel_gift_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.setCheckBox((CheckBox) convertView.findViewById(R.id.item_check));
            holder.setPictureView((ImageView) convertView.findViewById(R.id.item_image));
            holder.setTitleView((TextView) convertView.findViewById(R.id.tv_title));
            holder.setExtraView((TextView) convertView.findViewById(R.id.item_extra));
            holder.setQuantityView((TextView) convertView.findViewById(R.id.item_quantity));
            holder.setPriceView((TextView) convertView.findViewById(R.id.item_price));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The checked state is set on every bind because a recycled row still carries the checkbox
        // state of the entry it showed before.
        holder.getCheckBox().setChecked(getItem(position).isSelected());
        bindView(holder, position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        GiftItem item = getItem(position);
        if (item != null) {
            boolean valid = item.isValid();
            holder.getTitleView().setText(item.getTitle());
            // Gifts are always priced at zero in the entry's currency, so a symbol of "$" shows as
            // "$0.00".
            holder.getPriceView().setText(item.getCurrencySymbol() + "0.00");
            // A quantity of "2" is shown as "x2".
            holder.getQuantityView().setText("x" + item.getQuantity());
            ImageServiceLocator.getImageService().createImageLoader(context).load(item.getPictureUrl()).into(holder.getPictureView());
            // Valid entries get a gift label and other entries get an all-claimed label.
            holder.getExtraView().setText(valid ? "赠品" : "已领完");
            // INVISIBLE, unlike GONE, keeps the checkbox's space, so rows stay aligned while the
            // box is hidden.
            if (valid) {
                holder.getCheckBox().setVisibility(View.VISIBLE);
            } else {
                holder.getCheckBox().setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Caches the six child views of one row so that binding a recycled row needs no view lookups.
     */
    public static class ViewHolder {
        private CheckBox checkBox;
        private ImageView pictureView;
        private TextView titleView;
        private TextView extraView;
        private TextView quantityView;
        private TextView priceView;

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public void setCheckBox(CheckBox checkBox) {
            this.checkBox = checkBox;
        }

        public ImageView getPictureView() {
            return pictureView;
        }

        public void setPictureView(ImageView pictureView) {
            this.pictureView = pictureView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }

        public TextView getExtraView() {
            return extraView;
        }

        public void setExtraView(TextView extraView) {
            this.extraView = extraView;
        }

        public TextView getQuantityView() {
            return quantityView;
        }

        public void setQuantityView(TextView quantityView) {
            this.quantityView = quantityView;
        }

        public TextView getPriceView() {
            return priceView;
        }

        public void setPriceView(TextView priceView) {
            this.priceView = priceView;
        }
    }
}
