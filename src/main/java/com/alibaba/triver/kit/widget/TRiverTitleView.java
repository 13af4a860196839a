/*
 * Builds a navigation bar from two inflated layouts: a title bar with a left panel, a right panel
 * and three center panels, and a bottom strip below it. Each added NavBarAction has its view made
 * by createView and placed in one panel, and the action itself goes into the single mActions list.
 * The clear methods filter that list by alignment, and the setters (title, logo, tag, listeners)
 * scan it by type. The shared mTextStyle and mAlpha are applied to actions and background
 * drawables as they arrive. The show and hide methods animate visibility, and the setVisibility
 * override tells a PoolFactory action whether the bar is shown.
 */
package com.alibaba.triver.kit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;
import com.alibaba.triver.kit.api.widget.action.PoolFactory;
import com.alibaba.triver.kit.api.widget.action.TagTitleAction;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.core.AppUtils;
import app.core.NavBar;
import app.core.NavBarAction;

/**
 * Every panel lookup in init depends on both layouts having been inflated into this view first, so
 * the panel fields are only valid once a constructor has run init.
 */
public class TRiverTitleView extends LinearLayout implements NavBar {
    /**
     * Starts at 0 and is applied to every background drawable set later, so a color set before any
     * setTitleBarAlpha call is fully transparent.
     */
    private int mAlpha;
    private Drawable mBgDrawable;
    private LinearLayout mCenterLeftPanel;
    private LinearLayout mCenterPanel;
    private LinearLayout mCenterRightPanel;
    private LinearLayout mLeftPanel;
    private ViewGroup mNavigatorBarBottom;
    private LinearLayout mRightPanel;
    public String mTextStyle;
    private ViewGroup mTitleBar;
    /**
     * Holds the actions of every panel in insertion order; getAction and the type-based setters
     * return or update matches from this list, not from the views.
     */
    private List<NavBarAction> mActions = new ArrayList<>();
    private Context mContext;

    public TRiverTitleView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TRiverTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public TRiverTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * The title bar height comes from the IPageLoadProxy service, and its top padding reserves
     * room for the status bar so the bar's content sits below it.
     */
    private void init() {
        setId(R.id.triver_title_bar_view);
        setOrientation(VERTICAL);
        setBackgroundResource(android.R.color.white);
        View.inflate(getContext(), R.layout.triver_navigationbar, this);
        mTitleBar = findViewById(R.id.titlebar);

        View.inflate(getContext(), R.layout.triver_navigatorbar_bottom, this);
        mNavigatorBarBottom = findViewById(R.id.titleBarBottom);

        ViewGroup.LayoutParams layoutParams = mTitleBar.getLayoutParams();
        layoutParams.height = RVProxy.get(IPageLoadProxy.class).getDefaultTitleBarHeight(getContext(), null);
        mTitleBar.setLayoutParams(layoutParams);

        int paddingTop = 0;

        // On KitKat and later the status bar height becomes top padding. When the ro.miui.notch
        // property is "1", 3dp is taken off. For example, a 72px status bar at density 3 gives 72
        // - 9 = 63px.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ){
            paddingTop = AppUtils.getStatusBarHeight(getContext());

            boolean sbar = "1".equals(AppUtils.getSystemProperty("ro.miui.notch"));
            if (sbar) {
                paddingTop+= -AppUtils.dpToPx(getContext(), 3.0F);
            }
        }
        // Keeps the layout's left padding but forces right and bottom padding to 0.
        mTitleBar.setPadding(mTitleBar.getPaddingLeft(), paddingTop, 0, 0);

