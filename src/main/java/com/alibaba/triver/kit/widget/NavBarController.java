/*
 * Builds and drives a mini-app title bar: it either wraps a new TRiverTitleView in a FrameLayout
 * container or reuses one found inside a given container, and seeds it with a back button and a
 * more-menu action. bindPage must run before the methods that read page; it attaches the current
 * actions to the page, adds menu entries according to the page state, wires the close and back
 * listeners, and applies title, style, background and transparency from the app model. Most
 * FollowOptions methods then delegate directly to the title view. A static set of app ids shared
 * by every instance tracks close-badge state, and onHide and onShow move the page's id out of it
 * and back into it.
 */
package com.alibaba.triver.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.triver.app.DebuggableApp;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.utils.PreferenceUtils;
import com.alibaba.triver.kit.api.utils.PrefetchUrlUtils;
import com.alibaba.triver.kit.api.utils.StatusBarUtils;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.api.widget.action.TitleAction2;
import com.alibaba.triver.kit.widget.action.BackButtonAction;
import com.alibaba.triver.kit.widget.action.HomeBadgeAction;
import com.alibaba.triver.kit.widget.action.ImageAction;
import com.alibaba.triver.kit.widget.action.IndexPageAction;
import com.alibaba.triver.kit.widget.action.MoreMenuAction;
import com.taobao.homeai.R;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.NavBarAction;
import app.media.AppContext2;
import app.media.FollowOptions;
import app.media.OrangeController;

public class NavBarController implements FollowOptions {
    /**
     * Static, so it is shared by every controller and keyed by app id. Non-ready pages add their
     * id here, and ready pages remove it. onHide removes the id and onShow puts it back when
     * wasMenuShown is set.
     */
    public static Set<String> menuShownIds = new HashSet<>();

    /**
     * Written by onHide from whether the page's id was in menuShownIds at that moment, and read by
     * onShow to restore that membership.
     */
    public boolean wasMenuShown;
    /**
     * 标题栏容器
     */
    private FrameLayout titleContainer;
    /**
     * 标题栏
     */
    public TRiverTitleView titleView;
    /**
     * Changed only by setTransparent and returned by isTransparent.
     */
    public boolean titleTransparent; // 设置成透明
    public Context context;
    /**
     * Null until bindPage assigns it; the listeners, applyTitleColor, refreshTitleStyle and the
     * right-action click wrappers dereference it.
     */
    public AppContext2 page;

    /**
     * 生成新titleview
     */
    public NavBarController(Context context) {
        this.context = context;
        this.titleView = new TRiverTitleView(this.context);
        // Default actions go in before wrapping; the FrameLayout created by wrapTitleBar becomes
        // what getContainerView returns.
        initDefaultActions();
        wrapTitleBar();
    }

    /**
     * 使用传入的原titleView
     */
    public NavBarController(View container) {
        // The container must be a FrameLayout holding a TRiverTitleView with id
        // triver_title_bar_view, otherwise the casts or later calls fail.
        this.titleContainer = (FrameLayout) container;
        this.titleView = (TRiverTitleView) this.titleContainer.findViewById(R.id.triver_title_bar_view);
        this.context = container.getContext();
        // 清空action
        this.titleView.clearLeftActions();
        this.titleView.clearRightActions();
        this.titleView.clearBottomAction();
        this.titleView.clearCenterActions();
        // After all four action slots are emptied, the reused view is reseeded with the same back
        // and more-menu defaults that a new view gets.
        initDefaultActions();
    }

    /**
     * 标题栏外层包装一层
     */
    private void wrapTitleBar() {
        // A view may have only one parent, and addView below throws if titleView is still attached
        // elsewhere, so it is detached first.
        if (titleView.getParent() != null) {
            ((ViewGroup) titleView.getParent()).removeView(titleView);
        }
        titleContainer = new FrameLayout(context);
        titleContainer.setId(R.id.triver_title_bar_view_container);
        titleContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleContainer.addView(titleView);
    }

    /**
     * Left slot gets the back button and the right slot gets the more menu; later lookups by
     * action type find these instances.
     */
    public void initDefaultActions() {
        titleView.addLeftAction(new BackButtonAction());
        titleView.addRightAction(new MoreMenuAction(titleView));
    }

    @Override
    public void bindPage(AppContext2 page) {
        this.page = page;
        // Only actions present at this moment get attachPage here; the index-page and close-badge
        // actions added by setupMenuActions attach themselves.
        for (NavBarAction action : titleView.getActions()) {
            action.attachPage(page);
        }
        setupMenuActions(page);
        bindListeners();
    }

