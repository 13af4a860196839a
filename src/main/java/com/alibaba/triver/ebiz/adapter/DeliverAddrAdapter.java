/*
 * Feeds delivery addresses to an Android list view and keeps track of the single row that is
 * highlighted as selected. getView inflates a row or reuses one, keeping its AddressViewHolder in
 * the view tag, and bindView fills in the texts and wires up the click handler. mLastHolder and
 * mCurrentAddress hold the highlighted row and its address. A tap first restores the previous
 * row's normal style, then reports the new address to the listener, then highlights the tapped
 * row. setHomeAddressId preselects the matching row when it is bound, and setData replaces the
 * rows and triggers a rebind.
 */
package com.alibaba.triver.ebiz.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class DeliverAddrAdapter extends BaseAdapter {

    /**
     * Receives the tapped address and its list position; with a null listener, taps do nothing, so
     * no row can be selected by touch.
     */
    public interface OnAddressClickListener {
        void onItemSelected(DeliverAddrInfo newAddress, int position);
    }

    /**
     * Caches the row's text views; the root view itself serves as the clickable, recolourable item
     * layout.
     */
    public static class AddressViewHolder extends ViewHolderBase {
        public View rootView;
        public TextView nameView;
        public TextView phoneView;
        public TextView addressView;
        public View itemLayout;

        public AddressViewHolder(View view) {
            rootView = view;
            nameView = (TextView) view.findViewById(R.id.delivery_address_name);
            phoneView = (TextView) view.findViewById(R.id.delivery_address_phone);
            addressView = (TextView) view.findViewById(R.id.delivery_address_location);

            itemLayout = view;
        }
    }

    public DeliverAddrAdapter(Activity Activity, OnAddressClickListener listener) {
        this.activity = Activity;
        this.listener = listener;
    }

    /**
     * Used to read the colour resources for the two row styles, so it must be non-null before any
     * row is styled.
     */
    public Activity activity;
    private List<DeliverAddrInfo> mList = new ArrayList<>();
    private OnAddressClickListener listener;

    /**
     * Holder currently drawn in the highlighted style, or null; it is cleared when that recycled
     * holder is bound to a different address.
     */
    private AddressViewHolder mLastHolder;
    /**
     * Address last selected by a tap or by home-address preselection; setData does not reset it,
     * so it may no longer be in the list.
     */
    private DeliverAddrInfo mCurrentAddress;
    /**
     * A row whose id equals this is highlighted when it is bound, unless another row has been
     * tapped since. Null or empty highlights no row.
     */
    private String mHomeDeliverID = null;

    public void setHomeAddressId(final String addressId){
        mHomeDeliverID = addressId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DeliverAddrInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when setData reorders the rows.
        return position;
    }

    /**
     * getView casts the result to AddressViewHolder, so an override must return that type.
     */
    public ViewHolderBase view2Holder(View view) {
        return new AddressViewHolder(view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AddressViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.triver_gethome_item_delivery_address_list,
                    parent,
                    false);
            viewHolder = (AddressViewHolder) view2Holder(convertView);
            // The holder travels with the view in its tag, so a recycled convertView is rebound
            // without repeated findViewById lookups; this assumes every view passed back here was
            // inflated by this method.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddressViewHolder) convertView.getTag();
        }
        bindView(viewHolder, position);

        return convertView;
    }

    public void bindView(final AddressViewHolder holder, final int position) {
        final DeliverAddrInfo addressInfo = mList.get(position);

        // The handler captures this row's address and position at bind time; it restores the old
        // highlight with mCurrentAddress because ChangeHolderStyle rewrites the holder's texts
        // from the address it is given.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (mLastHolder != null){
                        ChangeHolderStyle(mLastHolder, mCurrentAddress, true);
                    }
                    listener.onItemSelected(addressInfo,position);
                    ChangeHolderStyle(holder, addressInfo, false);
                    mCurrentAddress = addressInfo;
                    mLastHolder = holder;
                }
            }
        });

        // Both branches return true, so every long press counts as handled.
        holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    return true;
                }
                return true;
            }
        });

        // Plain strings replace any colour spans that a previous highlight left on a recycled row.
        holder.nameView.setText(addressInfo.getName());
        holder.phoneView.setText(addressInfo.getMobile());
        String addressString = addressInfo.getAddress();
        holder.addressView.setText(addressString);

        // A recycled holder that was highlighted now shows another address; forgetting it stops
        // the next tap from restyling it and overwriting its texts with the selected address.
        if ((holder == mLastHolder) && (addressInfo != mCurrentAddress)) {
            mLastHolder = null;
        }

        // Preselects the home row only while nothing else is selected. Example: with home id "A"
        // and no tap yet, row A is highlighted and becomes current; after the user taps row B,
        // rebinding row A finds the current id is B, so A stays white. Row ids must be non-null
        // when a home id is set, because getId() is dereferenced.
        if ((mHomeDeliverID != null) && (!mHomeDeliverID.isEmpty()) && addressInfo.getId().equals(mHomeDeliverID)
                && ((mCurrentAddress == null) || mHomeDeliverID.equals(mCurrentAddress.getId()))) {
            ChangeHolderStyle(holder, addressInfo, false);
            mCurrentAddress = addressInfo;
            mLastHolder = holder;
        } else {
            // Only the background is reset here; the plain setText calls above already reset the
            // text colours.
            holder.itemLayout.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * readMode true draws the normal style: white background, black name and phone, and the
     * address in the list text colour. False draws the selected style: selection background with
     * all text white. A null holder part, or a null address, id or address text, leaves the row
     * untouched.
     */
    private void ChangeHolderStyle(AddressViewHolder holder, DeliverAddrInfo DeliverAddrInfo, boolean readMode) {
        if ((holder == null) || (holder.itemLayout == null) || (holder.nameView == null) || (holder.addressView == null)) {
            return;
        }

        if ((DeliverAddrInfo == null) || (DeliverAddrInfo.getId() == null) || (DeliverAddrInfo.getAddress() == null)) {
            return;
        }

        if (readMode) {
            holder.itemLayout.setBackgroundColor(Color.WHITE);

            if (DeliverAddrInfo.getName() != null) {
                SpannableString spanName = new SpannableString(DeliverAddrInfo.getName());
                // 0xFF000000 is opaque black in ARGB, and the span covers the whole string.
                spanName.setSpan(new ForegroundColorSpan(0xFF000000), 0, spanName.length(), 0);
                holder.nameView.setText(spanName);
            } else {
                holder.nameView.setText("");
            }

            if (DeliverAddrInfo.getMobile() != null) {
                SpannableString spanPhone = new SpannableString(DeliverAddrInfo.getMobile());
                spanPhone.setSpan(new ForegroundColorSpan(0xFF000000), 0, spanPhone.length(), 0);
                holder.phoneView.setText(spanPhone);
            } else {
                holder.phoneView.setText("");
            }

            if (DeliverAddrInfo.getAddress() != null) {
                SpannableString spanAddress = new SpannableString(DeliverAddrInfo.getAddress());
                spanAddress.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.triver_address_list_item_text_color2)), 0, spanAddress.length(), 0);
                holder.addressView.setText(spanAddress);
            } else {
                holder.addressView.setText("");
            }
        } else {
            holder.itemLayout.setBackgroundColor(activity.getResources().getColor(R.color.triver_address_list_item_select_bg));

            if (DeliverAddrInfo.getName() != null) {
                SpannableString spanName = new SpannableString(DeliverAddrInfo.getName());
                spanName.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, spanName.length(), 0);
                holder.nameView.setText(spanName);
            } else {
                holder.nameView.setText("");
            }

            if (DeliverAddrInfo.getMobile() != null) {
                SpannableString spanName = new SpannableString(DeliverAddrInfo.getMobile());
                spanName.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, spanName.length(), 0);
                holder.phoneView.setText(spanName);
            } else {
                holder.phoneView.setText("");
            }

            if (DeliverAddrInfo.getAddress() != null) {
                SpannableString spanName = new SpannableString(DeliverAddrInfo.getAddress());
                spanName.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 0, spanName.length(), 0);
                holder.addressView.setText(spanName);
            } else {
                holder.addressView.setText("");
            }
        }
    }

    /**
     * Returns the first four characters plus "..." when the name is longer, so "abcdef" becomes
     * "abcd..."; Name must be non-null.
     */
    private String getShortName(final String Name) {
        if (Name.length() > 4) {
            return Name.substring(0, 4) + "...";
        }
        return Name;
    }

    /**
     * Copies the given rows into the adapter's own list, so later changes to the caller's list
     * have no effect; null leaves the list empty, and the selection fields are kept.
     */
    public void setData(final List<DeliverAddrInfo> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }
}
