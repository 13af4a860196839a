/*
 * Shows a follow button for one user and keeps it in step with follow state published on StateHub.
 * bindUser stores the user id, the initial state and a callback, and shows either the follow or
 * the followed sub-view. A click asks FollowBusiness to add or remove the follow based on the
 * stored state. While attached to a window the widget observes "follow" updates. An update for the
 * bound user sets the stored state, swaps the sub-views and, when followed, calls the callback.
 */
package com.taobao.homeai.myhome.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.fenrinex.homeai.interaction.component.follow.FollowBusiness;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import com.taobao.android.statehub.StateHub;
import app.core.StateListener;

public class FollowWidget extends FrameLayout implements StateListener {
    /**
     * Last known state: set by bindUser and by matching state updates, and read by the click
     * handler to pick add or remove.
     */
    private boolean mFollowed;
    private View mFollowSubView;
    private TUrlImageView mFollowedSubView;
    private String mUserId;
    private View mFollowedView;
    private FollowBusiness mFollowBusiness;
    private FollowCallback mFollowCallback;

    public FollowWidget(@NonNull Context context) {
        this(context, null);
    }

    public FollowWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every other constructor chains here, so init runs exactly once per instance.
     */
    public FollowWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.my_home_follow, this);
        mFollowedSubView = (TUrlImageView) findViewById(R.id.my_home_follow_bt_followed);
        mFollowedSubView.setImageUrl("https://img.alicdn.com/tfs/TB1pBEJU4TpK1RjSZFMXXbG_VXa-45-47.png");
        mFollowedView = findViewById(R.id.my_home_follow_bt);
        mFollowSubView = findViewById(R.id.my_home_follow_bt_follow);
        mFollowBusiness = new FollowBusiness(getContext());
        mFollowedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click never changes mFollowed or the sub-views itself; they change only when
                // onStateUpdate receives an update for this user id.
                if (mFollowed) {
                    mFollowBusiness.removeFollow(mUserId, null, null);
                } else {
                    mFollowBusiness.addFollow(mUserId, null, null);
                }
            }
        });
    }

    public void bindUser(String userId, boolean followed, FollowCallback callback) {
        mFollowed = followed;
        mUserId = userId;
        mFollowCallback = callback;
        refresh(followed);
    }

    private void refresh(boolean followed) {
        // Exactly one of the two sub-views shows; INVISIBLE rather than GONE keeps both measured,
        // so swapping them does not resize the frame.
        mFollowSubView.setVisibility(followed ? INVISIBLE : VISIBLE);
        mFollowedSubView.setVisibility(followed ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // listen for follow state changes
        StateHub.getInstance().addObserver("follow", "follow", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so the hub keeps no reference to a detached widget; pairs with the
        // registration in onAttachedToWindow.
        StateHub.getInstance().removeObserver("follow", "follow", this);
        super.onDetachedFromWindow();
    }


    @Override
    public void onStateUpdate(String bizType, Object object) {
        if ("follow".equalsIgnoreCase(bizType)) {
            if (object instanceof JSONObject) {
                JSONObject followJson = (JSONObject) object;
                String mode = followJson.getString("mode");
                // Updates for any other user id are ignored; TextUtils.equals also matches when
                // both ids are null.
                if (TextUtils.equals(mUserId, followJson.getString("U_ID"))) {
                    // Any mode other than "1", including a missing one, counts as not followed.
                    mFollowed = "1".equals(mode);
                    refresh(mFollowed);
                    // The callback fires on every matching update that reports followed, not only
                    // on a change, and never on unfollow.
                    if (mFollowed) {
                        mFollowCallback.onFollowed();
                    }
                }
            }
        }
    }

    public interface FollowCallback {
        void onFollowed();
    }
}
