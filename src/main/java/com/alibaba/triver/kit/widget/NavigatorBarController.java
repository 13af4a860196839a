/*
 * Builds and drives a page's navigation title bar: it owns a TRiverTitleView, fills its left,
 * center and right slots with actions, and applies the page's bar config to it. The constructors
 * prepare the view and add a menu frame. addAction must then be called with the page: it stores
 * the page, binds the existing actions, adds the page-specific ones and applies title, style,
 * background, transparency and any pending bar event. Most later NavBarController calls read the
 * stored page, so they assume addAction has already run. Every method first checks the static
 * $ipChange field; when it holds an IpChange, the call goes to its ipc$dispatch with a signature
 * string and the method's own body is skipped.
 */
package com.alibaba.triver.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.model.BarEvent;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.proxy.ConfirmOrderProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.ApiBackAction;
import com.alibaba.triver.kit.api.widget.action.ApiCloseAction;
import com.alibaba.triver.kit.api.widget.action.ApiMenuAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.widget.action.AttentionAction;
import com.alibaba.triver.kit.widget.action.BackAction;
import com.alibaba.triver.kit.widget.action.BackHomeAction;
import com.alibaba.triver.kit.widget.action.MenuButtonAction;
import com.alibaba.triver.kit.widget.action.PriMenuFrame;
import com.alibaba.triver.kit.widget.action.TitleAction;
import com.alibaba.triver.kit.widget.action.TitleAction2;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.Map;

import app.core.AppUtils;
import app.core.NavBarAction;
import app.core.NavBarController;
import app.core.StatusBarUtils;
import app.core.UrlChecker;

public class NavigatorBarController implements NavBarController {
    /**
     * Checked at the top of every method, including the anonymous listeners, which declare their
     * own. While it is null, instanceof is false and the normal body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set only by addAction. configureActions, applyPageConfig, setVisible, resetActions and the
     * click listeners dereference it without a null check, so addAction has to run before them.
     */
    public AppContext2 page;
    public TRiverTitleView titleView;
    /**
     * Written by setVisible and returned by isBarVisible. It is true when the bar was last made
     * see-through.
     */
    public boolean transparent;
    public Context context;

    /**
     * Builds a fresh title view for the context, then installs the starting actions. This only
     * works after titleView is assigned.
     */
    public NavigatorBarController(Context context) {
        this.context = context;
        titleView = new TRiverTitleView(context);
        initActions();
    }

    /**
     * Reuses an existing title view. All four action groups are emptied first, so initActions does
     * not stack a second menu frame or back button on top of old ones.
     */
    public NavigatorBarController(TRiverTitleView widget) {
        this.titleView = widget;
        this.context = titleView.getContext();

        titleView.clearLeftActions();
        titleView.clearBottomAction();
        titleView.clearCenterActions();
        titleView.clearRightActions();

        initActions();
    }

    /**
     * Installs the actions every page needs before a page is known. They get bound later by the
     * loop in addAction.
     */
    public void initActions() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        // configureActions fetches this PriMenuFrame with getAction and calls it without a null
        // check, so it must always be added here.
        titleView.addRightAction(new PriMenuFrame(titleView));