    /**
     * Ready pages get an index-page action plus share and about items and drop their id from
     * menuShownIds. Other pages get a close badge when the page is not closed or the id was
     * already recorded, then either an asynchronous authorize-setting item or share and about,
     * unless the menu is hidden.
     */
    public void setupMenuActions(final AppContext2 page) {
        if (page.isReady()) {
            IndexPageAction menuAction = new IndexPageAction(titleView);
            menuAction.attachPage(page);
            titleView.addLeftAction(menuAction);
            menuShownIds.remove(page.getAppInfo().getId());
            IMenuAction menu = titleView.getAction(IMenuAction.class);
            menu.addMenuItem(IMenuAction.MENU_TYPE.SHARE);
            menu.addMenuItem(IMenuAction.MENU_TYPE.ABOUT);
        } else {
            if (!page.isClosed() || menuShownIds.contains(page.getAppInfo().getId())) {
                menuShownIds.add(page.getAppInfo().getId());
                HomeBadgeAction closeAction = new HomeBadgeAction();
                titleView.addLeftAction(closeAction);
                closeAction.attachPage(page);
            }
            final IMenuAction menuAction = titleView.getAction(IMenuAction.class);
            // Reads this.page rather than the parameter, so bindPage must already have assigned
            // the field.
            if (PrefetchUrlUtils.isAuthorizeCheckEnabled(this.page.getAppId())) {
                // hasAuthorizeSetting is checked on the NORMAL executor, and the menu item is then
                // added through the UI executor so the menu is changed on the UI thread.
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.NORMAL).execute(new Runnable() {
                    @Override
                    public void run() {
                        if (NavBarController.this.page.getAppInfo().hasAuthorizeSetting()) {
                            RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (menuAction != null) {
                                        menuAction.addMenuItem(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
                                    }
                                }
                            });
                        }
                    }
                });
            } else if (!PrefetchUrlUtils.isMenuHidden(this.page.getAppId())) {
                // prepareMenu runs only for pages that are not closed; both paths then add share
                // and about.
                if (!page.isClosed()) {
                    menuAction.prepareMenu();
                    menuAction.addMenuItem(IMenuAction.MENU_TYPE.SHARE);
                    menuAction.addMenuItem(IMenuAction.MENU_TYPE.ABOUT);
                } else {
                    menuAction.addMenuItem(IMenuAction.MENU_TYPE.SHARE);
                    menuAction.addMenuItem(IMenuAction.MENU_TYPE.ABOUT);
                }
            }
        }
        IMenuAction menuAction1 = titleView.getAction(IMenuAction.class);
        // The debug item needs three things: debuggable start params, the vConsole switch, and an
        // app info that is present. The stored "show_debug_panel" flag, default false, then
        // reopens the panel on DebuggableApp instances.
        if (page.getAppInfo() != null && TriverUtils.isDebuggable(page.getAppInfo().getStartParams()) && OrangeController.isVConsoleEnabled()) {
            menuAction1.addMenuItem(IMenuAction.MENU_TYPE.DEBUG);
            if (PreferenceUtils.getBoolean("show_debug_panel", false) && this.page.getAppInfo() instanceof DebuggableApp) {
                ((DebuggableApp) this.page.getAppInfo()).setDebugPanelShown(true);
            }
        }
    }

    public void bindListeners() {
        titleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page.getAppInfo().close();
            }
        });

        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before navigating back; any failure here, such as a null
                // service, is swallowed so back() still runs.
                try {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } catch (Throwable throwable) {
                    // 忽略异常
                }
                page.getAppInfo().back();
            }
        });
        // App-info title and logo are set first; a non-empty model title below overrides that
        // title.
        if (page.getAppInfo() != null) {
            titleView.setTitle(page.getAppInfo().getTitle());
            titleView.setLogo(page.getAppInfo().getLogo());
        }
        if (page != null && page.getAppModel() != null) {
            // Status-bar text is dark unless titleStyle equals "light", so a null style also gives
            // dark text.
            StatusBarUtils.setDarkMode(getActivity(), !"light".equals(page.getAppModel().titleStyle));
            titleView.setStyle(page.getAppModel().titleStyle);
        } else {
            StatusBarUtils.setDarkMode(getActivity(), true);
            titleView.setStyle(null);
        }

        if (page.getAppModel() != null && !TextUtils.isEmpty(page.getAppModel().title)) {
            titleView.setTitle(page.getAppModel().title);
        }

        if (page.getAppModel() != null && !TextUtils.isEmpty(page.getAppModel().titleImage)) {
            TitleAction2 titleAction = getAction(TitleAction2.class);
            if (titleAction != null) {
                titleAction.setTitleImageUrl(page.getAppModel().titleImage);
            }
        }

        // Only hides the bar; a true showTitleBar does not call showTitleBar here.
        if (page.getAppModel() != null && !page.getAppModel().showTitleBar) {
            titleView.hideTitleBar(NavigatorBarAnimType.NULL);
        }

        // Colour is applied before transparency because setBackgroundColor forces alpha 255, and
        // setTransparent(true) must come last to bring it back to 0.
        applyTitleColor();

        setTransparent(page.getAppModel() != null && page.getAppModel().transparentTitle);
    }

    /**
     * Precedence is image, then colour, then white. A background of "#FF0000" with no image gives
     * red; a non-empty image is loaded asynchronously and the colour is ignored.
     */
    private void applyTitleColor() {
        String backgroundColor = null;
        String backgroundImage = null;

        if (page.getAppModel() != null) {
            backgroundColor = page.getAppModel().backgroundColor;
            backgroundImage = page.getAppModel().backgroundImage;
        }

        if (TextUtils.isEmpty(backgroundImage)) {
            if (!TextUtils.isEmpty(backgroundColor)) {
                setBackgroundColor(backgroundColor);
            } else {
                setBackgroundColor("#FFFFFF");
            }
        } else {
            loadBackgroundImage(backgroundImage);
        }
    }

    @Override
    public boolean addRightTextAction(String text, final View.OnClickListener l) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a CustomizeNavButton event typed "index" for ready pages and "subpage"
                // otherwise, then forwards to the caller's listener if it is not null.
                TriverUtils.trackEvent(page, "CustomizeNavButton", new Pair<String, String>("miniapp_object_type", page.isReady() ? "index" : "subpage"));
                if (l != null) {
                    l.onClick(v);
                }
            }
        };
        // A single ImageAction is reused, so repeated calls feed the same action instead of adding
        // more right buttons; the text is handed to loadImage.
        ImageAction imageAction = titleView.getAction(ImageAction.class);
        if (imageAction == null) {
            imageAction = new ImageAction();
            titleView.addRightAction(imageAction);
            imageAction.loadImage(text, listener);
        } else {
            imageAction.loadImage(text, listener);
        }
        return true;
    }

    @Override
    public boolean addRightDrawableAction(Drawable drawable, final View.OnClickListener l) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TriverUtils.trackEvent(page, "CustomizeNavButton", new Pair<String, String>("miniapp_object_type", page.isReady() ? "index" : "subpage"));
                if (l != null) {
                    l.onClick(v);
                }
            }
        };
        ImageAction imageAction = titleView.getAction(ImageAction.class);
        if (imageAction == null) {
            imageAction = new ImageAction();
            titleView.addRightAction(imageAction);
            imageAction.setImage(drawable, listener);
        } else {
            imageAction.setImage(drawable, listener);
        }
        return true;
    }

    @Override
    public void loadBackgroundImage(String url) {
        IImageProxy.ImageOptions options = new IImageProxy.ImageOptions();
        options.type = 1;
        RVProxy.get(IImageProxy.class).loadImage(url, options, new IImageProxy.ImageLoadCallback() {
            @Override
            public void onImageLoaded(Drawable drawable) {
                // A null result leaves the current background as it is; a drawable is applied
                // whenever the callback fires, possibly after bindPage has returned.
                if (drawable == null) {
                    return;
                }
                titleView.setTitleBarBgDrawable(drawable);
            }
        });
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        titleView.setTitleBarBgDrawable(drawable);
        // Forces full opacity so an earlier transparent or partial alpha does not hide the new
        // background.
        titleView.setTitleBarAlpha(255);
    }

    @Override
    public void setBackgroundColor(String color) {
        titleView.setTitleBarBgColor(TriverUtils.parseColor(color));
        titleView.setTitleBarAlpha(255);
    }

    @Override
    public void refreshTitleColor() {
        applyTitleColor();
    }

    @Override
    public void refreshTitleStyle() {
        // Reapplies colour and then transparency; refreshTitleColor does only the first step, so
        // with a colour background it leaves alpha at 255 even when titleTransparent is true.
        applyTitleColor();
        setTransparent(page.getAppModel() != null ? page.getAppModel().transparentTitle : false);
    }

    @Override
    public int getBarHeight() {
        return titleView.getBarHeight();
    }

    @Override
    public boolean showTitleBar(NavigatorBarAnimType animType) {
        titleView.showTitleBar(animType);
        return true;
    }

    @Override
    public boolean hideTitleBar(NavigatorBarAnimType animType) {
        titleView.hideTitleBar(animType);
        return true;
    }

    @Override
    public boolean setStyle(String style) {
        StatusBarUtils.setDarkMode(getActivity(), !"light".equals(style));
        titleView.setStyle(style);
        return true;
    }

    /**
     * Uses the title view's context when it is an Activity, otherwise the top activity from the
     * environment service.
     */
    private Activity getActivity() {
        if (titleView.getContext() instanceof Activity) {
            return (Activity) titleView.getContext();
        } else {
            return (Activity) RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
        }
    }

    @Override
    public boolean updateTitle(String title, String subtitle, String rightText, String rightIcon) {
        // A non-empty rightText wins and is used as the title image URL while title is ignored. It
        // returns false only when rightText is empty and title is null; an empty title string is
        // still set.
        if (!TextUtils.isEmpty(rightText)) {
            TitleAction2 titleAction = getAction(TitleAction2.class);
            if (titleAction != null) {
                titleAction.setTitleImageUrl(rightText);
            }
            return true;
        } else if (title != null) {
            titleView.setTitle(title);
            return true;
        }
        return false;
    }

    @Override
    public boolean updateTitleAndIcon(String title, String subtitle, Drawable logo, String desc) {
        // A non-null logo wins over the title and returns true even if no TitleAction2 exists.
        if (logo != null) {
            TitleAction2 titleAction = getAction(TitleAction2.class);
            if (titleAction != null) {
                titleAction.setTitleImage(logo);
            }
            return true;
        } else if (title != null) {
            titleView.setTitle(title);
            return true;
        }
        return false;
    }

    @Override
    public long getBackgroundColor() {
        // The int colour is widened to long, so opaque white 0xFFFFFFFF comes back as -1. Image or
        // other non-colour backgrounds return 0.
        if (titleView.getContentBgDrawable() instanceof ColorDrawable) {
            return ((ColorDrawable) titleView.getContentBgDrawable()).getColor();
        }
        return 0;
    }

    @Override
    public boolean setLogo(String logo) {
        titleView.setLogo(logo);
        return true;
    }

    @Override
    public void onShow() {
        titleView.onShow();
        // Restores the id that onHide removed, if it was present then.
        if (page != null && wasMenuShown) {
            menuShownIds.add(page.getAppInfo().getId());
        }
    }

    @Override
    public boolean setTransparent(boolean transparent) {
        // Transparent means alpha 0 plus a colour of 0 on the view; opaque means alpha 255 plus
        // the white colour resource.
        if (transparent) {
            titleView.setTitleBarAlpha(0);
            titleView.setBackgroundColor(0);
        } else {
            titleView.setTitleBarAlpha(255);
            titleView.setBackgroundResource(android.R.color.white);
        }
        titleTransparent = transparent;
        return true;
    }

    /**
     * Integer arithmetic truncates: 50 gives 12750/100 = 127 and 100 gives 255; values outside 0
     * to 100 are passed on without clamping.
     */
    @Override
    public boolean setTitleAlpha(int alphaPercent) {
        // The percentage is scaled to the 0-255 range. Elsewhere in this class setTitleBarAlpha
        // receives 0 and 255.
        titleView.setTitleBarAlpha(alphaPercent * 255 / 100);
        return true;
    }

    @Override
    public void onHide() {
        titleView.onHide();
        // Records whether the id was present and then removes it, so onShow can add it back.
        if (page != null) {
            wasMenuShown = menuShownIds.contains(page.getAppInfo().getId());
            menuShownIds.remove(page.getAppInfo().getId());
        }
    }

    @Override
    public boolean isTransparent() {
        return titleTransparent;
    }

    @Override
    public View getContainerView() {
        return titleContainer;
    }

    @Override
    public <T> T getAction(Class<T> clazz) {
        // Returns null when there is no title view.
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
    public boolean handleCommand(String command, Map<String, Object> params) {
        return false;
    }

    @Override
    public boolean shouldInterceptBack() {
        return false;
    }

    @Override
    public boolean shouldInterceptEvent(String eventName) {
        return false;
    }

    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public boolean isCustomMode() {
        return false;
    }

    @Override
    public void onExit() {

    }
}
