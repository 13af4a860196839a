/*
 * Wraps one SubscribeAccount as a list row and binds it onto a SubscribeViewHolder: avatar URL,
 * display name and a role description tag. The account is stored by setData and read back through
 * getData on each bind, so setData must come before bindView. As elsewhere, a non-null $ipChange
 * takes over each method.
 */
package com.taobao.message.business.directory.imba;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.group.model.SearchBaseDataObject;
import com.taobao.message.ui.adapter.ContactsSubscribeListAdapter;

public class MsgCenterSubscribeDataObject extends SearchBaseDataObject {
    public static volatile transient IpChange $ipChange;
    private SubscribeAccount mData;

    public SubscribeAccount getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (SubscribeAccount) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/business/directory/imba/SubscribeAccount;", new Object[]{this}) : this.mData;
    }

    public void setData(SubscribeAccount subscribeAccount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/business/directory/imba/SubscribeAccount;)V", new Object[]{this, subscribeAccount});
        } else {
            this.mData = subscribeAccount;
        }
    }

    public void bindView(ContactsSubscribeListAdapter.SubscribeViewHolder subscribeViewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindView.(Lcom/taobao/message/ui/adapter/ContactsSubscribeListAdapter$SubscribeViewHolder;)V", new Object[]{this, subscribeViewHolder});
        } else if (subscribeViewHolder != null) {
            subscribeViewHolder.mAvatarView.setAutoRelease(false);
            // The view's tag holds the URL last loaded into it, so when it already equals the icon
            // the image is not reloaded for a recycled holder. An empty tag always loads. For
            // example, tag "a.png" and icon "b.png" reload with the default avatar as placeholder
            // and error image.
            String avatarTag = (String) subscribeViewHolder.mAvatarView.getTag();
            if (TextUtils.isEmpty(avatarTag) || !avatarTag.equals(getData().icon)) {
                subscribeViewHolder.mAvatarView.setTag(getData().icon);
                subscribeViewHolder.mAvatarView.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
                subscribeViewHolder.mAvatarView.setErrorImageResId(R.drawable.alimp_default_avatar);
                subscribeViewHolder.mAvatarView.setImageUrl(getData().icon);
            }
            // An empty name clears whatever text the view already shows.
            if (subscribeViewHolder.mDisplayNameView != null) {
                subscribeViewHolder.mDisplayNameView.setText(TextUtils.isEmpty(getData().name) ? "" : getData().name);
            }
            if (subscribeViewHolder.mTagNameView != null) {
                // A non-empty description shows the tag and returns; an empty or null one hides
                // it.
                if (!TextUtils.isEmpty(getData().accountDes)) {
                    subscribeViewHolder.mTagNameView.setText(getData().accountDes);
                    subscribeViewHolder.mTagNameView.setVisibility(View.VISIBLE);
                    return;
                }
                // View.INVISIBLE hides the tag but keeps its layout space.
                subscribeViewHolder.mTagNameView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