        // A page opened with the push-in flag gets its back button here. configureActions then
        // skips its own back button and tab title, which avoids a second back button.
        if (isWmlPushIn()) {
            titleView.addLeftAction(new BackAction());
        }
    }

    /**
     * Reads the boolean intent extra "_wml_push_in" of the hosting Activity. Any other kind of
     * context, such as an application context, counts as not pushed in.
     */
    private boolean isWmlPushIn() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("p.()Z", new Object[]{this})).booleanValue();
        }
        if (context instanceof Activity) {
            return ((Activity) context).getIntent().getBooleanExtra("_wml_push_in", false);
        } else {
            return false;
        }
    }

    /**
     * All three conditions must hold: the common config group has favor_enable exactly "true", the
     * page context allows favor, and the page is a mini app. It reads the page field, so it is
     * only called after addAction has stored it.
     */
    private boolean isFavorEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("q.()Z", new Object[]{this})).booleanValue();
        }
        // A missing or empty config group turns the feature off before the page is touched.
        Map<String, String> sectionMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("group_windmill_common");
        if (sectionMap == null || sectionMap.isEmpty()) {
            return false;
        }
        // The && short-circuits, so the page is only queried when the flag is "true". A value such
        // as "TRUE" does not match.
        return TextUtils.equals(sectionMap.get("favor_enable"), "true") && page.getPageContext().isFavorAllowed() && page.isMiniApp();
    }

    /**
     * Entry point that ties the bar to a page; the order of the steps below matters.
     */
    @Override
    public void addAction(final AppContext2 page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/a;)V", new Object[]{this, page});
            return;
        }
        // Stored first because configureActions and applyPageConfig read this.page rather than
        // their argument.
        this.page = page;

        // Binds the actions created by initActions, the menu frame and a possible push-in back
        // button, to the page. Actions added later in configureActions bind themselves when they
        // are created.
        for (NavBarAction action : titleView.getActions()) {
            action.setAction(page);
        }

        configureActions(page);

        // Runs last so that the title, style and visibility settings apply to the full set of
        // actions.
        applyPageConfig();
    }

    /**
     * Chooses the layout. A tab page that was not pushed in gets a compact title on the left and a
     * share/about menu. Any other page gets a centered title and a menu that depends on its URL
     * and on whether it has a parent. The about and settings branches read this.page, so addAction
     * must have set it.
     */
    public void configureActions(AppContext2 page) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/kit/api/a;)V", new Object[]{this, page});
        } else if (page.isTabMode() && !isWmlPushIn()) {
            TitleAction2 titleAction2 = new TitleAction2();
            titleAction2.setAction(page);
            titleView.addLeftAction(titleAction2);
            PriMenuFrame priMenuFrame = titleView.getAction(PriMenuFrame.class);
            priMenuFrame.addMenuType(IMenuAction.MENU_TYPE.SHARE);
            priMenuFrame.addMenuType(IMenuAction.MENU_TYPE.ABOUT);
            // With favor enabled, an AttentionAction shares the right side. Otherwise the title is
            // made non-compact to use the room.
            if (isFavorEnabled()) {
                titleView.addRightAction(new AttentionAction(page));
            } else {
                titleAction2.setCompact(false);
            }
        } else {
            TitleAction titleAction = new TitleAction();
            titleAction.setAction(page);
            // Only child pages get a back button, and only when initActions has not already added
            // one for a push-in page.
            if (page.hasParent() && !isWmlPushIn()) {
                BackAction backAction = new BackAction();
                backAction.setAction(page);
                titleView.addLeftAction(backAction);
            }
            PriMenuFrame priMenuFrame = titleView.getAction(PriMenuFrame.class);
            // On an about page the menu only gains an authorize-setting entry, if the page context
            // enables it. The title action is never placed in the view here.
            if (UrlChecker.isAboutUrl(this.page.getUrl())) {
                if (this.page.getPageContext().isAuthorizeSettingEnabled()) {
                    priMenuFrame.addMenuType(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
                }
            } else if (UrlChecker.isSettingsUrl(this.page.getUrl())) {
                priMenuFrame.addMenuType(IMenuAction.MENU_TYPE.HOME);
                titleView.addCenterAction(titleAction, 2);
            } else if (!page.hasParent()) {
                priMenuFrame.clearMenuTypes();
                priMenuFrame.addMenuType(IMenuAction.MENU_TYPE.HOME);
                priMenuFrame.addMenuType(IMenuAction.MENU_TYPE.SHARE);
                priMenuFrame.addMenuType(IMenuAction.MENU_TYPE.ABOUT);
                if (page.getConfig() != null && page.getConfig().showTitle) {
                    titleView.addCenterAction(titleAction, 2);
                }
            } else {
                // A child page adds the same three entries without clearing first. Its title
                // follows the same showTitle rule.
                priMenuFrame.addMenuType(IMenuAction.MENU_TYPE.HOME);
                priMenuFrame.addMenuType(IMenuAction.MENU_TYPE.SHARE);
                priMenuFrame.addMenuType(IMenuAction.MENU_TYPE.ABOUT);
                if (page.getConfig() != null && page.getConfig().showTitle) {
                    titleView.addCenterAction(titleAction, 2);
                }
            }
        }
    }

    /**
     * Applies the page's bar settings in a fixed order. The title is set from the page context,
     * then overridden by the config title. The style and status bar are set next, then the button
     * visibility, tag, background and transparency. Any pending bar event is sent last.
     */
    private void applyPageConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("r.()V", new Object[]{this});
            return;
        }
        // Close and back are both forwarded to the page context, and the listeners read the page
        // field when they are clicked.
        titleView.setOnCloseClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    NavigatorBarController.this.page.getPageContext().close();
                }
            }
        });
        titleView.setOnBackClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                // Hides the soft keyboard before going back, and ignores any error from doing so,
                // so the back navigation still runs.
                try {
                    ((InputMethodManager) NavigatorBarController.this.context.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Throwable th) {
                }
                NavigatorBarController.this.page.getPageContext().back();
            }
        });
        if (this.page.getPageContext() != null) {
            titleView.setTitle(this.page.getPageContext().getTitle());
            titleView.setLogo(this.page.getPageContext().getLogo());
        }
        // Dark status bar icons are chosen only when the config style is exactly "dark". With no
        // config, the style resets to null and the icons are light. The casts need the view's
        // context to be an Activity.
        if (this.page == null || this.page.getConfig() == null) {
            StatusBarUtils.setDarkMode((Activity) titleView.getContext(), false);
            titleView.setStyle(null);
        } else {
            StatusBarUtils.setDarkMode((Activity) titleView.getContext(), "dark".equals(this.page.getConfig().style));
            titleView.setStyle(this.page.getConfig().style);
        }
        // Tab pages keep the page-context title, because their title lives in TitleAction2.
        if (!(this.page.getConfig() == null || this.page.getConfig().title == null || this.page.isTabMode())) {
            titleView.setTitle(this.page.getConfig().title);
        }
        // Button visibility follows the config only for pages that are not mini apps, or whose app
        // type string is "13". In those cases, 8 (View.GONE) hides a button and 0 (View.VISIBLE)
        // shows it. Having no config hides both.
        if (!this.page.isMiniApp() || "13".equals(this.page.getPageContext().getAppType())) {
            ApiBackAction action = titleView.getAction(ApiBackAction.class);
            if (action != null) {
                action.setVisibility((this.page.getConfig() == null || !this.page.getConfig().showBackButton) ? 8 : 0);
            }
            ApiMenuAction action2 = titleView.getAction(ApiMenuAction.class);
            if (action2 != null) {
                action2.setVisibility((this.page.getConfig() == null || !this.page.getConfig().showMenuButton) ? 8 : 0);
            }
        }
        titleView.setTag(this.page.getConfig() == null ? null : this.page.getConfig().tag);
        updateTitle();
        // Without a config the bar is made opaque, but only if a config with showTitle exists;
        // since there is none, setVisible falls back to transparent anyway.
        setVisible(this.page.getConfig() == null ? false : this.page.getConfig().transparentTitle);
        // A BarEvent extension attached to the page context is replayed through sendEvent. For
        // example, an event named "share" adds the share button.
        BarEvent event = this.page.getPageContext().getExtension(BarEvent.class);
        if (event != null) {
            sendEvent(event.getName(), event.getParams());
        }
    }

    // Uses the configured background image if there is one, otherwise the background colour.
    private void updateTitle() {
        String logo = null;
        String title = null;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("s.()V", new Object[]{this});
            return;
        }
        // Despite their names, logo holds the background colour and title holds the background
        // image address from the config.
        if (this.page.getConfig() != null) {
            logo = this.page.getConfig().backgroundColor;
            title = this.page.getConfig().backgroundImage;
        }
        // Example: with an empty image and colour "#FF0000", setLogo paints the bar red. With
        // neither set, setLogo falls back to grey "#999999".
        if (TextUtils.isEmpty(title)) {
            setLogo(logo);
        } else {
            setTitle(title);
        }
    }

    /**
     * Without a dispatch handler this adds nothing and reports false. addButton below behaves the
     * same way.
     */
    @Override
    public boolean addTextButton(String text, View.OnClickListener clickListener) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Landroid/view/View$OnClickListener;)Z", new Object[]{this, text, clickListener})).booleanValue() : false;
    }

    @Override
    public boolean addButton(Drawable icon, View.OnClickListener clickListener) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;Landroid/view/View$OnClickListener;)Z", new Object[]{this, icon, clickListener})).booleanValue() : false;
    }

    /**
     * Adds a named button to the right side. It only recognises "share", "cart" and "service"; any
     * other name returns false. It also returns false when no page is bound yet or the page is in
     * tab mode.
     */
    @Override
    public boolean sendEvent(String s, final Map<String, Object> params) {
        IpChange ipChange = $ipChange;
        boolean z = false;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Z", new Object[]{this, s, params})).booleanValue();
        } else if (this.page == null || this.page.isTabMode()) {
            return false;
        } else {
            // Each recognised name reuses the single MenuButtonAction on the right, creating it
            // only on first use, so the buttons never pile up as separate actions.
            if (TextUtils.equals(s, "share")) {
                MenuButtonAction action = this.titleView.getAction(MenuButtonAction.class);
                if (action == null) {
                    action = new MenuButtonAction();
                    this.titleView.addRightAction(action);
                }
                action.setButton(R.string.triver_share, new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View view) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        } else if (NavigatorBarController.this.page != null) {
                            // Tapping share notifies the page with an "onShare" event that carries
                            // an empty JSON object.
                            NavigatorBarController.this.page.getPageContext().sendEvent("onShare", new JSONObject());
                        }
                    }
                });
                z = true;
            } else if (TextUtils.equals(s, "cart")) {
                MenuButtonAction action4 = this.titleView.getAction(MenuButtonAction.class);
                if (action4 == null) {
                    action4 = new MenuButtonAction();
                    this.titleView.addRightAction(action4);
                }
                action4.setButton(R.string.triver_cart, new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View view) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }
                        // Tags the caller's params with the current app id, or a fresh object when
                        // params is null, and then asks the ConfirmOrderProxy extension point to
                        // create its handler. The service button below does the same.
                        Map<String, Object> map = params;
                        (map == null ? new JSONObject() : map).put("fromAppId", NavigatorBarController.this.page.getPageContext().getAppId());
                        ExtensionPoint.as(ConfirmOrderProxy.class).create();
                    }
                });
                z = true;
            } else if (TextUtils.equals(s, "service")) {
                MenuButtonAction action6 = this.titleView.getAction(MenuButtonAction.class);
                if (action6 == null) {
                    action6 = new MenuButtonAction();
                    this.titleView.addRightAction(action6);
                }
                action6.setButton(R.string.triver_service, new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View view) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 instanceof IpChange) {
                            ipChange2.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            return;
                        }
                        Map<String, Object> map = params;
                        (map == null ? new JSONObject() : map).put("fromAppId", NavigatorBarController.this.page.getPageContext().getAppId());
                        ExtensionPoint.as(ConfirmOrderProxy.class).create();
                    }
                });
                // Returns true directly, which gives the same result as setting z.
                return true;
            }
            return z;
        }
    }

    // Loads the image at the given address and uses it as the title bar background.
    @Override
    public void setTitle(String icon) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, icon});
            return;
        }
        // Mode 1 is passed to the image proxy unchanged. Loading happens through the callback, so
        // the background changes only once the image arrives.
        IImageProxy.ImageOptions options = new IImageProxy.ImageOptions();
        options.mode = 1;
        RVProxy.get(IImageProxy.class).loadImage(icon, options, new IImageProxy.ImageCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onImageLoaded(Drawable drawable) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
                } else if (drawable != null) {
                    NavigatorBarController.this.titleView.setTitleBarBgDrawable(drawable);
                }
            }
        });
    }

    /**
     * Sets the background drawable directly, with no loading step.
     */
    @Override
    public void setBackground2(Drawable drawable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, drawable});
        } else {
            this.titleView.setTitleBarBgDrawable(drawable);
        }
    }

    // Sets the title bar background colour, grey when none is given.
    @Override
    public void setLogo(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, s});
            return;
        }
        // Both null and "" fall back to grey before the colour is parsed.
        if (TextUtils.isEmpty(s)) {
            s = "#999999";
        }
        this.titleView.setTitleBarBgColor(AppUtils.parseColor(s));
    }

    /**
     * Only the background is re-applied from the config; no actions are removed.
     */
    @Override
    public void clearActions() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            updateTitle();
        }
    }

    /**
     * Re-applies the background and the transparency from the config. It reads this.page, so
     * addAction must come first.
     */
    @Override
    public void resetActions() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        updateTitle();
        setVisible(this.page.getConfig() == null ? false : this.page.getConfig().transparentTitle);
    }

    @Override
    public int getHeight() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue() : this.titleView.getBarHeight();
    }

    /**
     * Without a dispatch handler this and setAnimTypeOnBack only report false.
     */
    @Override
    public boolean setAnimType(NavigatorBarAnimType type) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/model/NavigatorBarAnimType;)Z", new Object[]{this, type})).booleanValue() : false;
    }

    @Override
    public boolean setAnimTypeOnBack(NavigatorBarAnimType type) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/kit/api/model/NavigatorBarAnimType;)Z", new Object[]{this, type})).booleanValue() : false;
    }

    /**
     * Applies a style name to the title view and uses dark status bar icons only for "dark". It
     * always reports true.
     */
    @Override
    public boolean setSubtitle(String subtitleColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Z", new Object[]{this, subtitleColor})).booleanValue();
        }
        StatusBarUtils.setDarkMode((Activity) titleView.getContext(), "dark".equals(subtitleColor));
        titleView.setStyle(subtitleColor);
        return true;
    }

    /**
     * Mini apps are refused. For other pages only the title text changes, and icon, url and
     * isRedirect are not used.
     */
    @Override
    public boolean addMenuItemByUrl(String title, String icon, String url, String isRedirect) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, title, icon, url, isRedirect})).booleanValue();
        }
        if (page.isMiniApp()) {
            return false;
        }
        this.titleView.setTitle(title);
        return true;
    }

    /**
     * A null title or a mini app is refused with false. Otherwise the title text is set and the
     * drawable and event name are not used.
     */
    @Override
    public boolean addMenuItem(String title, String icon, Drawable drawable, String eventName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Landroid/graphics/drawable/Drawable;Ljava/lang/String;)Z", new Object[]{this, title, icon, drawable, eventName})).booleanValue();
        }
        if (title == null || this.page.isMiniApp()) {
            return false;
        }
        this.titleView.setTitle(title);
        return true;
    }

    // Returns the content background colour, or 0 when it is not a plain colour.
    @Override
    public long getDuration() {
        IpChange ipChange = $ipChange;
        // The colour int is widened to a long and keeps its sign, so opaque white 0xFFFFFFFF comes
        // back as -1.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("d.()J", new Object[]{this})).longValue() : this.titleView.getContentBgDrawable() instanceof ColorDrawable ? (long) ((ColorDrawable) this.titleView.getContentBgDrawable()).getColor() : 0;
    }

    /**
     * Sets the given string as the title view's logo and always reports true.
     */
    @Override
    public boolean hasMenuItem(String icon) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Z", new Object[]{this, icon})).booleanValue();
        }
        this.titleView.setLogo(icon);
        return true;
    }

    /**
     * Without a dispatch handler isShowing and isTransparent always report false, and getLeftView
     * returns null.
     */
    @Override
    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this})).booleanValue() : false;
    }

    @Override
    public boolean isTransparent() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue() : false;
    }

    @Override
    public View getLeftView() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("g.()Landroid/view/View;", new Object[]{this}) : null;
    }

    /**
     * Delegates to the view; hideBar is the matching call.
     */
    @Override
    public void showBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else {
            this.titleView.onShow();
        }
    }

    // true makes the title bar transparent, false makes it opaque white where allowed.
    @Override
    public boolean setVisible(boolean visible) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Z)Z", new Object[]{this, Boolean.valueOf(visible)})).booleanValue();
        }
        // In tab mode the flag follows the argument directly. For other pages the bar is also
        // forced transparent when there is no config or showTitle is off. Example: showTitle true
        // with visible false gives a white bar at alpha 255 and transparent false.
        if (this.page.isTabMode()) {
            this.transparent = visible;
            if (visible) {
                this.titleView.setTitleBarAlpha(0);
                this.titleView.setBackgroundColor(0);
            } else {
                this.titleView.setBackgroundResource(android.R.color.white);
                this.titleView.setTitleBarAlpha(255);
            }
        } else if (this.page.getConfig() == null || !this.page.getConfig().showTitle || visible) {
            this.titleView.setTitleBarAlpha(0);
            this.titleView.setBackgroundColor(0);
            this.transparent = true;
        } else {
            this.titleView.setBackgroundResource(android.R.color.white);
            this.titleView.setTitleBarAlpha(255);
            this.transparent = false;
        }
        return true;
    }

    /**
     * Used as an alpha value rather than a colour. It is applied only while the view background is
     * a ColorDrawable of colour 0, as setVisible(true) leaves it. Example: after setVisible(true),
     * a call with 128 gives a half-faded bar, while the white background from setVisible(false)
     * makes the call do nothing. It reports true in both cases.
     */
    @Override
    public boolean setBackgroundColor(int color) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, Integer.valueOf(color)})).booleanValue();
        }
        if ((this.titleView.getBackground() instanceof ColorDrawable) && ((ColorDrawable) this.titleView.getBackground()).getColor() == 0) {
            this.titleView.setTitleBarAlpha(color);
        }
        return true;
    }

    /**
     * Only for a root page that is not a tab page: the close action, if present, is removed and a
     * BackHomeAction bound to the page is added on the left, returning true. Every other case
     * changes nothing and returns false.
     */
    @Override
    public boolean isAnimating() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue();
        }
        if (this.page == null || this.page.isTabMode() || this.page.hasParent()) {
            return false;
        }
        ApiCloseAction apiCloseAction = this.titleView.getAction(ApiCloseAction.class);
        if (apiCloseAction != null) {
            this.titleView.removeAction((NavBarAction) apiCloseAction);
        }
        BackHomeAction backHomeAction = new BackHomeAction();
        backHomeAction.setAction(this.page);
        this.titleView.addLeftAction(backHomeAction);
        return true;
    }

    /**
     * Without a dispatch handler this reports false for any name.
     */
    @Override
    public boolean hasButton(String name) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Z", new Object[]{this, name})).booleanValue() : false;
    }

    @Override
    public void hideBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
        } else {
            this.titleView.onHide();
        }
    }

    /**
     * Returns the transparency flag last written by setVisible, not whether the bar is shown.
     */
    @Override
    public boolean isBarVisible() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("k.()Z", new Object[]{this})).booleanValue() : this.transparent;
    }

    /**
     * Returns the whole title view.
     */
    @Override
    public View getRightView() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("l.()Landroid/view/View;", new Object[]{this}) : this.titleView;
    }

    /**
     * Adds an AttentionAction when the common config's favor_enable is "true", a page is bound,
     * and it is a mini app. Unlike isFavorEnabled, the page context's favor permission is not
     * consulted.
     */
    @Override
    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }
        Map<String, String> sectionMap = RVProxy.get(IConfigProxy.class).getConfigsByGroup("group_windmill_common");
        if (sectionMap != null && !sectionMap.isEmpty() && this.page != null && TextUtils.equals(sectionMap.get("favor_enable"), "true") && this.page.isMiniApp()) {
            this.titleView.addRightAction(new AttentionAction(this.page));
        }
    }

    /**
     * Looks up an action of the given class in the title view. It returns null when there is no
     * title view.
     */
    @Override
    public <T> T getAction(Class<T> cls) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (T) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, cls}) : this.titleView != null ? this.titleView.getAction(cls) : null;
    }

    /**
     * Destroys the title view when there is one; a null title view is skipped.
     */
    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
        } else if (this.titleView != null) {
            this.titleView.onDestroy();
        }
    }
}
