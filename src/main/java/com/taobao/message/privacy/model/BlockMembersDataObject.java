/*
 * Wraps a BlockMember as one row of the block list and fills a BlockListAdapter view holder from
 * it. The avatar view gets the member's head image URL, with the default avatar as both
 * placeholder and error image. The name view shows the display name, or the nick when the display
 * name is empty. The avatar view's tag keeps the URL that was last bound, so a row rebound to the
 * same member does not reload its image.
 */
package com.taobao.message.privacy.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.group.model.SearchBaseDataObject;
import com.taobao.message.privacy.business.blobklist.BlockMember;
import com.taobao.message.privacy.fragment.BlockListAdapter;

public class BlockMembersDataObject extends SearchBaseDataObject {
    /**
     * When this static field is set, each method passes its name, signature and arguments to
     * ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private BlockMember mMember;
    public BlockMember getMember() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BlockMember)ipChange.ipc$dispatch("getMember.()Lcom/taobao/message/privacy/business/blobklist/BlockMember;", new Object[]{this});
        }
        return mMember;
    }

    public void setMember(BlockMember member) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMember.(Lcom/taobao/message/privacy/business/blobklist/BlockMember;)V", new Object[]{this, member});
            return;
        }
        this.mMember = member;
    }

    public void bindView(BlockListAdapter.BlockListViewHolder viewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("bindView.(Lcom/taobao/message/privacy/fragment/BlockListAdapter$BlockListViewHolder;)V", new Object[]{this, viewHolder});
            return;
        }
        if (null != viewHolder) {
            // The tag holds the URL last loaded into this avatar view, which may be a recycled
            // one.
            String tag = (String) viewHolder.mAvatarView.getTag();
            // The image is reset only when the tag is empty or differs from this member's URL, for
            // example when a holder last bound to another member is reused.
            if (TextUtils.isEmpty(tag) || !tag.equals(getMember().getHeadImgUr())) {
                viewHolder.mAvatarView.setTag(getMember().getHeadImgUr());
                viewHolder.mAvatarView.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
                viewHolder.mAvatarView.setErrorImageResId(R.drawable.alimp_default_avatar);
                viewHolder.mAvatarView.setImageUrl(getMember().getHeadImgUr());
            }
        }
        if (viewHolder.mDisplayNameView != null) {
            // A null or empty display name falls back to the nick.
            if (!TextUtils.isEmpty(getMember().getDisplayName())) {
                viewHolder.mDisplayNameView.setText(getMember().getDisplayName());
            } else {
                viewHolder.mDisplayNameView.setText(getMember().getNick());
            }
        }
    }
}
