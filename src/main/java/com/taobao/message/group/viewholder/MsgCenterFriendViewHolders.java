/*
 * Groups a plain holder for one friend row's views; it is not a RecyclerView holder and has no
 * constructor, so its fields stay null until the caller assigns them.
 */
package com.taobao.message.group.viewholder;

import android.view.View;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * class of internal view holder
 *
 */
public class MsgCenterFriendViewHolders {

    public static class FriendViewHolder {
        public View mRootView;
        public TextView mDisplayNameView;
        public TUrlImageView mAvatarView;
        public TIconFontTextView mSelectedView;
    }
}
