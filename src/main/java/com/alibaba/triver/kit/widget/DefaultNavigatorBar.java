/*
 * Drives a TRiverTitleView as the navigation bar of one mini-app page. Construction puts a back
 * action on the left and a more action on the right. addAction then binds each action to a page,
 * fills the menu and styles the bar from the page config. A static set of app ids, shared by every
 * instance, decides whether non-home pages get a badge action: hideBar takes the current app id
 * out and remembers whether it was there, and showBar puts it back. Most other interface methods
 * delegate to the title view or return fixed values. Methods that read pageContext need addAction
 * to have run first.
 */
package com.alibaba.triver.kit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.api.widget.action.ITitleAction;
import com.alibaba.triver.kit.widget.action.BackAction2;
import com.alibaba.triver.kit.widget.action.BadgeAction;
import com.alibaba.triver.kit.widget.action.CustomButtonAction;
import com.alibaba.triver.kit.widget.action.MoreAction;
import com.alibaba.triver.kit.widget.action.TitleAction3;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.core.AppUtils;
import app.core.NavBarAction;
import app.core.NavBarController;
import app.core.StatusBarUtils;
import app.core.UrlChecker;

public class DefaultNavigatorBar implements NavBarController {
    // ids of the apps whose non-home pages show the badge action
    public static Set<String> pageKeys = new HashSet<>();
    /**
     * Written only by setVisible and returned by isBarVisible, so it reflects the last
     * transparency request.
     */
    public boolean transparent;
    public Context context;
    public AppContext2 pageContext;
    public TRiverTitleView titleView;
    // whether the app id was in pageKeys when the bar was last hidden
    public boolean shownBefore;

    public DefaultNavigatorBar(Context context) {
        this.context = context;
        titleView = new TRiverTitleView(this.context);
        initActions();
    }

    /**
     * Clears all four action areas of the supplied view so that initActions does not stack a
     * second back and more action onto ones already there.
     */
    public DefaultNavigatorBar(TRiverTitleView titleView) {
        this.context = titleView.getContext();
        this.titleView = titleView;
        this.titleView.clearLeftActions();
        this.titleView.clearRightActions();
        this.titleView.clearBottomAction();
        this.titleView.clearCenterActions();
        initActions();
    }

    public void initActions() {
        titleView.addLeftAction(new BackAction2());
        titleView.addRightAction(new MoreAction(titleView));
    };

    @Override
    public void addAction(final AppContext2 page) {
        pageContext = page;
        // Only actions present at this point are bound here; the actions that updateMenu adds
        // afterwards call setAction themselves.
        for (NavBarAction action: titleView.getActions()) {
            action.setAction(page);
        }
        updateMenu(page);
        setupTitleBar();
    }

