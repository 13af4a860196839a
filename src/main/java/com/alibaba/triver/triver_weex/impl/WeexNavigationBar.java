/*
 * Adapts a Weex page's navigation bar to the FollowOptions interface by driving the host
 * activity's action bar (support or framework) and a lazily built Toolbar. attach stores the
 * AppContext2 holder, applies the title and posts styleTask to run after 500 ms. onShow reposts
 * that task, and onHide runs restoreNavigationBar, which cancels the pending task and undoes its
 * changes. When the page extras name an embedded weex instance, styleTask hides the Toolbar, marks
 * the holder active and has the instance show its own bar, and it also restyles the action bar
 * view when the host is WXActivity. Titles go through setTitle, which falls back to a default kept
 * in extras under triver_weex_title_default; most other bar operations do nothing.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.aliweex.AliWXSDKInstance;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.taobao.homeai.R;
import com.taobao.uikit.actionbar.ITBPublicMenu;
import com.taobao.uikit.actionbar.TBPublicMenu;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.utils.WXLogUtils;

import java.lang.reflect.Method;
import java.util.Map;

import app.core.NavBarAction;
import app.media.AppContext2;
import app.media.AppInfo2;
import app.media.FollowOptions;

public class WeexNavigationBar implements FollowOptions {

    /**
     * Page info whose extras supply embedWeexId and the saved default title; the constructor reads
     * it before attach provides barHolder.
     */
    private AppInfo2 pageContext;
    /**
     * The constructor sets this when the context is an AppCompatActivity; setTitle then prefers it
     * over frameworkActionBar.
     */
    private ActionBar supportActionBar;
    /**
     * The constructor sets this for a non-AppCompat activity; setTitle only uses it when
     * supportActionBar is null.
     */
    private android.app.ActionBar frameworkActionBar;
    private Context context;
    /**
     * Last title applied by setTitle or setTitleWithIcon; styleTask reapplies it and copies it
     * onto the host toolbar.
     */
    private CharSequence title;
    /**
     * Created once by getContentView; stays null until then, so every use is null-checked.
     */
    private Toolbar toolbar;
    /**
     * View with id name fake_title, found by styleTask and hidden again by restoreNavigationBar.
     */
    private View fakeTitle;
    // Hides the embedded toolbar and lets the weex instance show and style its own navigation bar
    private Runnable styleTask = new Runnable() {
        @Override
        public void run() {
            // Reapplies the current title first, so the action bar shows it before the weex
            // instance takes over the bar.
            if (!TextUtils.isEmpty(title)) {
                setTitle(title.toString(), "", "", "");
            }

            String iId = pageContext.getExtras().getString("embedWeexId");

            // Without an embedded instance id, the task does nothing beyond the title.
            if (!TextUtils.isEmpty(iId)) {

                WXSDKInstance wxsdkInstance = WXSDKManager.getInstance().getSDKInstance(iId);
                // Hides our toolbar (GONE and alpha 0) so it doesn't overlap the bar the weex
                // instance shows; restoreNavigationBar reverses exactly these two settings.
                barHolder.setActive(true);
                if (toolbar != null) {
                    toolbar.setVisibility(View.GONE);
                    toolbar.setAlpha(0);
                }
                if (wxsdkInstance instanceof AliWXSDKInstance) {
                    AliWXSDKInstance aliWXSDKInstance = (AliWXSDKInstance) wxsdkInstance;
                    aliWXSDKInstance.b().show(wxsdkInstance, new JSONObject());
                    // The string from af() is parsed as a URI; only when its wx_navbar_transparent
                    // query parameter is literally "true" is setTransparent called, with
                    // transparence "false".
                    if (!TextUtils.isEmpty(wxsdkInstance.af()) && "true".equals(Uri.parse(wxsdkInstance.af()).getQueryParameter("wx_navbar_transparent"))) {
                        JSONObject params = new JSONObject();
                        params.put("transparence", "false");
                        aliWXSDKInstance.b().setTransparent(wxsdkInstance, params);
                    }

                    // The class is matched by name, so this styling runs only when the host is
                    // exactly com.taobao.weex.WXActivity, not a subclass.
                    if ("com.taobao.weex.WXActivity".equals(context.getClass().getName())) {
                        try {

                            // Ids are looked up by resource name at runtime; if the action_bar
                            // view isn't a Toolbar, the instanceof check below skips all styling.
                            View actionBarView = ((Activity)context).findViewById(context.getResources().getIdentifier("action_bar", "id", context.getPackageName()));
                            fakeTitle = ((Activity)context).findViewById(context.getResources().getIdentifier("fake_title", "id", context.getPackageName()));
                            if (actionBarView instanceof Toolbar) {
                                Toolbar toolbar = (Toolbar) actionBarView;
                                toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                                Drawable drawable = toolbar.getNavigationIcon();
                                if (drawable != null) {
                                    drawable = DrawableCompat.wrap(drawable);
                                    // mutate() before tinting keeps the tint from spreading to
                                    // other drawables that share this resource's state.
                                    drawable.mutate();
                                    DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.uik_action_icon_normal));
                                }
                                toolbar.setTitle(title);
                                // Only the first three children are inspected; any ActionMenuView
                                // among them is made visible along with its first child.
                                for (int i = 0; i < 3; i++) {
                                    View v = toolbar.getChildAt(i);

                                    if (v instanceof ActionMenuView) {
                                        v.setVisibility(View.VISIBLE);
                                        if (v instanceof ViewGroup) {
                                            if (((ViewGroup)v).getChildCount() > 0) {
                                                ((ViewGroup)v).getChildAt(0).setVisibility(View.VISIBLE);
                                            }
                                        }
                                    }
                                }
                                toolbar.setBackground(getBarBackground(context));
                                toolbar.setTitleTextAppearance(context, R.style.TBTitle);
                                toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.uik_action_icon_normal));
                                // Hosts that provide a public menu get its action icons tinted;
                                // otherwise the toolbar's own overflow icon is tinted with the
                                // same color.
                                if (context instanceof ITBPublicMenu) {
                                    TBPublicMenu publicMenu = ((ITBPublicMenu)context).getPublicMenu();

                                    if (publicMenu != null) {
                                        publicMenu.setActionViewIconColor(ContextCompat.getColor(context, R.color.uik_action_icon_normal));
                                    }
                                } else {
                                    Drawable moreIcon = toolbar.getOverflowIcon();
                                    if (moreIcon != null) {
                                        moreIcon = DrawableCompat.wrap(moreIcon);
                                        moreIcon.mutate();
                                        DrawableCompat.setTint(moreIcon, ContextCompat.getColor(context, R.color.uik_action_icon_normal));
                                    }
                                }

                                // Same transparency check as above: in that case fake_title is
                                // shown and given the action bar's themed background.
                                if (!TextUtils.isEmpty(wxsdkInstance.af()) && "true".equals(Uri.parse(wxsdkInstance.af()).getQueryParameter("wx_navbar_transparent"))) {
                                    if (fakeTitle != null) {
                                        fakeTitle.setVisibility(View.VISIBLE);
                                        fakeTitle.setBackground(getBarBackground(context));
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            WXLogUtils.e("exception in hide actionbar views. ", WXLogUtils.getStackTrace(e));
                        }
                    }
                }
            }
        }
    };
    private AppContext2 barHolder;

    @SuppressLint("RestrictedApi")
    public WeexNavigationBar(Context context, AppInfo2 pageContext) {
        this.pageContext = pageContext;
        this.context = context;
        // Any context that isn't an AppCompatActivity is cast to Activity, so the context must be
        // an Activity.
        if (!(context instanceof AppCompatActivity)) {
            frameworkActionBar = ((Activity) context).getActionBar();
            try {
                // The framework action bar hides this method, so it is called through reflection
                Method setShowHideAnimationEnabledMethod = frameworkActionBar.getClass().getDeclaredMethod("setShowHideAnimationEnabled", boolean.class);
                setShowHideAnimationEnabledMethod.invoke(frameworkActionBar, false);
                // The default title is stored only once per extras bundle, so later bars for the
                // same page keep the first action bar title rather than one already changed.
                if (!pageContext.getExtras().containsKey("triver_weex_title_default")) {
                    pageContext.getExtras().putCharSequence("triver_weex_title_default", frameworkActionBar.getTitle());
                }
            } catch (Exception e) {
                RVLogger.w(Log.getStackTraceString(e));
                // On failure the constructor returns early, so the default title is not recorded
                // on this path.
                return;
            }
        } else {
            supportActionBar = ((AppCompatActivity) context).getSupportActionBar();
            supportActionBar.setShowHideAnimationEnabled(false);
            if (!pageContext.getExtras().containsKey("triver_weex_title_default")) {
                pageContext.getExtras().putCharSequence("triver_weex_title_default", supportActionBar.getTitle());
            }
        }
    }

    /**
     * Reverses styleTask, but only when the extras hold an embedWeexId; without one, even a
     * pending styleTask is left scheduled.
     */
    private void restoreNavigationBar() {
        String iId = pageContext.getExtras().getString("embedWeexId");

        if (!TextUtils.isEmpty(iId)) {
            WXSDKInstance wxsdkInstance = WXSDKManager.getInstance().getSDKInstance(iId);
            // Removing the pending task first keeps a delayed styleTask from hiding the toolbar
            // again right after it is restored.
            ExecutorUtils.removeOnMain(styleTask);
            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);
                toolbar.setAlpha(1);
            }
            barHolder.setActive(false);
            if (wxsdkInstance instanceof AliWXSDKInstance) {
                AliWXSDKInstance aliWXSDKInstance = (AliWXSDKInstance) wxsdkInstance;
                aliWXSDKInstance.b().hide(wxsdkInstance, new JSONObject());
                if (fakeTitle != null ) {
                    fakeTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void attach(AppContext2 barHolder) {
        this.barHolder = barHolder;
        if (barHolder.getAppInfo() != null) {
            setTitle(barHolder.getAppInfo().getTitle() , "", "", "");
        }
        // The window config title replaces the app title unless the holder reports a title
        // override.
        if (barHolder.getWindowConfig() !=null && barHolder.getWindowConfig().title != null && !barHolder.hasTitleOverride()) {
            setTitle(barHolder.getWindowConfig().title, "", "", "");
        }
        // styleTask is delayed 500 ms rather than run at once.
        ExecutorUtils.runOnMain(styleTask, 500);
    }

    /**
     * Action, logo and button requests here are ignored; the boolean ones return false.
     */
    @Override
    public void clearActions() {

    }

    @Override
    public void setLogo(Drawable drawable) {

    }

    @Override
    public void setLogoUrl(String iconUrl) {

    }

    @Override
    public void addAction(NavBarAction action) {

    }

    @Override
    public boolean removeAction(int actionID) {
        return false;
    }

    @Override
    public boolean addIconButton(Drawable drawable, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean showBar(NavigatorBarAnimType type) {
        return false;
    }

    @Override
    public boolean addTextButton(String title, View.OnClickListener listener) {
        return false;
    }

    @Override
    public boolean updateTitle(String title, Map<String, Object> extra) {
        return false;
    }

    @Override
    public boolean setBackEnabled(boolean enable) {
        return false;
    }

    @Override
    public boolean setTitle(String title, String subTitle, String iconType, String iconUrl) {
        this.title = title;
        if (TextUtils.isEmpty(title)) {
            this.title = barHolder.getAppInfo().getExtras().getCharSequence("triver_weex_title_default");
        }

        if (supportActionBar != null) {
            // Custom action bar views are turned off so the plain title text is what shows.
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setDisplayShowCustomEnabled(false);
            supportActionBar.setTitle(this.title);
        } else if (frameworkActionBar != null) {
            frameworkActionBar.setDisplayShowTitleEnabled(true);
            frameworkActionBar.setDisplayShowCustomEnabled(false);
            frameworkActionBar.setTitle(this.title);
        }
        // The embedded toolbar gets the same title, so it matches whichever bar is visible.
        if (toolbar != null) {
            toolbar.setTitle(this.title);
        }
        return true;
    }

    @Override
    public boolean setTitleWithIcon(String title, String subTitle, Drawable drawable, String prop) {
        this.title = title;
        if (TextUtils.isEmpty(title)) {
            this.title = barHolder.getAppInfo().getExtras().getCharSequence("triver_weex_title_default");
        }

        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
            supportActionBar.setDisplayShowCustomEnabled(false);
            supportActionBar.setTitle(this.title);
        } else if (frameworkActionBar != null) {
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
    public void resetStyle() {

    }

    @Override
    public void setBackgroundUrl(String url) {

    }

    @Override
    public boolean hideBar(NavigatorBarAnimType type) {
        return false;
    }

    @Override
    public boolean hasAction(String action) {
        return false;
    }

    @Override
    public int getBarHeight() {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true) && !"TB".endsWith(RVProxy.get(IEnvProxy.class).getEnvValue("appName"))) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        } else {
            actionBarHeight = context.getResources().getDimensionPixelSize(R.dimen.triver_action_bar_height);
        }
        return actionBarHeight;
    }

    @Override
    public long getAnimationDuration() {
        return 0;
    }

    @Override
    public boolean performAction(String action) {
        return false;
    }

    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public boolean setBackgroundImage(String image) {
        return false;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void onShow() {
        restoreNavigationBar();
        ExecutorUtils.runOnMain(styleTask, 500);
    }

    @Override
    public void onHide() {
        restoreNavigationBar();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public View getContentView() {
        if (toolbar == null) {
            toolbar = new Toolbar(context);
            toolbar.setId(R.id.titlebar);
            toolbar.setBackground(getBarBackground(context));
            toolbar.setTitleTextAppearance(context, R.style.TBTitle);
            toolbar.setSubtitleTextAppearance(context, R.style.TBSubTitle);
            // Zero start inset and zero horizontal title margins place the title directly after
            // the back icon.
            toolbar.setContentInsetStartWithNavigation(0);
            toolbar.setTitleMargin(0, toolbar.getTitleMarginTop(), 0, toolbar.getTitleMarginBottom());

            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            toolbar.setTitleMargin(0, toolbar.getTitleMarginTop(), 0, toolbar.getTitleMarginBottom());
            toolbar.setOverflowIcon(context.getDrawable(R.drawable.more_android_light));
            toolbar.setTitleTextColor(ContextCompat.getColor(context, R.color.uik_action_icon_normal));
            Drawable drawable = toolbar.getNavigationIcon();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                drawable.mutate();
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.uik_action_icon_normal));
            }

            // The overflow icon is tinted like the back icon, so both use uik_action_icon_normal.
            drawable = toolbar.getOverflowIcon();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                drawable.mutate();
                DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.uik_action_icon_normal));
            }
        }
        return toolbar;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRecycle() {

    }

    @Override
    public <T> T queryExtension(Class<T> src) {

        return null;
    }

    /**
     * Resolves the theme's actionBarStyle to a style resource and reads that style's
     * android:background drawable; styleTask and getContentView both use it so every bar gets the
     * same themed background.
     */
    public Drawable getBarBackground(Context context) {
        int[] attrs = new int[] {android.R.attr.background};
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarStyle, value, true);
        int resId = value.resourceId;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(resId, attrs);
        // The TypedArray is recycled in finally, so it is released even if getDrawable throws.
        try {
            return typedArray.getDrawable(0);
        } finally {
            typedArray.recycle();
        }
    }
}
