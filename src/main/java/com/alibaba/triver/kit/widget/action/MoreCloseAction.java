/*
 * Builds the title-bar pill that holds a "more" button and a close button for a mini app page, and
 * drives the pop-up menu behind the "more" button. createView inflates the view once, widens both
 * buttons' touch areas, and starts listening for local location broadcasts. The menu's items live
 * in a shared PriMenu.MenuBuilder that addMenuItem, addDefaultMenuItem and setPage edit before
 * buildMenu turns it into a PriMenu. Clicks come back through onItemClick into handleMenuItem. A
 * static map keyed by app key records which apps are mid-location, so the blinking location icon
 * survives across instances, pause and resume, and theme changes.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.TriverEnvChecker;
import com.alibaba.triver.app.TriverAppImpl;
import com.alibaba.triver.kit.api.appmonitor.AppMonitor2;
import com.alibaba.triver.kit.api.model.FrameType;
import com.alibaba.triver.kit.api.model.MenuExtension;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.utils.PrefetchUrlUtils;
import com.alibaba.triver.kit.api.utils.PreferenceUtils;
import com.alibaba.triver.kit.api.utils.ResourceUtils;
import com.alibaba.triver.kit.api.utils.TriverUtils;
import com.alibaba.triver.kit.api.widget.action.CloseAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.api.widget.action.IndexAction;
import com.alibaba.triver.kit.impl.ITriverTitleBarProxy;
import com.taobao.homeai.R;

import app.core.NavBar;
import app.media.AppContext2;
import app.media.AppInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as both the menu action and the close action of a NavBar. The page must be set through
 * setPage before the menu is shown or an item is handled, since those paths read page.getAppInfo()
 * without a null check.
 */
public class MoreCloseAction extends PageTypeAction implements IMenuAction, CloseAction, PriMenu.OnItemClickListener {

    /**
     * Set on every createView call. It is used for the broadcast manager, dp conversion, finishing
     * the Activity and building the menu, so createView must run before onResume, onPause or
     * showMenu.
     */
    private Context context;
    private RelativeLayout closeDiv;
    private View rootView;
    private ImageView closeIcon, menuIcon;
    private View.OnClickListener closeClickListener;
    private NavBar actionHost;
    private String theme;
    private AppContext2 page;
    private PriMenu menu;
    private View menuDivider;
    private boolean destroyed;
    private PriMenu.MenuBuilder menuBuilder;

    /**
     * Prefers a menu builder supplied by an ITriverTitleBarProxy and falls back to a plain builder
     * when there is no proxy or it returns null, so menuBuilder is never null afterwards.
     */
    public MoreCloseAction(NavBar actionHost) {
        if (RVProxy.get(ITriverTitleBarProxy.class) != null) {
            menuBuilder = RVProxy.get(ITriverTitleBarProxy.class).getPriMenuBuilder();
        }
        if (menuBuilder == null) {
            menuBuilder = new PriMenu.MenuBuilder();
        }
        this.actionHost = actionHost;
    }

