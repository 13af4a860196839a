/*
 * Builds and drives a mini-app title bar. A TRiverTitleView is wrapped either in a new FrameLayout
 * or in an existing container where the view is looked up by id, and default actions are added. On
 * bindPage every action gets the page, left, center and right actions and menu entries are chosen
 * by page kind and URL, and title, style, colors and transparency are applied from the page's
 * TitleBarConfig. Later NavigatorBar calls such as setBackgroundColor, setTransparent, updateTitle
 * and handleCommand change the same titleView and container. Most of these dereference page
 * directly, so bindPage must run before them.
 */
package com.alibaba.triver.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.app.TriverApp;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.model.TitleBarConfig;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IDarkModeProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.proxy.IMixActionProxy;
import com.alibaba.triver.kit.api.utils.LocalConfigUtils;
import com.alibaba.triver.kit.api.utils.PrefetchUrlUtils;
import com.alibaba.triver.kit.api.utils.StatusBarUtils;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.IIndicatorAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.api.widget.action.ItemVisibilityAction;
import com.alibaba.triver.kit.widget.action.AttentionAction;
import com.alibaba.triver.kit.widget.action.BackAction;
import com.alibaba.triver.kit.widget.action.BackHomeView;
import com.alibaba.triver.kit.widget.action.ContentViewAction;
import com.alibaba.triver.kit.widget.action.MoreCloseAction;
import com.alibaba.triver.kit.widget.action.TitleAction;
import com.alibaba.triver.utils.CommonUtils;
import com.taobao.homeai.R;

import java.util.Map;

import app.core.NavBarAction;
import app.media.AppContext;
import app.media.FollowOptions;
import app.media.NavigatorBar;
import app.media.OrangeController;

/**
 * 标题栏控制器，实现 NavigatorBar 接口
 */
public class TitleBarController implements NavigatorBar, FollowOptions {

    /**
     * The view that holds every action and draws the bar; nearly every method here delegates to
     * it.
     */
    public TRiverTitleView titleView;
    /**
     * Set by bindPage; until then it is null, and the methods that call it directly require
     * bindPage to have run first.
     */
    public AppContext page;
    public Context context;
    /**
     * The view handed out by getContainerView; setTransparent swaps its background drawable
     * according to the page style.
     */
    public FrameLayout container;
    /**
     * Result of the last setTransparent call, which may differ from the requested value on
     * non-home pages; read by isTransparent.
     */
    public boolean transparent;

    /**
     * Fresh-view path: initActions runs before initContainer, and the dark-mode step comes last
     * because it needs the container that initContainer creates.
     */
    public TitleBarController(Context context) {
        this.context = context;
        titleView = new TRiverTitleView(this.context);

        initActions();
        initContainer();

        if (RVProxy.get(IDarkModeProxy.class) != null &&
                RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(context)) {
            RVProxy.get(IDarkModeProxy.class).disableForceDark(container);
        }
    }

    /**
     * Reuse path: the passed view must be a FrameLayout containing triver_title_bar_view. All four
     * action groups are cleared so that actions left from an earlier binding do not pile up with
     * the ones initActions adds again.
     */
    public TitleBarController(View sysContainer) {
        this.container = (FrameLayout) sysContainer;
        this.titleView = sysContainer.findViewById(R.id.triver_title_bar_view);
        this.context = sysContainer.getContext();

        titleView.clearLeftActions();
        titleView.clearBottomAction();
        titleView.clearCenterActions();
        titleView.clearRightActions();

        initActions();
    }

    /**
     * A View can have only one parent, and addView throws IllegalStateException for a child that
     * already has one, so the title view is detached before being put into the new container.
     */
    private void initContainer() {
        if (titleView.getParent() != null) {
            ((ViewGroup) titleView.getParent()).removeView(titleView);
        }

        container = new FrameLayout(context);
        // The fixed id lets other code find the container in the view hierarchy.
        container.setId(R.id.triver_title_bar_view_container);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        container.addView(titleView);
    }

    /**
     * Every bar gets the more/close action on the right; a push-in page also gets a back button
     * here, which is why applyPageActions skips its own back button in that case.
     */
    public void initActions() {
        titleView.addRightAction(new MoreCloseAction(titleView));
        if (isPushIn()) {
            // 追加模式打开时保留返回按钮
            titleView.addLeftAction(new BackAction());
        }
    }