    /**
     * On a home page the app id leaves pageKeys, so the app's later first pages show no badge. On
     * other pages a badge is added when the page is not the first page or the id is already
     * recorded. Recording the id means that a later first page of the same app also gets the badge
     * until a home page removes it.
     */
    public void updateMenu(AppContext2 page) {
        if (page.isHomePage()) {
            TitleAction3 action = new TitleAction3(titleView);
            action.setAction(page);
            titleView.addLeftAction(action);
            pageKeys.remove(page.getApp().getAppId());
            // Expects the title view to hold an IMenuAction; share and about are added on top of
            // whatever menus it already has.
            IMenuAction menuAction = titleView.getAction(IMenuAction.class);
            menuAction.addMenu(IMenuAction.MENU_TYPE.SHARE);
            menuAction.addMenu(IMenuAction.MENU_TYPE.ABOUT);
        } else {
            if (!page.isFirstPage() || pageKeys.contains(page.getApp().getAppId())) {
                pageKeys.add(page.getApp().getAppId());
                BadgeAction badgeAction = new BadgeAction();
                titleView.addLeftAction(badgeAction);
                badgeAction.setAction(page);
            }
            IMenuAction menuAction = titleView.getAction(IMenuAction.class);
            // pageContext is the same page here because addAction assigns it before calling this
            // method. An about page only gains the authorize-setting entry, and only when the app
            // has one. A settings page leaves the menu untouched.
            if (UrlChecker.isAboutUrl(pageContext.getPageUrl())) {
                if (pageContext.getApp().hasAuthorizeSetting()) {
                    menuAction.addMenu(IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
                }
            } else if (UrlChecker.isSettingsUrl(pageContext.getPageUrl())) {
                ;
            } else {
                // Non-first pages reset the menu before adding share and about. The first page
                // adds them to the existing entries.
                if (!page.isFirstPage()) {
                    menuAction.resetMenus();
                    menuAction.addMenu(IMenuAction.MENU_TYPE.SHARE);
                    menuAction.addMenu(IMenuAction.MENU_TYPE.ABOUT);
                } else {
                    menuAction.addMenu(IMenuAction.MENU_TYPE.SHARE);
                    menuAction.addMenu(IMenuAction.MENU_TYPE.ABOUT);
                }
            }
        }
    }

    public void setupTitleBar() {
        // Both listeners read pageContext at click time, so they act on whichever page was bound
        // most recently.
        titleView.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageContext.getApp().close();
            }
        });
        titleView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide the soft keyboard before going back
                try {
                    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } catch (Throwable e) {}


                pageContext.getApp().back();
            }
        });
        if (pageContext.getApp() != null) {
            titleView.setTitle(pageContext.getApp().getAppName());
            titleView.setLogo(pageContext.getApp().getAppLogo());
        }
        // Only the style "light" turns dark status-bar mode off. Null, "dark" or any other value
        // turns it on, and no config counts as dark with a null style.
        if (pageContext != null && pageContext.getPageConfig() != null) {
            StatusBarUtils.setDarkMode(getActivity(), !"light".equals(pageContext.getPageConfig().titleBarStyle));
            titleView.setStyle(pageContext.getPageConfig().titleBarStyle);
        } else {
            StatusBarUtils.setDarkMode(getActivity(), true);
            titleView.setStyle(null);
        }
        // A title in the page config replaces the app name set just above.
        if (pageContext.getPageConfig() != null && pageContext.getPageConfig().title != null) {
            titleView.setTitle(pageContext.getPageConfig().title);
        }
        if (pageContext.getPageConfig() != null && !TextUtils.isEmpty(pageContext.getPageConfig().titleImage)) {
            final ITitleAction titleAction = getAction(ITitleAction.class);
            if (titleAction != null) {
                titleAction.setTitleImageUrl(pageContext.getPageConfig().titleImage);
            }
        }
        // Hidden with NulL animation type when the config turns the bar off.
        if (pageContext.getPageConfig() != null && !pageContext.getPageConfig().showTitleBar) {
            titleView.hideTitleBar(NavigatorBarAnimType.NULL);
        }

        // setVisible runs after applyTitleInfo because setLogo forces alpha 255. Running it last
        // lets a transparent config end with alpha 0.
        applyTitleInfo();

        setVisible(pageContext.getPageConfig() != null && pageContext.getPageConfig().transparentTitle);

    }

    /**
     * A non-empty backgroundImage wins and is loaded through setTitle. Otherwise backgroundColor
     * goes to setLogo, which receives null when there is no config.
     */
    private void applyTitleInfo() {
        String logo = null;
        String title = null;
        if (pageContext.getPageConfig() != null) {
            logo = pageContext.getPageConfig().backgroundColor;
            title = pageContext.getPageConfig().backgroundImage;
        }
        if (TextUtils.isEmpty(title)) {
            setLogo(logo);
        } else {
            setTitle(title);
        }

    }

    @Override
    public boolean addTextButton(String text, final View.OnClickListener listener) {
        // Each click is tracked with type "index" on the home page and "subpage" otherwise, then
        // forwarded. A null listener only tracks the click.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.trackButtonHit(pageContext, "CustomizeNavButton",
                        new Pair<String, String>("miniapp_object_type", pageContext.isHomePage() ? "index" : "subpage"));
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        };
        // Only one CustomButtonAction is kept: a later call replaces its button instead of adding
        // a second action.
        CustomButtonAction action = titleView.getAction(CustomButtonAction.class);
        if (action == null) {
            action = new CustomButtonAction();
            titleView.addRightAction(action);
            action.setTextButton(text, clickListener);
        } else {
            action.setTextButton(text, clickListener);
        }
        return true;
    }

    @Override
    public boolean addButton(Drawable drawable, final View.OnClickListener listener) {
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.trackButtonHit(pageContext, "CustomizeNavButton",
                        new Pair<String, String>("miniapp_object_type", pageContext.isHomePage() ? "index" : "subpage"));
                if (listener != null) {
                    listener.onClick(view);
                }
            }
        };
        // Same reuse rule as addTextButton, with an icon in place of text.
        CustomButtonAction action = titleView.getAction(CustomButtonAction.class);
        if (action == null) {
            action = new CustomButtonAction();
            titleView.addRightAction(action);
            action.setIconButton(drawable, clickListener);
        } else {
            action.setIconButton(drawable, clickListener);
        }
        return true;    }

    @Override
    public boolean sendEvent(String eventId, Map<String, Object> eventParams) {
        return false;
    }

    @Override
    public void setTitle(String title) {
        // Treats the string as an image location for the image proxy with mode 1. Only a non-null
        // loaded drawable replaces the bar background; a failed load leaves the background as it
        // was.
        IImageProxy.ImageOptions options = new IImageProxy.ImageOptions();
        options.mode = 1;
        RVProxy.get(IImageProxy.class).loadImage(title, options, new IImageProxy.ImageListener() {
            @Override
            public void onImageLoaded(Drawable drawable) {
                if (drawable != null) {
                    titleView.setTitleBarBgDrawable(drawable);
                }
            }
        });
    }

    @Override
    public void setBackground2(Drawable drawable) {
        // Alpha is forced to 255 so the new background shows even after the bar was made
        // transparent.
        titleView.setTitleBarBgDrawable(drawable);
        titleView.setTitleBarAlpha(255);
    }

    @Override
    public void setLogo(String color) {
        // Parses the colour string with AppUtils and makes the bar fully opaque.
        titleView.setTitleBarBgColor(AppUtils.parseColor(color));
        titleView.setTitleBarAlpha(255);
    }

    @Override
    public void clearActions() {
        // Removes no actions; it only reapplies the configured background.
        applyTitleInfo();
    }

    @Override
    public void resetActions() {
        applyTitleInfo();
        // Also reapplies transparency, and falls back to opaque when the page has no config.
        setVisible(pageContext.getPageConfig() != null ? pageContext.getPageConfig().transparentTitle : false);
    }

    @Override
    public int getHeight() {
        return titleView.getBarHeight();
    }

    @Override
    public boolean setAnimType(NavigatorBarAnimType animType) {
        titleView.showTitleBar(animType);
        return true;
    }

    @Override
    public boolean setAnimTypeOnBack(NavigatorBarAnimType animType) {
        titleView.hideTitleBar(animType);
        return true;
    }

    @Override
    public boolean setSubtitle(final String type) {
        // Same rule as setupTitleBar: only "light" turns dark status-bar mode off.
        StatusBarUtils.setDarkMode(getActivity(), !"light".equals(type));
        titleView.setStyle(type);
        return true;
    }

    private Activity getActivity() {
        // Uses the title view's own context when it is an Activity. Otherwise it asks the
        // environment service for the top activity.
        return titleView.getContext() instanceof Activity ? (Activity) titleView.getContext() :
                RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
    }

    @Override
    public boolean addMenuItemByUrl(String sort, String preText, String url, String rawMenu) {
        // A non-empty url sets the title image and otherwise sort becomes the title text. Example:
        // url "" and sort "Home" set the title to "Home" and return true; url null and sort null
        // return false.
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            ITitleAction titleAction = getAction(ITitleAction.class);
            if (titleAction != null) {
                titleAction.setTitleImageUrl(url);
            }
            result = true;
        } else if (sort != null) {
            titleView.setTitle(sort);
            result = true;
        }

        return result;
    }

    @Override
    public boolean addMenuItem(String name, String param, Drawable drawable, String rawMenu) {
        // A drawable takes precedence over name. With both null nothing changes and false is
        // returned.
        boolean result = false;
        if (drawable != null) {
            ITitleAction titleAction = getAction(ITitleAction.class);
            if (titleAction != null) {
                titleAction.setTitleImage(drawable);
            }
            result = true;
        } else if (name != null) {
            titleView.setTitle(name);
            result = true;
        }

        return result;
    }

    @Override
    public long getDuration() {
        // Returns the colour int of a ColorDrawable content background, widened to long. Opaque
        // white 0xFFFFFFFF therefore comes back as -1. Any other drawable, or none, gives 0.
        return titleView.getContentBgDrawable() instanceof ColorDrawable ? ((ColorDrawable)titleView.getContentBgDrawable()).getColor() : 0;
    }

    @Override
    public boolean hasMenuItem(String type) {
        // Passes the string to the title view's setLogo and always reports success.
        titleView.setLogo(type);
        return true;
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
    public void showBar() {
        titleView.onShow();
        // Restores the app id only if hideBar found it in the set. shownBefore keeps its value
        // from the most recent hide.
        if (pageContext != null && shownBefore) {
            pageKeys.add(pageContext.getApp().getAppId());
        }
    }

    @Override
    public boolean setVisible(boolean isTransparent) {
        // Transparent means alpha 0 and a zero background colour, which is fully transparent.
        // Opaque means alpha 255 on a white background resource.
        if (isTransparent) {
            titleView.setTitleBarAlpha(0);
            titleView.setBackgroundColor(0);
        } else {
            titleView.setTitleBarAlpha(255);
            titleView.setBackgroundResource(android.R.color.white);
        }
        transparent = isTransparent;
        return true;
    }

    @Override
    public boolean setBackgroundColor(int alpha) {
        // The argument is applied as the bar alpha, where 0 is invisible and 255 is opaque.
        titleView.setTitleBarAlpha(alpha);
        return true;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public boolean hasButton(String direction) {
        return false;
    }

    @Override
    public void hideBar() {
        titleView.onHide();
        if (pageContext != null) {
            // Membership is recorded before removal so that showBar can restore the same state.
            // While hidden, the app id is absent from pageKeys for other bars running updateMenu.
            shownBefore = pageKeys.contains(pageContext.getApp().getAppId());
            pageKeys.remove(pageContext.getApp().getAppId());
        }
    }

    @Override
    public boolean isBarVisible() {
        return transparent;
    }

    @Override
    public View getRightView() {
        return titleView.getContentView();
    }

    @Override
    public void refresh() {

    }

    @Override
    public <T> T getAction(Class<T> clazz) {
        // Returns null when there is no title view; otherwise the title view does the lookup by
        // class.
        return titleView != null ? titleView.getAction(clazz) : null;
    }

    @Override
    public void destroy() {
        if (titleView != null) {
            titleView.onDestroy();
        }
    }
}
