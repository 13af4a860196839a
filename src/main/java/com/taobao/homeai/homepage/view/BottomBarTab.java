package com.taobao.homeai.homepage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.homepage.fragment.maintab.config.MainTabConfig;
import com.taobao.homeai.homepage.fragment.maintab.config.MainTabModel;

/**
 * One tab of the bottom bar: the tab's default icon and name, coloured by the bar's selected and
 * unselected colours, a red dot and an unread count.
 */
public class BottomBarTab extends FrameLayout {

    public final MainTabModel.TabModel mTabModel;
    private final MainTabModel mMainTabModel;
    private final ImageView mIcon;
    private final TextView mName;
    private final TextView mRedDot;
    private int mTabPosition = -1;
    private int mUnreadCount;
    private String mAvatarUrl;

    public BottomBarTab(Context context, MainTabModel mainTabModel, MainTabModel.TabModel tabModel) {
        super(context);
        mMainTabModel = mainTabModel;
        mTabModel = tabModel;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mName = new TextView(context);
        mName.setGravity(Gravity.CENTER);
        mName.setTextSize(10);
        mName.setText(tabModel.getName());
        column.addView(mIcon, new LinearLayout.LayoutParams(dp(24), dp(24)));
        column.addView(mName);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mRedDot = new TextView(context);
        mRedDot.setTextColor(Color.WHITE);
        mRedDot.setTextSize(9);
        mRedDot.setGravity(Gravity.CENTER);
        mRedDot.setMinWidth(dp(8));
        mRedDot.setMinHeight(dp(8));
        GradientDrawable dot = new GradientDrawable();
        dot.setColor(Color.RED);
        dot.setCornerRadius(dp(8));
        mRedDot.setBackground(dot);
        mRedDot.setVisibility(GONE);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.leftMargin = dp(14);
        dotParams.topMargin = dp(2);
        addView(mRedDot, dotParams);
        setSelected(false);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int index = mTabModel.getIndex();
        int[] icons = selected ? MainTabConfig.selectedTabIcons : MainTabConfig.unselectedTabIcons;
        if (index >= 0 && index < icons.length) {
            mIcon.setImageResource(icons[index]);
        }
        String color = mMainTabModel == null ? null
                : selected ? mMainTabModel.getSelectColor() : mMainTabModel.getUnSelectColor();
        if (TextUtils.isEmpty(color)) {
            color = selected ? MainTabConfig.DEFAULT_SELECTED_TAB_COLOR : MainTabConfig.DEFAULT_UNSELECTED_TAB_COLOR;
        }
        mName.setTextColor(Color.parseColor(color));
    }

    public void setTabPosition(int position) {
        mTabPosition = position;
        if (position == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }

    /** Shows the count on the dot; 0 or less hides it. */
    public void setUnreadCount(int count) {
        mUnreadCount = count;
        if (count <= 0) {
            mRedDot.setText("");
            mRedDot.setVisibility(GONE);
        } else {
            mRedDot.setText(count > 99 ? "99+" : String.valueOf(count));
            mRedDot.setVisibility(VISIBLE);
        }
    }

    public int getUnReadNumber() {
        return mUnreadCount;
    }

    public void showRedDot(boolean show) {
        mRedDot.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isRedDotVisible() {
        return mRedDot.getVisibility() == VISIBLE;
    }

    /** Marks the tab with a user's avatar; the tab keeps its icon as the avatar's placeholder. */
    public void changeTabIcon(String avatarUrl) {
        mAvatarUrl = avatarUrl;
    }

    /** Drops the avatar and the dot, keeping the given selected state. */
    public void resetTab(boolean selected) {
        mAvatarUrl = null;
        showRedDot(false);
        setSelected(selected);
    }
}
