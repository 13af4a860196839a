/*
 * Adapts an app page's navigation-bar contract to an Android activity that hosts Weex content,
 * driving the activity's support or framework action bar and a Toolbar that is built only when
 * first requested. Titles flow through addMenuItemByUrl and addMenuItem, which store the title and
 * push it to whichever bar exists, falling back to a default title the constructor records in the
 * start params. addAction must run first, because it stores the page that the title fallback and
 * the delayed update depend on; it then schedules updateRunnable on the main thread after 500 ms.
 * When the start params carry an embedWeexId, that runnable hides the own Toolbar and has the
 * embedded Weex page show and style its nav bar, while showBar, hideBar and destroy cancel or
 * reschedule it. Most other interface methods do nothing and return false, null or 0.
 */
package com.alibaba.triver.triver_weex.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.aliweex.WeexPageInstance;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.taobao.uikit.actionbar.ITBPublicMenu;
import com.taobao.uikit.actionbar.TBPublicMenu;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.Method;
import java.util.Map;

import app.core.NavBarController;

public class WeexNavBar implements NavBarController {
    /**
     * Start params are read for embedWeexId and hold the triver_weex_title_default entry written
     * by the constructor.
     */
    private com.alibaba.triver.kit.api.AppDescriptor startParams;
    /**
     * Last title applied; updateRunnable reapplies it when it runs.
     */
    private CharSequence title;
    /**
     * Set only by addAction, so it is null before then, and the title fallback and updateRunnable
     * dereference it.
     */
    private AppContext2 page;
    private Context context;
    /**
     * The constructor sets at most one of these two bars, depending on whether the activity is an
     * AppCompatActivity.
     */
    private ActionBar supportActionBar;
    private android.app.ActionBar frameworkActionBar;
    /**
     * Null until getRightView builds it, so updateRunnable and restoreNavBar skip it until then.
     */
    private Toolbar toolbar;
    /**
     * Found by the resource name fake_title inside updateRunnable and hidden again by
     * restoreNavBar.
     */
    private View fakeTitleView;
    // Applies the title, hides the own toolbar and styles the embedded Weex page's navigation bar.
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // Reapplies the stored title to the host bar before the embedded check, so the title
            // is refreshed even when no Weex page is embedded.
            if (!TextUtils.isEmpty(title)) {
                addMenuItemByUrl(title.toString(), "", "", "");
            }
            // Without an embedWeexId the runnable stops here.
            String embedWeexId = startParams.getStartParams().getString("embedWeexId");
            if (!TextUtils.isEmpty(embedWeexId)) {
                WXSDKInstance mWxInstance = WXSDKManager.getInstance().getSDKInstance(embedWeexId);
                // Marks the page embedded; restoreNavBar clears the flag again.
                page.setEmbedded(true);
                if (toolbar != null) {
                    toolbar.setVisibility(View.GONE);
                    // The Toolbar is both removed from layout and made fully transparent;
                    // restoreNavBar undoes both.
                    toolbar.setAlpha(0f);
                }
                if (mWxInstance instanceof WeexPageInstance) {
                    ((WeexPageInstance)mWxInstance).getBundle().showNavBar(mWxInstance, new JSONObject());
                    // The instance's af() string is parsed as a URI, and only an exact
                    // wx_navbar_transparent=true query value triggers setTransparent with
                    // transparence "false"; for example "?wx_navbar_transparent=1" does not match.
                    if (!TextUtils.isEmpty(mWxInstance.af())) {
                        String transparentNav =
                            Uri.parse(mWxInstance.af()).getQueryParameter("wx_navbar_transparent");
                        if ("true".equals(transparentNav)) {
                            JSONObject data = new JSONObject();
                            data.put("transparence", "false");
                            ((WeexPageInstance)mWxInstance).getBundle().setTransparent(mWxInstance, data);
                        }
                    }
                    // Compares the runtime class name exactly, so a subclass of that activity does
                    // not take this branch.
                    if ("com.taobao.weex.WXActivity".equals(context.getClass().getName())) {
                        try {
                            // Ids are looked up by name at runtime; a missing name gives id 0, and
                            // when no view is found the result is null, which fails the instanceof
                            // check below and skips all styling.
                            View actionBar =
                                ((Activity)context).findViewById(
                                    context.getResources().getIdentifier("action_bar", "id", context.getPackageName()));
                            fakeTitleView = ((Activity)context).findViewById(
                                context.getResources().getIdentifier("fake_title", "id", context.getPackageName()));

                            if (actionBar instanceof Toolbar) {
                                // This local shadows the field, so the styling applies to the
                                // activity's own action bar view, not to the Toolbar built by
                                // getRightView.
                                Toolbar toolbar = (Toolbar)actionBar;
                                toolbar.setNavigationIcon(com.taobao.homeai.R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                                Drawable navigationIcon = toolbar.getNavigationIcon();
                                if (navigationIcon != null) {
                                    // Wrapping and mutating before tinting keeps the tint from
                                    // spreading to other users of the same drawable.
                                    navigationIcon = DrawableCompat.wrap(navigationIcon);
                                    navigationIcon.mutate();
                                    DrawableCompat.setTint(navigationIcon,
                                        ContextCompat.getColor(context, com.taobao.homeai.R.color.uik_action_icon_normal));
                                }
                                toolbar.setTitle(title);
                                // Only the first three children are scanned; each ActionMenuView
                                // among them, and its first child, is made visible. getChildAt
                                // returns null past the end, which fails the instanceof test.
                                for (int i = 0; i < 3; i++) {
                                    View mView = toolbar.getChildAt(i);
                                    if (mView instanceof ActionMenuView) {
                                        mView.setVisibility(View.VISIBLE);
                                        if (mView instanceof ViewGroup && ((ViewGroup)mView).getChildCount() > 0) {
                                            ((ViewGroup)mView).getChildAt(0).setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                toolbar.setBackground(getActionBarBackground(context));
                                toolbar.setTitleTextAppearance(context, com.taobao.homeai.R.style.TBTitle);
                                toolbar.setTitleTextColor(
                                    ContextCompat.getColor(context, com.taobao.homeai.R.color.uik_action_icon_normal));

                                // When the activity supplies a public menu, that menu colors its
                                // action icons; otherwise the overflow icon is tinted directly.
                                if (context instanceof ITBPublicMenu) {
                                    TBPublicMenu menu = ((ITBPublicMenu)context).getPublicMenu();
                                    if (menu != null) {
                                        menu.setActionViewIconColor(
                                            ContextCompat.getColor(context, com.taobao.homeai.R.color.uik_action_icon_normal));
                                    }
                                } else {
                                    Drawable overflowIcon = toolbar.getOverflowIcon();
                                    if (overflowIcon != null) {
                                        overflowIcon = DrawableCompat.wrap(overflowIcon);
                                        overflowIcon.mutate();
                                        DrawableCompat.setTint(overflowIcon,
                                            ContextCompat.getColor(context, com.taobao.homeai.R.color.uik_action_icon_normal));
                                    }
                                }
                                if (!TextUtils.isEmpty(mWxInstance.af())) {
                                    String transparentNav =
                                        Uri.parse(mWxInstance.af()).getQueryParameter("wx_navbar_transparent");
                                    // Repeats the transparency query test; when it holds and the
                                    // fake title view exists, that view is shown with the same
                                    // background as the action bar.
                                    if ("true".equals(transparentNav) && fakeTitleView != null) {
                                        fakeTitleView.setVisibility(View.VISIBLE);
                                        fakeTitleView.setBackground(getActionBarBackground(context));
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Any failure in this styling is logged so it does not escape the
                            // main-thread callback.
                            WXLogUtils.e("exception in hide actionbar views. ",
                                WXLogUtils.getStackTrace(e));
                        }
                    }
                }
            }
        }
    };

    /**
     * Picks the support bar for an AppCompatActivity and the framework bar otherwise, turns off
     * the bar's show/hide animation and records its current title as the default. The containsKey
     * check keeps the first recorded title when the same start params reach another instance.
     */
    @SuppressLint("RestrictedApi")
    public WeexNavBar(Context context, com.alibaba.triver.kit.api.AppDescriptor startParams) {
        this.startParams = startParams;
        this.context = context;
        if (context instanceof AppCompatActivity) {
            this.supportActionBar = ((AppCompatActivity)context).getSupportActionBar();
            if (this.supportActionBar != null) {
                this.supportActionBar.setShowHideAnimationEnabled(false);
                if (!startParams.getStartParams().containsKey("triver_weex_title_default")) {
                    startParams.getStartParams().putCharSequence("triver_weex_title_default", supportActionBar.getTitle());
                }
            }
        } else {
            // Any non-AppCompat context is cast to Activity here.
            this.frameworkActionBar = ((Activity)context).getActionBar();
            try {
                // not public on the framework action bar, so it is called reflectively
                Method setShowHideAnimationEnabled = frameworkActionBar.getClass().getDeclaredMethod(
                    "setShowHideAnimationEnabled", boolean.class);
                setShowHideAnimationEnabled.invoke(frameworkActionBar, false);
                if (!startParams.getStartParams().containsKey("triver_weex_title_default")) {
                    startParams.getStartParams().putCharSequence("triver_weex_title_default", frameworkActionBar.getTitle());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reverses what updateRunnable applied: cancels a pending run, restores the Toolbar's
     * visibility and alpha, clears the embedded flag, asks the Weex bundle to hide its nav bar and
     * hides the fake title view. It does nothing when there is no embedWeexId, and it uses page,
     * so addAction must have run.
     */
    private void restoreNavBar() {
        String embedWeexId = startParams.getStartParams().getString("embedWeexId");
        if (!TextUtils.isEmpty(embedWeexId)) {
            WXSDKInstance mWxInstance = WXSDKManager.getInstance().getSDKInstance(embedWeexId);
            ExecutorUtils.removeOnMain(updateRunnable);
            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setAlpha(1f);
            }
            page.setEmbedded(false);
            if (mWxInstance instanceof WeexPageInstance) {
                ((WeexPageInstance)mWxInstance).getBundle().hideNavBar(mWxInstance, new JSONObject());
                if (fakeTitleView != null) {
                    fakeTitleView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Applies the app title and then the window title unless the page's title is fixed, so the
     * window title wins when both exist, then schedules the embedded styling.
     */
    @Override
    public void addAction(AppContext2 page) {
        this.page = page;
        if (page.getApp() != null) {
            addMenuItemByUrl(page.getApp().getTitle(), "", "", "");
        }
        if (page.getWindowInfo() != null && page.getWindowInfo().title != null && !page.isTitleFixed()) {
            addMenuItemByUrl(page.getWindowInfo().title, "", "", "");
        }
        // The 500 ms delay lets the Weex instance and activity views be in place before
        // updateRunnable looks them up.
        ExecutorUtils.runOnMain(updateRunnable, 500);
    }

    @Override
    public boolean addTextButton(String title, View.OnClickListener clickListener) {

        return false;
    }

    @Override
    public boolean addButton(Drawable drawable, View.OnClickListener clickListener) {
        return false;
    }

    @Override
    public boolean sendEvent(String event, Map<String, Object> config) {
        return false;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setBackground2(Drawable background) {

    }

    @Override
    public void setLogo(String url) {

    }

    @Override
    public void clearActions() {

    }

    @Override
    public void resetActions() {

    }

    /**
     * Uses the theme's actionBarSize converted to pixels, for example 56dp at density 3.0 gives
     * 168 px; when the attribute is missing, or when "TB" ends with the appName value, the
     * triver_action_bar_height dimension is used instead.
     */
    @Override
    public int getHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(com.taobao.homeai.R.attr.actionBarSize, tv, true)) {
            // the TB app uses the fixed height instead of the theme's action bar size
            if (!"TB".endsWith(RVProxy.get(IEnvProxy.class).getEnvValue("appName"))) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            } else {
                actionBarHeight = context.getResources().getDimensionPixelSize(com.taobao.homeai.R.dimen.triver_action_bar_height);
            }
        } else {
            actionBarHeight = context.getResources().getDimensionPixelSize(com.taobao.homeai.R.dimen.triver_action_bar_height);
        }

        return actionBarHeight;
    }

    @Override
    public boolean setAnimType(NavigatorBarAnimType navigatorBarAnimType) {
        return false;
    }

    @Override
    public boolean setAnimTypeOnBack(NavigatorBarAnimType navigatorBarAnimType) {
        return false;
    }

    @Override
    public boolean setSubtitle(String title) {
        return false;
    }

    @Override
    public boolean hasMenuItem(String id) {
        return false;
    }

    /**
     * Only the title is used; url, icon_id and callback_id are ignored and the result is always
     * true. An empty or null title falls back to the default the constructor stored, read through
     * page.getApp(), which needs addAction to have run. Custom views are disabled so the plain
     * title is shown.
     */
    @Override
    public boolean addMenuItemByUrl(String title, String url, String icon_id, String callback_id) {
        this.title = title;
        if (TextUtils.isEmpty(title)) {
            this.title = page.getApp().getStartParams().getCharSequence("triver_weex_title_default");
        }
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setDisplayShowCustomEnabled(false);
            supportActionBar.setTitle(this.title);
        } else if (frameworkActionBar != null){
            frameworkActionBar.setDisplayShowTitleEnabled(true);
            frameworkActionBar.setDisplayShowCustomEnabled(false);
            frameworkActionBar.setTitle(this.title);
        }
        if (toolbar != null) {
            toolbar.setTitle(this.title);
        }
        return true;
    }

    /**
     * Behaves like addMenuItemByUrl: subtitle, icon and callback_id are ignored, the title or its
     * default is pushed to whichever bar exists, and the result is always true.
     */
    @Override
    public boolean addMenuItem(String title, String subtitle, Drawable icon, String callback_id) {
        this.title = title;
        if (TextUtils.isEmpty(title)) {
            this.title = page.getApp().getStartParams().getCharSequence("triver_weex_title_default");
        }
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setDisplayShowCustomEnabled(false);
            supportActionBar.setTitle(this.title);
        } else if (frameworkActionBar != null){
            frameworkActionBar.setDisplayShowTitleEnabled(true);
            frameworkActionBar.setDisplayShowCustomEnabled(false);
            frameworkActionBar.setTitle(this.title);
        }
        if (toolbar != null) {
            toolbar.setTitle(this.title);
        }
        return true;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public View getLeftView() {
        return null;
    }

    @Override
    public boolean setVisible(boolean visible) {
        return false;
    }

    @Override
    public boolean setBackgroundColor(int color) {
        return false;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public boolean hasButton(String id) {
        return false;
    }

    @Override
    public void showBar() {
        // Restoring first cancels any pending run, so only the newly scheduled update remains and
        // the embedded styling is reapplied 500 ms later.
        restoreNavBar();
        ExecutorUtils.runOnMain(updateRunnable, 500);
    }

    @Override
    public void hideBar() {
        // Hiding only restores the non-embedded state and schedules nothing, so the embedded
        // styling stays off until showBar or addAction runs again.
        restoreNavBar();
    }

    @Override
    public boolean isBarVisible() {
        return false;
    }

    /**
     * Builds the Toolbar once on the first call and returns the same instance afterwards, with the
     * back and overflow icons tinted to the same icon color as the title.
     */
    @Override
    public View getRightView() {
        if (toolbar == null) {
            toolbar = new Toolbar(context);
            toolbar.setId(com.taobao.homeai.R.id.titlebar);
            toolbar.setBackground(getActionBarBackground(context));
            toolbar.setTitleTextAppearance(context, com.taobao.homeai.R.style.TBTitle);
            toolbar.setSubtitleTextAppearance(context, com.taobao.homeai.R.style.TBSubTitle);
            toolbar.setContentInsetStartWithNavigation(0);
            toolbar.setTitleMargin(0, toolbar.getTitleMarginTop(), 0, toolbar.getTitleMarginBottom());
            toolbar.setNavigationIcon(com.taobao.homeai.R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            toolbar.setTitleMargin(0, toolbar.getTitleMarginTop(), 0, toolbar.getTitleMarginBottom());
            toolbar.setOverflowIcon(context.getDrawable(com.taobao.homeai.R.drawable.more_android_light));
            toolbar.setTitleTextColor(ContextCompat.getColor(context, com.taobao.homeai.R.color.uik_action_icon_normal));
            Drawable navigationIcon = toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon = DrawableCompat.wrap(navigationIcon);
                navigationIcon.mutate();
                DrawableCompat.setTint(navigationIcon,
                    ContextCompat.getColor(context, com.taobao.homeai.R.color.uik_action_icon_normal));
            }
            Drawable overflowIcon = toolbar.getOverflowIcon();
            if (overflowIcon != null) {
                overflowIcon = DrawableCompat.wrap(overflowIcon);
                overflowIcon.mutate();
                DrawableCompat.setTint(overflowIcon,
                    ContextCompat.getColor(context, com.taobao.homeai.R.color.uik_action_icon_normal));
            }
        }
        return toolbar;
    }

    @Override
    public void refresh() {

    }

    @Override
    public <T> T getAction(Class<T> aClass) {
        return null;
    }

    /**
     * Resolves the theme's actionBarStyle and reads that style's android:background drawable;
     * recycle runs in finally so the TypedArray is released even if reading the drawable throws.
     */
    public Drawable getActionBarBackground(Context context) {
        int actionBarStyle = android.R.attr.actionBarStyle;
        int[] attrs = new int[] {
            android.R.attr.background,
        };

        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(actionBarStyle, tv, true);

        TypedArray arr = context.getTheme().obtainStyledAttributes(tv.resourceId, attrs);
        try {
            Drawable background = arr.getDrawable(0);
            return background;
        } finally {
            arr.recycle();
        }
    }

    /**
     * Only cancels a pending updateRunnable; views and flags changed by earlier runs are left as
     * they are.
     */
    @Override
    public void destroy() {
        ExecutorUtils.removeOnMain(updateRunnable);
    }
}