    @Override
    public View createView(final Context context) {
        this.context = context;
        // Only the first call inflates and wires the view. Later calls refresh the context but
        // return the same rootView without adding listeners, receivers or the feedback item again.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.triver_close_more_div, null);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(lp);
            closeDiv = (RelativeLayout) rootView.findViewById(R.id.more_close_div);
            closeDiv.setBackgroundResource(R.drawable.triver_round_horizon_border_more);
            closeIcon = (ImageView) closeDiv.findViewById(R.id.right_close);
            menuIcon = (ImageView) closeDiv.findViewById(R.id.menu);
            menuDivider = closeDiv.findViewById(R.id.menu_divider);

            menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a page there is nothing to track or title the menu with, so the tap
                    // is ignored.
                    if (page == null || actionHost == null) {
                        return;
                    }
                    TriverUtils.trackEvent(page, "More", new Pair<String, String>("miniapp_object_type", resolvePageType(page, actionHost.getAction(IndexAction.class))));
                    showMenu();
                }
            });

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (page != null) {
                        TriverUtils.trackEvent(page, "Close", new Pair<String, String>("miniapp_object_type", resolvePageType(page, actionHost.getAction(IndexAction.class))));
                    }
                    // A listener set through setCloseClickListener replaces the default close.
                    // Otherwise the Activity is finished, with a close report only when a page is
                    // known. A non-Activity context makes the tap do nothing beyond tracking.
                    if (closeClickListener != null) {
                        closeClickListener.onClick(v);
                    } else {
                        if (MoreCloseAction.this.context instanceof Activity) {
                            if (page != null) {
                                AppMonitor2.reportClose(page.getAppInfo());
                            }
                            ((Activity) MoreCloseAction.this.context).finish();
                        }
                    }
                }
            });

            //添加关闭按钮的响应区域
            closeIcon.post(new Runnable() {
                @Override
                public void run() {
                    Rect bounds = new Rect();
                    closeIcon.getHitRect(bounds);
                    bounds.bottom += TriverUtils.dpToPx(MoreCloseAction.this.context, 4.5f);
                    bounds.right += TriverUtils.dpToPx(MoreCloseAction.this.context, 12f);
                    bounds.top -= TriverUtils.dpToPx(MoreCloseAction.this.context, 4.5f);
                    bounds.left -= TriverUtils.dpToPx(MoreCloseAction.this.context, 4.5f);
                    addTouchDelegate(bounds, closeIcon);
                }
            });

            //添加menu按钮的响应区域
            menuIcon.post(new Runnable() {
                @Override
                public void run() {
                    Rect bounds = new Rect();
                    menuIcon.getHitRect(bounds);
                    bounds.bottom += TriverUtils.dpToPx(MoreCloseAction.this.context, 4.5f);
                    bounds.right += TriverUtils.dpToPx(MoreCloseAction.this.context, 4.5f);
                    bounds.top -= TriverUtils.dpToPx(MoreCloseAction.this.context, 4.5f);
                    bounds.left -= TriverUtils.dpToPx(MoreCloseAction.this.context, 11f);
                    addTouchDelegate(bounds, menuIcon);
                }
            });

            // The feedback entry is added to every newly created view's menu. setPage and
            // addDefaultMenuItem can remove it later.
            menuBuilder.addCommonItem(ResourceUtils.getString(R.string.triver_kit_i_wantto_feedback), R.drawable.triver_miniapp_primenu_feedback, IMenuAction.MENU_TYPE.COMPLAINTS);

            menuBuilder.setListener(this);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("location_broadcast_start");
            intentFilter.addAction("location_broadcast_end");
            // Registered here and again in onResume. onPause is the only place it is unregistered.
            LocalBroadcastManager.getInstance(context).registerReceiver(locationReceiver, intentFilter);
        }
        return rootView;
    }

    /**
     * A view holds a single TouchDelegate, so each new delegate wraps the one already set. An
     * event goes to the earlier delegate first and falls through to this one only if that did not
     * consume it. Without the chaining, whichever post ran second would cancel the other button's
     * enlarged area.
     */
    private void addTouchDelegate(Rect bounds, View target) {
        final TouchDelegate previous = closeDiv.getTouchDelegate();
        closeDiv.setTouchDelegate(new TouchDelegate(bounds, target) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return (previous != null && previous.onTouchEvent(event)) || super.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onResume() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("location_broadcast_start");
        intentFilter.addAction("location_broadcast_end");
        LocalBroadcastManager.getInstance(context).registerReceiver(locationReceiver, intentFilter);

        // A start broadcast may have arrived while this instance was paused or did not exist yet.
        // The static flag lets the blinking location icon resume.
        if (page != null && locationFlags.get(page.getAppInfo().getAppKey()) != null) {
            startLocationAnimation();
        }
    }

    /**
     * Swaps the menu icon for the theme's location icon and fades it from opaque to clear and back
     * in 400ms steps, forever, until resetMenuIcon stops it.
     */
    private void startLocationAnimation() {
        if (menuIcon != null) {
            menuIcon.setImageResource(isDarkStyle(theme) ? R.drawable.triver_miniapp_bar_location_dark : R.drawable.triver_miniapp_bar_location_light);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(400);
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            menuIcon.startAnimation(alphaAnimation);
        }
    }

    /**
     * Does not stop the blink at once. It hooks the running animation and restores the theme's
     * "more" icon at the second repeat boundary from now. For example, if this is called 100ms
     * into a fade, the first boundary comes 300ms later and only marks it, and the icon is
     * restored 400ms after that. When no animation is running, nothing changes.
     */
    private void resetMenuIcon() {
        if (menuIcon != null) {
            Animation animation = menuIcon.getAnimation();
            if (animation != null) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    private boolean repeated;
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // let one more repeat play before restoring the menu icon
                        if (repeated) {
                            menuIcon.clearAnimation();
                            menuIcon.setImageResource(isDarkStyle(theme) ? R.drawable.triver_miniapp_bar_more_dark : R.drawable.triver_miniapp_bar_more_light);
                        } else {
                            repeated = true;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        resetMenuIcon();
        // Pairs with the registration in onResume. Location broadcasts sent while paused are
        // missed, and onResume uses locationFlags to catch up.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(locationReceiver);
    }

    /**
     * The theme may arrive before createView. It is stored and applied to the views only when they
     * exist. Every icon and background choice in this class rereads it through isDarkStyle.
     */
    @Override
    public void setTheme(String theme) {
        this.theme = theme;
        if (closeDiv != null) {
            closeDiv.setBackgroundResource(isDarkStyle(this.theme) ? R.drawable.triver_round_horizon_border_more_dark : R.drawable.triver_round_horizon_border_more);
            menuDivider.setBackgroundColor(Color.parseColor(isDarkStyle(this.theme) ? "#14000000" : "#14ffffff"));
            closeIcon.setImageResource(isDarkStyle(this.theme) ? R.drawable.triver_miniapp_bar_close_dark : R.drawable.triver_miniapp_bar_close_light);
            if (menuIcon != null) {
                // Keeps the location icon during an active location session so that a theme change
                // does not wipe it. The running animation itself is left alone.
                if (page != null && locationFlags.get(page.getAppInfo().getAppKey()) != null) {
                    menuIcon.setImageResource(isDarkStyle(this.theme) ? R.drawable.triver_miniapp_bar_location_dark : R.drawable.triver_miniapp_bar_location_light);
                } else {
                    menuIcon.setImageResource(isDarkStyle(this.theme) ? R.drawable.triver_miniapp_bar_more_dark : R.drawable.triver_miniapp_bar_more_light);
                }
            }
        }
    }

    @Override
    public void setCloseClickListener(View.OnClickListener clickListener) {
        this.closeClickListener = clickListener;
    }

    /**
     * Adds a common item for the given type, each with its own string and icon. Types not listed
     * here, and null, add nothing.
     */
    @Override
    public void addMenuItem(IMenuAction.MENU_TYPE menuType) {
        if (menuType == null) {
            return;
        }
        if (menuType == IMenuAction.MENU_TYPE.ABOUT) {
            menuBuilder.addCommonItem(ResourceUtils.getString(R.string.triver_kit_about), R.drawable.triver_miniapp_primenu_about, IMenuAction.MENU_TYPE.ABOUT);
        } else if (menuType == IMenuAction.MENU_TYPE.HOME) {
            // The home icon depends on whether the app's frame type counts as a tiny frame. This
            // branch reads page, so setPage must come first.
            if (FrameType.isTinyFrame(page.getAppInfo().getFrameType())) {
                menuBuilder.addCommonItem(ResourceUtils.getString(R.string.triver_kit_backto_home_2), R.drawable.triver_miniapp_primenu_home, IMenuAction.MENU_TYPE.HOME);
            } else {
                menuBuilder.addCommonItem(ResourceUtils.getString(R.string.triver_kit_backto_home_2), R.drawable.triver_miniapp_primenu_home_normal, IMenuAction.MENU_TYPE.HOME);
            }
        } else if (menuType == IMenuAction.MENU_TYPE.AUTHORIZE_SETTING) {
            menuBuilder.addCommonItem(ResourceUtils.getString(R.string.triver_kit_auth_setting), R.drawable.triver_miniapp_primenu_auth, IMenuAction.MENU_TYPE.AUTHORIZE_SETTING);
        } else if (menuType == IMenuAction.MENU_TYPE.COMPLAINTS) {
            menuBuilder.addCommonItem(ResourceUtils.getString(R.string.triver_kit_i_wantto_feedback), R.drawable.triver_miniapp_primenu_feedback, IMenuAction.MENU_TYPE.COMPLAINTS);
        } else if (menuType == IMenuAction.MENU_TYPE.SHARE) {
            menuBuilder.addCommonItem(ResourceUtils.getString(R.string.triver_kit_share), R.drawable.triver_miniapp_primenu_share, IMenuAction.MENU_TYPE.SHARE);
        } else if (menuType == IMenuAction.MENU_TYPE.COMMENT) {
            menuBuilder.addCommonItem(ResourceUtils.getString(R.string.triver_kit_comment), R.drawable.triver_miniapp_primenu_comment, IMenuAction.MENU_TYPE.COMMENT);
        } else if (menuType == IMenuAction.MENU_TYPE.DEBUG) {
            // The label reflects the stored debug-panel preference, which handleMenuItem flips, so
            // the entry offers the opposite of the current state.
            if (PreferenceUtils.getBoolean("show_debug_panel", false)) {
                menuBuilder.addCommonItem(ResourceUtils.getString(R.string.triver_kit_close_debug), R.drawable.triver_miniapp_bar_debug, IMenuAction.MENU_TYPE.DEBUG);
            } else {
                menuBuilder.addCommonItem(ResourceUtils.getString(R.string.triver_kit_open_debug), R.drawable.triver_miniapp_bar_debug, IMenuAction.MENU_TYPE.DEBUG);
            }
        }
    }

    /**
     * Despite its name, this removes the common item of the given type from the builder. Null is
     * ignored.
     */
    @Override
    public void addDefaultMenuItem(IMenuAction.MENU_TYPE menuType) {
        if (menuType == null) {
            return;
        }

        menuBuilder.removeCommonItem(menuType);
    }

    @Override
    public void markDestroyed() {
        this.destroyed = true;
    }

    @Override
    public void showMenu() {
        // Only an Activity context can host the pop-up. A second tap while the menu is open is
        // ignored instead of stacking another menu.
        if (context instanceof Activity) {
            if (menu != null && menu.isShowing()) {
                return;
            }

            // The menu is rebuilt on every show, so title, logo and custom items always reflect
            // the app's current state.
            buildMenu().showAtLocation(rootView, Gravity.TOP, 0, 0);
        }
    }

    private void openAboutPage() {
        if (page == null || page.getAppInfo() == null) {
            return;
        }
        AppInfo2 appInfo = page.getAppInfo();
        AppModel model = appInfo.getExtension(AppModel.class);
        // Falls back to an empty developer version when the app has no AppModel or app-info model,
        // so the parameter is always present.
        String developerVersion = model != null && model.getAppInfoModel() != null ? model.getAppInfoModel().getDeveloperVersion() : "";
        String appAboutUrl = Uri.parse(PrefetchUrlUtils.getAboutUrl()).buildUpon()
                .appendQueryParameter("appId", appInfo.getAppKey())
                .appendQueryParameter("newContainer", appInfo.getPageUrl() == null ? "false" :
                        String.valueOf(PrefetchUrlUtils.isNewContainer(Uri.parse(page.getAppInfo().getPageUrl()))))
                .appendQueryParameter("frameTempType", appInfo.getFrameType())
                .appendQueryParameter("developerVersion", developerVersion)
                .build().toString();
        appInfo.navigateTo(appAboutUrl, null);
    }

    private void openCommentPage() {
        if (page == null || page.getAppInfo() == null) {
            return;
        }
        AppInfo2 appInfo = page.getAppInfo();
        Uri commentUrl =  Uri.parse("https://m.miniapp.example").buildUpon().appendQueryParameter("_ariver_appid", "YOUR_ARIVER_APP_ID").appendQueryParameter("enableKeepAlive", "NO").appendQueryParameter("page", "pages/experience/experience").build();
        Bundle bundle = new Bundle();
        Uri.Builder builder = new Uri.Builder();
        // The app's details are collected into a separate query string and then added to the
        // comment URL as the value of a single "query" parameter. As a result, they are encoded a
        // second time inside that value.
        builder.appendQueryParameter("appId", appInfo.getAppKey())
                .appendQueryParameter("appLogo", appInfo.getAppLogo())
                .appendQueryParameter("appName", appInfo.getAppName())
                .appendQueryParameter("frameType", appInfo.getFrameType())
                .appendQueryParameter("appVersion", appInfo.getAppVersion())
                .appendQueryParameter("appType", appInfo.isWmlApp() ? "wml" : "rv")
                .appendQueryParameter("fromPage", TriverUtils.getFromPage(page))
                .appendQueryParameter("templateId", appInfo.getTemplateId())
                .appendQueryParameter("bizType", appInfo.getBizType())
                .appendQueryParameter("subBizType", appInfo.getSubBizType());
        String query = builder.build().toString();
        commentUrl = commentUrl.buildUpon().appendQueryParameter("query", query).build();
        // The calling app's key travels both in the URL and in the bundle as referAppId.
        bundle.putString("referAppId", appInfo.getAppKey());
        TriverEnvChecker.openPage(context, commentUrl, bundle);
    }

    @Override
    public void dismissMenu() {
        if (menu != null) {
            menu.dismiss();
        }
    }

    /**
     * Reads a "menuList" JSON array of objects with name, logo, openUrl and eventName, and an
     * optional "defaultMenuTitle". A bad shape, such as a non-array menuList, is logged and
     * swallowed, so the menu still opens with whatever items were added before the failure.
     */
    private void addCustomMenus(Map<String, Object> menuList) {
        try {
            if (menuList != null) {
                com.alibaba.fastjson.JSONArray array = (com.alibaba.fastjson.JSONArray) menuList.get("menuList");
                if (array != null) {
                    // Old custom items are dropped first. Because buildMenu runs on every show,
                    // skipping this would add the same entries again each time.
                    menuBuilder.clearCustomItems();
                    for (int index = 0; index < array.size(); index++) {
                        com.alibaba.fastjson.JSONObject object = array.getJSONObject(index);
                        String openUrl = object.getString("openUrl");
                        if (!TextUtils.isEmpty(openUrl) && !openUrl.startsWith("http") && !openUrl.startsWith("#")) {
                            openUrl = "#" + openUrl;
                        }
                        menuBuilder.addCustomItem(object.getString("name"), object.getString("logo"), openUrl, object.getString("eventName"), false);
                    }
                }
                if (menuList.containsKey("defaultMenuTitle")) {
                    // Runs after buildMenu has set the app name as the title, so a provided
                    // default title overrides it.
                    menuBuilder.setTitle((CharSequence) menuList.get("defaultMenuTitle"));
                }
            }
        } catch (Exception exception) {
            RVLogger.e("PriCloseMoreAction", "PriAbsPageFrame", exception);
        }
    }

    /**
     * Needs a page with app info, since it is read without a null check. The built menu is kept in
     * the menu field so that showMenu, dismissMenu and handleMenuItem can check and close it.
     */
    public PriMenu buildMenu() {
        MenuExtension menuExtension = page.getAppInfo().getExtension(MenuExtension.class);
        menuBuilder.setTitle((CharSequence) page.getAppInfo().getAppName());
        if (menuExtension != null) {
            addCustomMenus(menuExtension.getMenuList());
        }
        menuBuilder.setLogoUrl(page.getAppInfo().getAppLogo());
        menu = menuBuilder.build2(context);
        return menu;
    }

    @Override
    public void onItemClick(PriMenu.MenuItem2 item) {
        handleMenuItem(item);
    }

    /**
     * Dispatches on the item's type and then always closes the menu if it is still showing. Every
     * branch except feedback reads page directly, so page must be set.
     */
    public void handleMenuItem(PriMenu.MenuItem2 item) {

        if (item.menuType == IMenuAction.MENU_TYPE.COMPLAINTS) {
            RVProxy.get(IFeedbackProxy.class).openFeedback(context, page);
        } else if (item.menuType == IMenuAction.MENU_TYPE.SHARE) {
            TriverUtils.trackEvent(page, "Share", new Pair<String, String>("miniapp_object_type", "more"));
            share();
        } else if (item.menuType == IMenuAction.MENU_TYPE.ABOUT) {
            TriverUtils.trackEvent(page, "About", new Pair<String, String>("miniapp_object_type", "more"));
            openAboutPage();
        } else if (item.menuType == IMenuAction.MENU_TYPE.COMMENT) {
            TriverUtils.trackEvent(page, "Comment", new Pair<String, String>("miniapp_object_type", "more"));
            openCommentPage();
        } else if (item.menuType == IMenuAction.MENU_TYPE.AUTHORIZE_SETTING) {
            Uri authSettingUrl = Uri.parse(PrefetchUrlUtils.getAuthSettingUrl()).buildUpon()
                    .appendQueryParameter("appId", page.getAppInfo().getAppKey())
                    .appendQueryParameter("frameTempType", page.getAppInfo().getFrameType())
                    .build();
            page.getAppInfo().navigateTo(authSettingUrl.toString(), null);
        } else if (item.menuType == IMenuAction.MENU_TYPE.HOME) {
            page.getAppInfo().backToHome();
        } else if (item.menuType == IMenuAction.MENU_TYPE.CUSTOM) {
            // A custom item with a non-empty tag opens that URL, through the router proxy when
            // enabled or by in-app navigation otherwise. Without a tag, an event named by
            // item.extra is sent to the app with an empty JSON body.
            if (item.tag != null && item.tag.length() > 0) {
                if (item.enabled) {
                    RVProxy.get(IRouterProxy.class).openURL(this.context, page, item.tag, null, null);
                } else {
                    page.getAppInfo().navigateTo(item.tag, null);
                }
            } else {
                page.getAppInfo().sendEventJson(item.extra, new JSONObject());
            }
        } else if (item.menuType == IMenuAction.MENU_TYPE.DEBUG) {
            if (page.getAppInfo() instanceof TriverAppImpl) {
                // The toggle direction is chosen by comparing the current title with the "open
                // debug" string. The title and the stored preference are then flipped together, so
                // the label and the next addMenuItem call agree with the debug state.
                if (item.title.equals(ResourceUtils.getString(R.string.triver_kit_open_debug))) {
                    ((TriverAppImpl) page.getAppInfo()).setDebugMode(true);
                    item.title = ResourceUtils.getString(R.string.triver_kit_close_debug);
                    PreferenceUtils.putBoolean("show_debug_panel", true);
                } else {
                    ((TriverAppImpl) page.getAppInfo()).setDebugMode(false);
                    item.title = ResourceUtils.getString(R.string.triver_kit_open_debug);
                    PreferenceUtils.putBoolean("show_debug_panel", false);
                }
            }
        } else {
            // Any type not matched above is treated like a custom item, using the same tag, router
            // and event rules.
            if (item.tag != null && item.tag.length() > 0) {
                if (item.enabled) {
                    RVProxy.get(IRouterProxy.class).openURL(this.context, page, item.tag, null, null);
                } else {
                    page.getAppInfo().navigateTo(item.tag, null);
                }
            } else {
                page.getAppInfo().sendEventJson(item.extra, new JSONObject());
            }
        }

        if (menu != null && menu.isShowing()) {
            menu.dismiss();
        }
    }


    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A start broadcast sets the app's flag and a matching end broadcast clears it.
            // Actions other than these two are ignored. With no page, only the icon changes and no
            // flag is recorded.
            if (TextUtils.equals(intent.getAction(), "location_broadcast_start")) {
                startLocationAnimation();
                if (page != null && page.getAppInfo() != null) {
                    locationFlags.put(page.getAppInfo().getAppKey(), true);
                }
            } else if (TextUtils.equals(intent.getAction(), "location_broadcast_end")) {
                resetMenuIcon();
                if (page != null && page.getAppInfo() != null) {
                    locationFlags.remove(page.getAppInfo().getAppKey());
                }
            }
        }
    };

    /**
     * Static, so every instance in the process shares it. The key is the app key, and a present
     * entry means a location session is active for that app.
     */
    private static Map<String, Boolean> locationFlags = new HashMap<>();

    /**
     * 传入Page对象，若不传不保证share操作有效
     */
    @Override
    public void setPage(AppContext2 page) {
        this.page = page;
        // When TriverUtils.shouldShowFeedback returns true for this app key, the complaints and
        // comment common items are removed from the builder. Otherwise the builder is left
        // unchanged.
        if (this.page != null && TriverUtils.shouldShowFeedback(this.page.getAppInfo().getAppKey())) {
            menuBuilder.removeCommonItem(IMenuAction.MENU_TYPE.COMPLAINTS);
            menuBuilder.removeCommonItem(IMenuAction.MENU_TYPE.COMMENT);
        }
    }

    /**
     * Sharing is delegated to the mini app by sending it an "onShare" event with an empty body.
     * Without a page, nothing is sent.
     */
    public void share() {
        if (page != null) {
            page.getAppInfo().sendEventJson("onShare", new JSONObject());
        }
    }

}