        mRightPanel = findViewById(R.id.right_panel);
        mLeftPanel = findViewById(R.id.left_panel);
        mCenterPanel = findViewById(R.id.center_panel);
        mCenterLeftPanel = findViewById(R.id.center_left_panel);
        mCenterRightPanel = findViewById(R.id.center_right_panel);
    }

    @Override
    public View getContentView() {
        return this;
    }

    public Drawable getContentBgDrawable() {
        return mBgDrawable;
    }

    /**
     * Stores the alpha (the Drawable range 0 to 255) for drawables set later, and also applies it
     * to the current background.
     */
    public void setTitleBarAlpha(int alpha) {
        mAlpha = alpha;
        if (mBgDrawable != null) {
            mBgDrawable.setAlpha(alpha);
        }
    }

    /**
     * Walks the list backwards so that removing by index does not shift and skip the entry after
     * each one removed. Alignment 0 marks left actions.
     */
    public void clearLeftActions() {
        mLeftPanel.removeAllViews();
        for (int i = mActions.size() - 1; i >= 0; i--) {
            if (mActions.get(i).alignment == 0) {
                mActions.remove(i);
            }
        }
    }

    public void addLeftAction(NavBarAction action) {
        if (action != null) {
            mActions.add(action);
            // The action is recorded before its view is created and added. The stored text style
            // is then applied so it matches actions added earlier.
            mLeftPanel.addView(action.createView(getContext()));
            if (!TextUtils.isEmpty(mTextStyle)) {
                action.setTheme(mTextStyle);
            }
        }
    }

    /**
     * Same backward removal as the left side, for alignment 1.
     */
    public void clearRightActions() {
        mRightPanel.removeAllViews();
        for (int i = mActions.size() - 1; i >= 0; i--) {
            if (mActions.get(i).alignment == 1) {
                mActions.remove(i);
            }
        }
    }

    public void addRightAction(NavBarAction action) {
        if (action != null) {
            mActions.add(action);
            // Inserting at index 0 puts each new right action ahead of the ones added before it,
            // so the last added comes first in the panel.
            mRightPanel.addView(action.createView(getContext()), 0);
            if (!TextUtils.isEmpty(mTextStyle)) {
                action.setTheme(mTextStyle);
            }
        }
    }

    /**
     * Removes alignment 2 entries, then empties all three center panels.
     */
    public void clearCenterActions() {
        for (int i = mActions.size() - 1; i >= 0; i--) {
            if (mActions.get(i).alignment == 2) {
                mActions.remove(i);
            }
        }

        mCenterRightPanel.removeAllViews();
        mCenterLeftPanel.removeAllViews();
        mCenterPanel.removeAllViews();
    }

    @Override
    public void addCenterAction(NavBarAction action, final int flag) {
        // Flag 0 picks the center-left panel, 1 the center-right and 2 the middle panel. Any other
        // flag adds no view, but the action is still themed and recorded.
        switch (flag) {
            case 0:
                mCenterLeftPanel.addView(action.createView(getContext()));
                break;
            case 1:
                mCenterRightPanel.addView(action.createView(getContext()));
                break;
            case 2:
                mCenterPanel.addView(action.createView(getContext()));
        }
        if (!TextUtils.isEmpty(mTextStyle)) {
            action.setTheme(mTextStyle);
        }
        mActions.add(action);
    }

    /**
     * Same backward removal for alignment 3, the bottom strip.
     */
    public void clearBottomAction() {
        mNavigatorBarBottom.removeAllViews();
        for (int i = mActions.size() - 1; i >= 0; i--) {
            if (mActions.get(i).alignment == 3) {
                mActions.remove(i);
            }
        }
    }

    public void addBottomAction(NavBarAction action) {
        if (action != null) {
            mNavigatorBarBottom.addView(action.createView(getContext()));
            mActions.add(action);
            if (!TextUtils.isEmpty(mTextStyle)) {
                action.setTheme(mTextStyle);
            }
        }
    }

    /**
     * Calls createView again and removes the result from every panel, so a view is detached only
     * if createView returns the instance already in a panel. removeView leaves panels that don't
     * hold it unchanged.
     */
    @Override
    public void removeAction(NavBarAction action) {
        if (action != null) {
            mActions.remove(action);
            View view = action.createView(getContext());
            mCenterLeftPanel.removeView(view);
            mCenterPanel.removeView(view);
            mCenterRightPanel.removeView(view);
            mLeftPanel.removeView(view);
            mRightPanel.removeView(view);
            mNavigatorBarBottom.removeView(view);
        }
    }

    /**
     * The stored alpha is applied before the drawable is installed. A null drawable clears the
     * title bar background. Versions before Jelly Bean need the deprecated setter.
     */
    public void setTitleBarBgDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setAlpha(mAlpha);
        }
        mBgDrawable = drawable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            mTitleBar.setBackgroundDrawable(mBgDrawable);
        } else {
            mTitleBar.setBackground(mBgDrawable);
        }

        for (NavBarAction action : mActions) {
        }
    }

    /**
     * Wraps the color in a ColorDrawable so the stored alpha can be applied to it like any other
     * background.
     */
    public void setTitleBarBgColor(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        drawable.setAlpha(mAlpha);
        mBgDrawable = drawable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            mTitleBar.setBackgroundDrawable(mBgDrawable);
        } else {
            mTitleBar.setBackground(mBgDrawable);
        }

        for (NavBarAction action : mActions) {
        }
    }

    public void setBarHeight(int height) {
        ViewGroup.LayoutParams layoutParams = mTitleBar.getLayoutParams();
        layoutParams.height = height;
        mTitleBar.setLayoutParams(layoutParams);
    }

    /**
     * Returns the layout height, not the measured one, so it reflects the last value set by init,
     * setBarHeight or setTag even before layout.
     */
    public int getBarHeight() {
        ViewGroup.LayoutParams layoutParams = mTitleBar.getLayoutParams();
        return layoutParams.height;
    }

    @Override
    public void setLogo(String logo) {
        // Updates every LogoAction in the list, not only the first.
        for (NavBarAction action : mActions) {
            if (action instanceof com.alibaba.triver.kit.api.widget.action.LogoAction) {
                ((com.alibaba.triver.kit.api.widget.action.LogoAction)action).setLogoUrl(logo);
            }
        }
    }

    public void setLogo(Drawable logo){
        for (NavBarAction action : mActions) {
            if (action instanceof com.alibaba.triver.kit.api.widget.action.LogoAction) {
                ((com.alibaba.triver.kit.api.widget.action.LogoAction)action).setLogoDrawable(logo);
        }}
    }

    @Override
    public void setTitle(String title) {
        // Every TitleAction in the list receives the title.
        for (NavBarAction action : mActions) {
            if (action instanceof com.alibaba.triver.kit.api.widget.action.TitleAction) {
                ((com.alibaba.triver.kit.api.widget.action.TitleAction)action).setTitle(title);
            }
        }
    }

    /**
     * Each call with a non-empty tag adds another 16.5dp to the bar height, so repeated calls keep
     * growing it. At density 2, two calls add 33px each. An empty or null tag still reaches the
     * tag actions but leaves the height alone.
     */
    public void setTag(String tag) {
        for (NavBarAction action : mActions) {
            if (action instanceof TagTitleAction) {
                ((TagTitleAction)action).setTitleTag(tag);
            }
        }
        if (!TextUtils.isEmpty(tag)) {
            setBarHeight(getBarHeight() + AppUtils.dpToPx(mContext, 16.5f));
        }
    }

    /**
     * Sets the listener on each BackAction currently in the list; actions added later don't get
     * it.
     */
    public void setOnBackClickListener(View.OnClickListener listener) {
        for (NavBarAction action : mActions) {
            if (action instanceof com.alibaba.triver.kit.api.widget.action.BackAction) {
                ((com.alibaba.triver.kit.api.widget.action.BackAction)action).setOnClickListener(listener);
            }
        }
    }

    public void setOnCloseClickListener(View.OnClickListener listener) {
        for (NavBarAction action : mActions) {
            if (action instanceof com.alibaba.triver.kit.api.widget.action.CloseAction) {
                ((com.alibaba.triver.kit.api.widget.action.CloseAction)action).setCloseListener(listener);
            }
        }
    }

    /**
     * Reapplies the stored style after onEnter, so actions entering the screen show the current
     * theme.
     */
    public void onShow() {
        for (NavBarAction action : mActions) {
            action.onEnter();
            if (!TextUtils.isEmpty(mTextStyle)) {
                action.setTheme(mTextStyle);
            }
        }
    }

    public void onDestroy() {
        for (NavBarAction action : mActions) {
        }
    }

    public void onHide() {
        for (NavBarAction action : mActions) {
            action.onLeave();
        }
    }

    /**
     * Stored for actions added later and pushed to every current action. Unlike the add methods,
     * an empty style is passed on here too.
     */
    public void setStyle(String style) {
        this.mTextStyle = style;
        for (NavBarAction action : mActions) {
            action.setTheme(style);
        }
    }

    @Override
    @SuppressWarnings("all")
    public <T> T getAction(Class<T> clazz) {
        for (NavBarAction action : mActions) {
            if (clazz.isInstance(action)) {
                return (T)action;
            }
        }
        return null;
    }

    /**
     * Returns the live list itself, so changes made by a caller change what the bar tracks.
     */
    public List<NavBarAction> getActions() {
        return mActions;
    }

    /**
     * The PoolFactory action is told the bar shows only for VISIBLE, and that it hides for both
     * INVISIBLE and GONE.
     */
    @Override
    public void setVisibility(int visibility) {
        // The view's visibility is updated before the PoolFactory action is told, so that action
        // sees the new state.
        super.setVisibility(visibility);
        PoolFactory action = getAction(PoolFactory.class);
        if (action != null) {
            if (visibility == VISIBLE) {
                action.onBarShown();
            } else {
                action.onBarHidden();
            }
        }
    }

    /**
     * Does nothing if the bar is already VISIBLE. Alpha is reset because an alpha hide leaves the
     * view at alpha 0.
     */
    public void showTitleBar(NavigatorBarAnimType showType) {
        if(getVisibility() != VISIBLE) {
            if (showType == NavigatorBarAnimType.NULL) {
                setAlpha(1);
                setVisibility(View.VISIBLE);
            } else if (showType == NavigatorBarAnimType.ALPHA) {
                // Alpha is set to 0 before the view becomes visible so the bar does not flash at
                // full opacity before the 500 ms fade starts.
                setAlpha(0);
                setVisibility(View.VISIBLE);
                ValueAnimator alpha = ValueAnimator.ofFloat(0, 1);
                alpha.setDuration(500);
                alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        TRiverTitleView.this.setAlpha(value);
                    }
                });
                alpha.setInterpolator(new AccelerateDecelerateInterpolator());
                alpha.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                alpha.start();
            } else if (showType == NavigatorBarAnimType.TRANS) {
                // Slides down from one bar height above its place. The height is read from the
                // last layout, so a bar never laid out has height 0 and just appears.
                TranslateAnimation animation = new TranslateAnimation(0f, 0f, -getHeight(), 0f);
                setAlpha(1);
                setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                // A view animation only moves the drawing, so without fill-after the bar shows at
                // its layout position once it ends.
                animation.setFillAfter(false);
                startAnimation(animation);
            } else {
                // Any other anim type just shows the bar and leaves alpha as it is.
                setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Runs unless the bar is GONE, so an INVISIBLE bar is still animated out and ends GONE.
     */
    public void hideTitleBar(NavigatorBarAnimType hideType) {
        if(getVisibility() != GONE) {
            if (hideType == NavigatorBarAnimType.NULL) {
                setAlpha(1);
                setVisibility(View.GONE);
            } else if (hideType == NavigatorBarAnimType.ALPHA) {
                setAlpha(1);
                // Made VISIBLE so the fade can be seen. Through the setVisibility override this
                // also calls onBarShown before onBarHidden fires at the end.
                setVisibility(View.VISIBLE);
                ValueAnimator alpha = ValueAnimator.ofFloat(1, 0);
                alpha.setDuration(500);
                alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Float value = (Float) animation.getAnimatedValue();
                        TRiverTitleView.this.setAlpha(value);
                    }
                });
                alpha.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // GONE is set only when the fade ends, and alpha stays at 0, which
                        // showTitleBar later resets.
                        setVisibility(View.GONE);
                    }
                });
                alpha.setInterpolator(new AccelerateDecelerateInterpolator());
                alpha.start();
            } else if (hideType == NavigatorBarAnimType.TRANS) {
                // Slides up by the bar's height. Fill-after is off, so the bar must be set GONE
                // when the animation ends or it would snap back into view.
                TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, -getHeight());
                setAlpha(1);
                setVisibility(View.VISIBLE);
                animation.setDuration(500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setFillAfter(false);
                startAnimation(animation);
            } else {
                setVisibility(View.GONE);
            }
        }
    }
}