    /**
     * Reads the boolean intent extra "_wml_push_in", defaulting to false; a context that is not an
     * Activity has no intent, so it also yields false.
     */
    private boolean isPushIn() {
        if (context instanceof Activity) {
            return ((Activity) context).getIntent().getBooleanExtra("_wml_push_in", false);
        }
        return false;
    }

    /**
     * All five conditions must hold: the config group exists, it is non-empty, favor_enable equals
     * "true" exactly (case-sensitive, so "TRUE" fails), the app supports favor, and the page title
     * is fixed.
     */
    private boolean isFavorEnabled() {
        Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("group_windmill_common");
        return configs != null && !configs.isEmpty() && TextUtils.equals(configs.get("favor_enable"), "true") && page.getApp().isFavorSupported() && page.isTitleFixed();
    }

    @Override
    public void bindPage(final AppContext page) {
        // Order matters: the page is stored first, then the actions added so far (from
        // initActions) are attached in the loop. Actions created in applyPageActions attach
        // themselves because the loop has already run. bindTitleBar comes last so styling sees the
        // final set of actions.
        this.page = page;
        for (NavBarAction action : titleView.getActions()) {
            action.attachPage(page);
        }
        titleView.attachPage(page);
        applyPageActions(page);
        bindTitleBar();
    }

