package com.taobao.uikit.actionbar;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The public menu of a screen: the app's entries (set once by init) and the screen's own, shown
 * as a grid when the screen's overflow button is pressed; an entry opens its link. A screen that
 * draws its own action bar gives the menu the button that stands for its overflow.
 */
public class TBPublicMenu implements TBPublicMenuAdapter.OnItemClickListener {
    private static final int COLUMNS = 4;

    public static final List<TBPublicMenuItem> sPublicMenus = new ArrayList<TBPublicMenuItem>();
    public final List<TBPublicMenuItem> mExtraMenus = new ArrayList<TBPublicMenuItem>();
    /** The mini programs of every screen's mini-program row (`TBLiteProgramAdapter`); no file sets any. */
    public static List<TBPublicMenuItem> sLitePrograms;
    /** The screen's own mini-program row, listed instead of the shared one when set. */
    public List<TBPublicMenuItem> mExtensionMenu;

    private final Activity mActivity;
    private TBActionView mCustomOverflow;
    private PopupWindow mPopup;

    public TBPublicMenu(Activity activity) {
        mActivity = activity;
    }

    /** Sets the app's entries, in order, for every screen's menu. */
    public static void init(List<TBPublicMenuItem> items) {
        sPublicMenus.clear();
        sPublicMenus.addAll(items);
    }

    public void setCustomOverflow(TBActionView overflow) {
        mCustomOverflow = overflow;
        overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
    }

    /** Colours the overflow button's icon (and text) to suit the bar it stands in. */
    public void setActionViewIconColor(int color) {
        if (mCustomOverflow == null) {
            return;
        }
        for (int i = 0; i < mCustomOverflow.getChildCount(); i++) {
            View child = mCustomOverflow.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(color);
            } else if (child instanceof TextView) {
                ((TextView) child).setTextColor(color);
            }
        }
    }

    /** Shows the menu's entries below the overflow button. */
    public void show() {
        RecyclerView grid = new RecyclerView(mActivity);
        grid.setLayoutManager(new GridLayoutManager(mActivity, COLUMNS));
        grid.addItemDecoration(new TBPublicMenuAdapter.GridSpacingItemDecoration(COLUMNS,
                mActivity.getResources().getDimensionPixelSize(R.dimen.uik_public_menu_spacing), true));
        grid.setBackgroundColor(0xffffffff);
        TBPublicMenuAdapter adapter = new TBPublicMenuAdapter(this);
        adapter.setOnItemClickListener(this);
        grid.setAdapter(adapter);
        mPopup = new PopupWindow(grid, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setOutsideTouchable(true);
        mPopup.showAsDropDown(mCustomOverflow);
    }

    /** The screen came back; the menu shows again when its button is pressed. */
    public void onResume() {
    }

    /** The screen leaves: an open menu is closed. */
    public void onPause() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }

    @Override
    public void onItemClick(TBPublicMenuItem item) {
        if (mPopup != null) {
            mPopup.dismiss();
        }
        if (item != null && !TextUtils.isEmpty(item.getNavUrl())) {
            Nav.from(mActivity).toUri(item.getNavUrl());
        }
    }
}
