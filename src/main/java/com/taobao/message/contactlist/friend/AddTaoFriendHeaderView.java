/*
 * Builds the friend-count header for a contact list from a list of FriendMember objects and puts
 * it in as this frame's only child. Below five friends it shows an AddTaoFriendProgressView set to
 * the count and says how many more are needed. At five or more it uses another layout with the
 * count highlighted. Either way, findViews collects the TUrlImageView avatar slots from the new
 * tree, and they are filled or hidden by position.
 */
package com.taobao.message.contactlist.friend;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.msgcenter.friend.FriendMember;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

public class AddTaoFriendHeaderView extends FrameLayout {

    /**
     * When non-null, each method of this class passes its call, with a signature string and its
     * arguments, to this object and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    public AddTaoFriendHeaderView(Context context) {
        super(context);
    }

    public AddTaoFriendHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddTaoFriendHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTaoFriends(List<FriendMember> friends) {
        int friendCount;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTaoFriends.(Ljava/util/List;)V", new Object[]{this, friends});
        } else {
            // A null list counts as zero friends, so no slot index is below the count and
            // friends.get below never runs on null.
            if (friends == null) {
                friendCount = 0;
            } else {
                friendCount = friends.size();
            }
            View view = null;
            // Five matches the five dots the progress view draws; for example, 3 friends sets
            // progress 3 and the text reports 5 - 3 = 2 still needed.
            if (friendCount < 5) {
                // Inflated with no parent, so the root's own layout params are not applied;
                // addView below supplies MATCH_PARENT width and WRAP_CONTENT height.
                view = LayoutInflater.from(getContext()).inflate(R.layout.contact_tao_friend_5_less, (ViewGroup) null);
                ((AddTaoFriendProgressView) view.findViewById(R.id.tao_friend_progress)).setProgress(friendCount);
                ((TextView) view.findViewById(R.id.tao_friend_count)).setText("还差" + (5 - friendCount) + "个好友，请先添加好友");
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.contact_tao_friend_5_more, (ViewGroup) null);
                String s = String.valueOf(friendCount);
                // The span runs from the prefix length to that plus the digit count, so only the
                // number is coloured; with 12 friends it covers the two characters right after the
                // prefix.
                int i = "目前您共有".length();
                int end = i + s.length();
                SpannableString spanString = new SpannableString("目前您共有" + s + "个淘友");
                // The colour matches the progress bar's
                // COLOR_PROGRESS.
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5500")), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView) view.findViewById(R.id.tao_friend_count)).setText(spanString);
            }
            // Every TUrlImageView found, in layout order, is an avatar slot. Slot i shows friend
            // i, and slots past friendCount are hidden. Friends beyond the
            // slot count get no avatar.
            Class findType = TUrlImageView.class;
            List taoFriendHeader = new ArrayList<>();
            findViews(view, findType, taoFriendHeader);
            if (!taoFriendHeader.isEmpty()) {
                int taoFriendHeaderCount = taoFriendHeader.size();
                for (int i2 = 0; i2 < taoFriendHeaderCount; i2++) {
                    TUrlImageView tao_friend_item = (TUrlImageView) taoFriendHeader.get(i2);
                    if (i2 < friendCount) {
                        tao_friend_item.setImageUrl(friends.get(i2).getPhoto());
                        tao_friend_item.setVisibility(View.VISIBLE);
                    } else {
                        tao_friend_item.setVisibility(View.GONE);
                    }
                }
            }
            // Each call inflates a fresh tree, so clearing first keeps exactly one header instead
            // of stacking them.
            removeAllViews();
            addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            requestLayout();
        }
    }

    /**
     * Depth-first search in child order that appends every view that is an instance of findType; a
     * matching view's own children are not searched, and a non-matching leaf adds nothing.
     */
    private <T> void findViews(View view, Class<T> findType, List<T> result) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("findViews.(Landroid/view/View;Ljava/lang/Class;Ljava/util/List;)V", new Object[]{this, view, findType, result});
        } else if (findType.isInstance(view)) {
            result.add((T) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                findViews(viewGroup.getChildAt(i), findType, result);
            }
        }
    }
}
