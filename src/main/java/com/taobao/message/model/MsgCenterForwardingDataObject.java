/*
 * Binds one forwarding-target entry to a ForwardingViewHolder and tracks whether the user has
 * selected it. bindView reads the wrapped ForwardingData to fill in the avatar, the name and an
 * optional bracketed friend name, so setForwardingData must be called before binding. equals and
 * hashCode take their identity from the wrapped ForwardingData. Two wrappers around equal data
 * therefore match in sets and lists, whatever their selection state.
 */
package com.taobao.message.model;

import android.text.TextUtils;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.message.group.model.SearchBaseDataObject;
import com.taobao.message.ui.holder.ForwardingViewHolder;

/**
 *
 * 消息中转站DataObject
 */
public class MsgCenterForwardingDataObject extends SearchBaseDataObject {
    private ForwardingData forwardingData;
    private boolean selected;//是否选中

    public ForwardingData getForwardingData() {
        return forwardingData;
    }

    public void setForwardingData(ForwardingData forwardingData) {
        this.forwardingData = forwardingData;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void bindView(ForwardingViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }
        // The image view's tag caches the URL last requested, so a recycled row showing the same
        // avatar is not reloaded. Only a missing or different tag resets the placeholder and error
        // images and starts a new load.
        if (!TextUtils.isEmpty(getForwardingData().getHeadUrl())) {
            String tagUrl = (String) viewHolder.userLogo.getTag();
            if (TextUtils.isEmpty(tagUrl) || !tagUrl.equals(getForwardingData().getHeadUrl())) {
                viewHolder.userLogo.setTag(getForwardingData().getHeadUrl());
                viewHolder.userLogo.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
                viewHolder.userLogo.setErrorImageResId(R.drawable.alimp_default_avatar);
                viewHolder.userLogo.setImageUrl(getForwardingData().getHeadUrl());
            }
        } else {
            // Without a URL, a positive local icon id is shown and the tag is cleared, so a later
            // bind with a URL always reloads. An id of zero or less leaves whatever image the view
            // already holds.
            if (getForwardingData().getHeadIcon() > 0) {
                viewHolder.userLogo.setImageResource(getForwardingData().getHeadIcon());
                viewHolder.userLogo.setTag(null);
            }
        }

        if (viewHolder.name != null) {
            if (!TextUtils.isEmpty(getForwardingData().getName())) {
                viewHolder.name.setText(getForwardingData().getName());
            } else {
                viewHolder.name.setText("");
            }
        }
        // The friend name is hidden when it is empty or the same as the main name. Otherwise it
        // shows in parentheses only for contact types 2 and 4. For example, name A, friend name B
        // and type 2 give "(B)", while type 3 hides it.
        if (viewHolder.friendName != null) {
            if (TextUtils.isEmpty(getForwardingData().getTaoFriendName())
                    || getForwardingData().getTaoFriendName().equals(getForwardingData().getName())) {
                viewHolder.friendName.setVisibility(View.GONE);
            } else {
                if (getForwardingData().getContactType() == 2
                        || getForwardingData().getContactType() == 4) {
                    viewHolder.friendName.setText("(" + getForwardingData().getTaoFriendName() + ")");
                    viewHolder.friendName.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.friendName.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ( !(obj instanceof MsgCenterForwardingDataObject) ) {
            return false;
        }
        MsgCenterForwardingDataObject forwardingDataObject = (MsgCenterForwardingDataObject)obj;
        // The same reference, including both being null, counts as equal. The selected flag is
        // never compared.
        if (forwardingData == forwardingDataObject.forwardingData || (forwardingData!=null && forwardingData.equals(forwardingDataObject.forwardingData))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return forwardingData == null ? super.hashCode() : forwardingData.hashCode();
    }
}