    public void applyPageActions(AppContext page) {
        // A home page not opened in push-in mode shows the app title on the left and a fixed
        // share/about/comment menu; all other pages take the else branch.
        if (page.isHomePage() && !isPushIn()) {
            final TitleAction titleAction = new TitleAction();
            titleAction.attachPage(page);
            titleView.addLeftAction(titleAction);

            // getAction returns whichever registered action implements IMenuAction; this branch
            // calls it without a null check.
            final IMenuAction menuAction = titleView.getAction(IMenuAction.class);
            menuAction.addMenu(IMenuAction.MENU_TYPE.SHARE);
            menuAction.addMenu(IMenuAction.MENU_TYPE.ABOUT);
            menuAction.addMenu(IMenuAction.MENU_TYPE.COMMENT);

            // With favor on, an attention button joins the right side; otherwise the title action
            // is told not to show favor state.
            if (isFavorEnabled()) { // 收藏按钮
                titleView.addRightAction(new AttentionAction(page));
            } else {
                titleAction.setFavorEnabled(false);
            }

            // left panel位置：1. 不存在收藏按钮，titleaction撑满剩余区域，2. 存在收藏按钮，titleaction显示到收藏按钮左侧
            View leftPanel = titleView.findViewById(R.id.left_panel);
            View rightPanel = titleView.findViewById(R.id.right_panel);
            // The cast expects left_panel to sit inside a RelativeLayout. The rule is added to the
            // existing params and set back so the view lays out again.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) leftPanel.getLayoutParams();
            lp.addRule(RelativeLayout.LEFT_OF, rightPanel.getId());
            leftPanel.setLayoutParams(lp);
        } else {
            // A separate center-title action, not the titleView field. It is placed in the center
            // only in the home-only branch and in the configured-navbar branches below.
            com.alibaba.triver.kit.widget.action.TitleView titleView1 = new com.alibaba.triver.kit.widget.action.TitleView();
            titleView1.attachPage(page);
            // Push-in pages already got a BackAction in initActions, so one is added here only
            // when not pushed in and the page has history.
            if (page.canGoBack() && !isPushIn()) {
                BackAction backAction = new BackAction();
                backAction.attachPage(page);
                titleView.addLeftAction(backAction);
            }

            final IMenuAction menuAction = titleView.getAction(IMenuAction.class);

            // Menu entries are picked by the first match: auth-only URL, home-only URL, page with
            // back history, or a root non-home page.
            if (PrefetchUrlUtils.isAuthOnlyPage(this.page.getPageUrl())) {
                // In isolation mode the authorization-setting lookup is skipped, so such pages get
                // no extra menu entry.
                if (!CommonUtils.isIsolationMode()) {
                    // 授权设置的查询放到后台线程，结果回到主线程处理
                    RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new Runnable() {
                        @Override
                        public void run() {
                            // hasAuthSetting is queried on the NORMAL executor; only a positive
                            // result schedules work on the UI executor.
                            if (TitleBarController.this.page.getApp().hasAuthSetting()) {
                                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        // menuAction was captured from getAction above and may be
                                        // null, so the posted task checks before adding the entry.
                                        if (menuAction != null) {
                                            menuAction.addMenu(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            } else if (PrefetchUrlUtils.isHomeOnlyPage(this.page.getPageUrl())) {
                // Home-only pages get just the HOME entry and always show the center title,
                // whatever the navbar configuration says.
                menuAction.addMenu(IMenuAction.MENU_TYPE.HOME);
                titleView.addCenterAction(titleView1, 0);
            } else if (page.canGoBack()){
                // Pages with history get HOME, share, about and comment; the center title appears
                // only when the page configured its navbar.
                menuAction.addMenu(IMenuAction.MENU_TYPE.HOME);
                menuAction.addMenu(IMenuAction.MENU_TYPE.SHARE);
                menuAction.addMenu(IMenuAction.MENU_TYPE.ABOUT);
                menuAction.addMenu(IMenuAction.MENU_TYPE.COMMENT);

                if (page.getTitleBarConfig() != null && page.getTitleBarConfig().navBarConfigured) {
                    titleView.addCenterAction(titleView1, 0);
                }
            } else {
                // Unlike the back-history branch, existing menu entries are cleared before the
                // same four entries are added.
                menuAction.resetMenus();
                menuAction.addMenu(IMenuAction.MENU_TYPE.HOME);
                menuAction.addMenu(IMenuAction.MENU_TYPE.SHARE);
                menuAction.addMenu(IMenuAction.MENU_TYPE.ABOUT);
                menuAction.addMenu(IMenuAction.MENU_TYPE.COMMENT);

                if (page.getTitleBarConfig() != null && page.getTitleBarConfig().navBarConfigured) {
                    titleView.addCenterAction(titleView1, 0);
                }
            }

        }

        // The debug menu entry needs a non-null app, debuggable app info and the vConsole switch.
        // The local flag show_debug_panel additionally turns the panel on, but only for TriverApp
        // instances.
        if (page.getApp() != null &&
                TriverUtils.isDebuggable(page.getApp().getAppInfo()) &&
                OrangeController.isVConsoleEnabled()) {
            titleView.getAction(IMenuAction.class).addMenu(IMenuAction.MENU_TYPE.DEBUG);
            if (LocalConfigUtils.getBoolean("show_debug_panel", false)) {
                if (this.page.getApp() instanceof TriverApp) {
                    ((TriverApp) this.page.getApp()).setDebugPanelEnabled(true);
                }
            }
        }
    }

    /**
     * Applies the page's TitleBarConfig to the view: click listeners, title and logo, style,
     * indicator and item visibility, tag, colors, and finally transparency.
     */
    private void bindTitleBar() {

        titleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close closes the whole app rather than just the page.
                page.getApp().close();
            }
        });
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard tied to the clicked view's window before going back. Any
                // Throwable is swallowed so that back still runs.
                try {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Throwable tr) {
                }

                page.getApp().back();
            }
        });

        if (page.getApp() != null) {
            // The app name and logo are the default title; further down, a non-home page with a
            // configured title replaces the name.
            titleView.setTitle(page.getApp().getAppName());
            titleView.setLogo(page.getApp().getAppLogo());
        }

        String style = null;

        // Style resolution, for example: "dark" under dark mode becomes "light" and the status bar
        // is not dark; null stays null for the status bar call and then becomes "light"; with no
        // config the status bar is not dark and null reaches setStyle.
        if (page != null && page.getTitleBarConfig() != null) {
            style = page.getTitleBarConfig().style;
            if (RVProxy.get(IDarkModeProxy.class) != null &&
                    RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(context) &&
                    TextUtils.equals(style, "dark")) {
                style = "light";
            }
            // The status bar call casts the view's context to Activity, so the bar must be created
            // with an Activity context.
            StatusBarUtils.setDarkStyle((Activity) titleView.getContext(), "dark".equals(style));
            if (TextUtils.isEmpty(style)) {
                //如果style为空，默认改为白色的
                style = "light";
            }
        } else {
            StatusBarUtils.setDarkStyle((Activity) titleView.getContext(), false);
            style = null;
        }

        titleView.setStyle(style);

        // Home pages keep the app name even when the config carries a title.
        if (page.getTitleBarConfig() != null && page.getTitleBarConfig().title != null && !page.isHomePage()) {
            titleView.setTitle(page.getTitleBarConfig().title);
        }

        if (titleView.getAction(IIndicatorAction.class) != null) {
            // The indicator shows only when the config exists and indicatorVisible is true;
            // otherwise it is GONE.
            titleView.getAction(IIndicatorAction.class).setIndicatorVisibility(page.getTitleBarConfig() != null && page.getTitleBarConfig().indicatorVisible ? View.VISIBLE : View.GONE);
        }

        if (titleView.getAction(ItemVisibilityAction.class) != null) {
            // itemVisible is compared with null and then unboxed, so it behaves as a nullable
            // Boolean: null or a missing config hides the items, and only true shows them.
            if (page.getTitleBarConfig() != null && page.getTitleBarConfig().itemVisible != null) {
                titleView.getAction(ItemVisibilityAction.class).setItemVisibility(page.getTitleBarConfig() != null && page.getTitleBarConfig().itemVisible ? View.VISIBLE : View.GONE);
            } else {
                titleView.getAction(ItemVisibilityAction.class).setItemVisibility(View.GONE);
            }
        }

        // The tag falls back to null when there is no config, clearing any earlier tag.
        titleView.setTag(page.getTitleBarConfig() != null ? page.getTitleBarConfig().tag : null);

        // Colors are applied before transparency because setTransparent may overwrite the
        // background with black or white for home pages lacking a configured color.
        updateBarColor();

        setTransparent(page.getTitleBarConfig() != null && page.getTitleBarConfig().transparent);
    }

    /**
     * Derives the bar background from config: under dark mode a color parsing to pure white is
     * replaced, e.g. "#FFFFFF" becomes "#000000". A non-empty background image takes precedence
     * over the color.
     */
    private void updateBarColor() {
        String bg = null;
        String bgImg = null;

        TitleBarConfig config = page.getTitleBarConfig();
        if (config != null) {
            bg = page.getTitleBarConfig().backgroundColor;
            bgImg = page.getTitleBarConfig().backgroundImage;
            if (RVProxy.get(IDarkModeProxy.class) != null &&
                    RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(context) &&
                    TriverUtils.parseColor(bg) == Color.WHITE) {
                bg = "#000000";
            }
        }

        if (TextUtils.isEmpty(bgImg)) {
            // A null or empty color reaches setBackgroundColor, which substitutes "#111111".
            setBackgroundColor(bg);
        } else {
            loadBackgroundImage(bgImg);
        }
    }

    @Override
    public boolean handleCommand(final String command, final Map<String, Object> extras) {
        if (page != null) {
            if (TextUtils.equals(command, "share")) {
                ContentViewAction contentViewAction = titleView.getAction(ContentViewAction.class);
                if (contentViewAction == null) {
                    contentViewAction = new ContentViewAction();
                    titleView.addRightAction(contentViewAction);
                }
                contentViewAction.setContent(R.string.triver_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (page != null) {
                            page.getApp().sendEvent("onShare", new JSONObject());
                        }
                    }
                });
                return true;
            } else if (TextUtils.equals(command, "cart")) {
                ContentViewAction contentViewAction = titleView.getAction(ContentViewAction.class);
                if (contentViewAction == null) {
                    contentViewAction = new ContentViewAction();
                    titleView.addRightAction(contentViewAction);
                }

                contentViewAction.setContent(R.string.triver_cart, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null extras map is replaced by a new JSONObject, which is itself a
                        // Map, so fromAppId can always be put; when extras is non-null, the
                        // caller's map is modified in place.
                        Map<String, Object> params = extras == null ? new JSONObject() : extras;
                        params.put("fromAppId", page.getApp().getAppId());
                        ExtensionPoint.as(IMixActionProxy.class)
                                .create();
                        new IMixActionProxy.Callback() {
                            @Override
                            public void onResult(JSONObject result) {

                            }

                            @Override
                            public void onUpdate(String value, String subValue, JSONObject config) {
                            }
                        };
                    }
                });
                return true;
            } else if (TextUtils.equals(command, "service")) {
                ContentViewAction contentViewAction = titleView.getAction(ContentViewAction.class);
                if (contentViewAction == null) {
                    contentViewAction = new ContentViewAction();
                    titleView.addRightAction(contentViewAction);
                }
                contentViewAction.setContent(R.string.triver_service, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> params = extras == null ? new JSONObject() : extras;
                        params.put("fromAppId", page.getApp().getAppId());
                        // A proxy instance is created per click through the extension point, and
                        // the service is opened with the page, the params and a callback whose
                        // methods do nothing.
                        final IMixActionProxy service = ExtensionPoint.as(IMixActionProxy.class)
                                .create();
                        service.openService(context, page, params, new IMixActionProxy.Callback() {
                            @Override
                            public void onResult(JSONObject result) {

                            }

                            @Override
                            public void onUpdate(String value, String subValue, JSONObject config) {
                            }
                        });
                    }
                });
                return true;

            }

        }
        return false;
    }

    @Override
    public void loadBackgroundImage(String backgroundImage) {

        // Shared guard with setBackgroundDrawable and setBackgroundColor: a non-home page may
        // change the background only when its navbar is configured. When page is still null, the
        // guard lets the call through.
        if (page != null && !page.isHomePage() && (page.getTitleBarConfig() == null || !page.getTitleBarConfig().navBarConfigured)) {
            //只有主页面或开启导航栏配置的页面可以修改
            return;
        }

        IImageProxy.ImageOptions options = new IImageProxy.ImageOptions();
        options.mode = 1;
        RVProxy.get(IImageProxy.class).loadImage(backgroundImage, options, new IImageProxy.ImageLoadCallback() {
            @Override
            public void onImageLoaded(Drawable drawable) {
                // A failed or empty load leaves the existing background unchanged.
                if (drawable == null) {
                    return;
                }
                titleView.setTitleBarBgDrawable(drawable);
            }
        });
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        if (page != null && !page.isHomePage() && (page.getTitleBarConfig() == null || !page.getTitleBarConfig().navBarConfigured)) {
            //只有主页面或开启导航栏配置的页面可以修改
            return;
        }

        titleView.setTitleBarBgDrawable(drawable);
    }

    @Override
    public void setBackgroundColor(String bgColor) {
        if (page != null && !page.isHomePage() && (page.getTitleBarConfig() == null || !page.getTitleBarConfig().navBarConfigured)) {
            //只有主页面或开启导航栏配置的页面可以修改
            return;
        }

        // 默认黑色
        if(TextUtils.isEmpty(bgColor)) {
            bgColor = "#111111";
        }

        // The color string is parsed by TriverUtils.parseColor before it reaches the view.
        titleView.setTitleBarBgColor(TriverUtils.parseColor(bgColor));
    }

    @Override
    public void refreshTitleColor() {

        // Re-derives color or image from the current config; unlike refreshTitleStyle it does not
        // touch transparency.
        updateBarColor();
    }

    @Override
    public void refreshTitleStyle() {
        // Recomputes colors and then reapplies transparency, in the same order as bindTitleBar, so
        // transparency fallbacks win over the config color.
        updateBarColor();

        setTransparent(page.getTitleBarConfig() != null ? page.getTitleBarConfig().transparent : false);
    }

    @Override
    public int getBarHeight() {
        return titleView.getBarHeight();
    }

    @Override
    public boolean setStyle(String style) {
        // The status bar turns dark only for the exact string "dark"; the call reports success in
        // every case.
        StatusBarUtils.setDarkStyle((Activity) titleView.getContext(), "dark".equals(style));
        titleView.setStyle(style);
        return true;
    }

    @Override
    public boolean updateTitle(String title, String subTitle, String stopTime, String icon) {
        // A fixed title rejects updates with false; subTitle, stopTime and icon are not used.
        if (page.isTitleFixed()) {
            return false;
        }
        titleView.setTitle(title);
        return true;
    }

    @Override
    public boolean updateTitleAndIcon(String title, String subTitle, Drawable titleIcon, String fileId) {
        // A null title is rejected before the fixed-title check; titleIcon and fileId are not
        // used.
        if (title == null) {
            return false;
        }
        if (page.isTitleFixed()) {
            return false;
        }
        titleView.setTitle(title);
        return true;
    }

    @Override
    public long getBackgroundColor() {
        // The ColorDrawable's ARGB int is widened to long with its sign, so opaque black
        // 0xFF000000 returns -16777216. Any other drawable type returns 0.
        if (titleView.getContentBgDrawable() instanceof ColorDrawable) {
            return ((ColorDrawable) titleView.getContentBgDrawable()).getColor();
        }
        return 0;
    }

    @Override
    public boolean setLogo(String appLogo) {
        titleView.setLogo(appLogo);
        return true;
    }

    @Override
    public void onShow() {
        titleView.onShow();
    }

    @Override
    public boolean setTransparent(boolean transparent) {
        // A home page takes the requested value. Any other page is opaque only when its navbar is
        // configured and transparent is false; otherwise it is forced transparent. For example, a
        // non-home page without navbar config calling setTransparent(false) ends up transparent.
        if (page.isHomePage()) {
            this.transparent = transparent;

            if (transparent) {
                titleView.setTitleBarAlpha(0);
                titleView.setBackgroundColor(0);
            } else {
                titleView.setBackgroundResource(android.R.color.white);
                titleView.setTitleBarAlpha(255);
            }
        } else {
            if (page.getTitleBarConfig() != null && page.getTitleBarConfig().navBarConfigured && !transparent) {
                titleView.setBackgroundResource(android.R.color.white);
                titleView.setTitleBarAlpha(255);
                this.transparent = false;
            } else {
                titleView.setTitleBarAlpha(0);
                titleView.setBackgroundColor(0);
                this.transparent = true;
            }
        }

        // When transparent, the container backdrop follows the configured style: "light" uses the
        // dark drawable, "dark" uses the light drawable unless dark mode is on, and anything else
        // uses the dark drawable. A home page with neither backgroundColor nor titleBarBackground
        // also gets a fallback fill through setBackgroundColor.
        if (this.transparent) {
            if (page != null && page.getTitleBarConfig() != null && TextUtils.equals(page.getTitleBarConfig().style, "light")) {
                container.setBackgroundResource(R.drawable.triver_miniapp_pri_titlebar_bg_dark);
                if (page.isHomePage() && TextUtils.isEmpty(page.getTitleBarConfig().backgroundColor) && TextUtils.isEmpty(page.getTitleBarConfig().titleBarBackground)) {
                    //使用黑色背景
                    setBackgroundColor("#000000");
                }
            } else if (page != null && page.getTitleBarConfig() != null && TextUtils.equals(page.getTitleBarConfig().style, "dark")) {

                if (RVProxy.get(IDarkModeProxy.class) != null &&
                        RVProxy.get(IDarkModeProxy.class).isDarkModeEnable(context)) {
                    container.setBackgroundResource(R.drawable.triver_miniapp_pri_titlebar_bg_dark);
                    // Under dark mode a configured pure-white color is swapped for black on any
                    // page that passes setBackgroundColor's guard; an empty color gets black only
                    // on the home page.
                    if (!TextUtils.isEmpty(page.getTitleBarConfig().backgroundColor) && TextUtils.isEmpty(page.getTitleBarConfig().titleBarBackground)
                            && TriverUtils.parseColor(page.getTitleBarConfig().backgroundColor) == Color.WHITE) {
                        //使用黑色背景
                        setBackgroundColor("#000000");
                    } else if (page.isHomePage() && TextUtils.isEmpty(page.getTitleBarConfig().backgroundColor) && TextUtils.isEmpty(page.getTitleBarConfig().titleBarBackground)) {
                        //使用黑色背景
                        setBackgroundColor("#000000");
                    }
                } else {
                    container.setBackgroundResource(R.drawable.triver_miniapp_pri_titlebar_bg_light);
                    if (page.isHomePage() && TextUtils.isEmpty(page.getTitleBarConfig().backgroundColor) && TextUtils.isEmpty(page.getTitleBarConfig().titleBarBackground)) {
                        //使用白色背景
                        setBackgroundColor("#FFFFFF");
                    }
                }
            } else {
                // 需要给个默认值
                container.setBackgroundResource(R.drawable.triver_miniapp_pri_titlebar_bg_dark);
                // Here the config may be null, so it is checked before its fields are read; a null
                // config leaves the background color alone.
                if (page.isHomePage() && (page.getTitleBarConfig() != null && TextUtils.isEmpty(page.getTitleBarConfig().backgroundColor) && TextUtils.isEmpty(page.getTitleBarConfig().titleBarBackground))) {
                    //使用黑色背景
                    setBackgroundColor("#000000");
                }
            }
        }

        // Reports success for every branch.
        return true;
    }

    @Override
    public boolean setTitleAlpha(int alpha) {
        if (!(titleView.getBackground() instanceof ColorDrawable)
                || ((ColorDrawable) titleView.getBackground()).getColor() != Color.TRANSPARENT) {
            // 只有背景透明时才修改标题栏透明度
            return true;
        }
        // The percentage is scaled to the 0-255 range that setTitleBarAlpha takes.
        titleView.setTitleBarAlpha(alpha * 255 / 100);
        return true;
    }

    @Override
    public boolean isCustomMode() {
        // A non-home page without back history gets a back-home button in place of any back
        // action; the method returns true when it does this.
        if (page != null && !page.isHomePage() && !page.canGoBack()) {
            // The lookup uses the BackAction type from the kit api package, not the widget
            // BackAction used elsewhere, and casts it to NavBarAction for removal.
            final com.alibaba.triver.kit.api.widget.action.BackAction backAction = titleView.getAction(com.alibaba.triver.kit.api.widget.action.BackAction.class);
            if (backAction != null) {
                titleView.removeAction((NavBarAction) backAction);
            }
            BackHomeView backHomeView = titleView.getAction(BackHomeView.class);
            // The back-home view is created and attached only once; later calls reuse it and just
            // show it again.
            if (backHomeView == null) {
                backHomeView = new BackHomeView();
                backHomeView.attachPage(page);
                titleView.addLeftAction(backHomeView);
            }
            backHomeView.show();
            return true;
        }
        return false;
    }

    @Override
    public void onHide() {
        titleView.onHide();
    }

    @Override
    public boolean isTransparent() {
        return transparent;
    }


    @Override
    public View getContainerView() {
        return container;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public void onExit() {
        // Same config test as isFavorEnabled, but without the app-level favor support check; it
        // adds an attention action on each call that passes.
        Map<String, String> configs = RVProxy.get(IConfigProxy.class).getConfigsByGroup("group_windmill_common");
        if (configs != null && !configs.isEmpty() && page != null && TextUtils.equals(configs.get("favor_enable"), "true") && page.isTitleFixed()) { // 收藏按钮
            titleView.addRightAction(new AttentionAction(page));
        }
    }

    @Override
    public <T> T getAction(Class<T> clazz) {
        // A null titleView, possible when the reuse constructor's lookup finds nothing, yields
        // null here instead of an exception.
        if (titleView != null) {
            return titleView.getAction(clazz);
        }
        return null;
    }

    @Override
    public void removeAction(NavBarAction action) {
        if (titleView != null) {
            titleView.removeAction(action);
        }
    }

    @Override
    public void onDestroy() {
        if (titleView != null) {
            titleView.onDestroy();
        }
    }

    @Override
    public String getTransparentTitle() {
        // Reads transparentTitle from the page's start params; values other than "always" on a
        // home page, including null, are returned unchanged.
        String transparentTitle = BundleUtils.getString(page.getStartParams(), "transparentTitle");
        // 主页面的 always 按 auto 处理
        if (page.isHomePage() && TextUtils.equals(transparentTitle, "always")) {
            transparentTitle = "auto";
        }
        return transparentTitle;
    }

    /**
     * None of these six hooks is implemented; each returns false, telling the caller the request
     * was not handled.
     */
    @Override
    public boolean addRightDrawableAction(Drawable icon, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean showTitleBar(NavigatorBarAnimType navigatorBarAnimType) {
        return false;
    }

    @Override
    public boolean addRightTextAction(String text, View.OnClickListener onClickListener) {
        return false;
    }

    @Override
    public boolean hideTitleBar(NavigatorBarAnimType navigatorBarAnimType) {
        return false;
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public boolean shouldInterceptEvent(String event) {
        return false;
    }
}
