/*
 * Drives the title bar's capsule, which holds a more button and a close button, and the menu
 * dialog that the more button opens. createView inflates the capsule once, wires both clicks,
 * seeds the builder with a feedback entry and listens for local location broadcasts. setAction
 * supplies the AppContext2 that most other methods read. Menu items collect in menuBuilder, and
 * each showMenu turns them into a new MenuDialog after the manifest config has been applied to its
 * drawer and quick items; item clicks return through onItemClick to dispatchMenuItem. A static map
 * shared by all instances marks app ids that are using location, so onEnter and setTheme can
 * restore the location icon.
 */
package com.alibaba.triver.kit.widget.action;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.AppUtils;
import app.core.NavBar;
import app.core.UrlChecker;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.model.AppConfigModel2;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.widget.action.ICloseAction;
import com.alibaba.triver.kit.api.widget.action.IMenuAction;
import com.alibaba.triver.kit.api.widget.action.IIndexBadgeAction;
import com.alibaba.triver.kit.widget.MenuDialog;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

public class PriMenuFrame extends BaseAction implements IMenuAction, ICloseAction, MenuDialog.OnItemClickListener {

    /**
     * When non-null, each method forwards its arguments to this dispatcher and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Holds the dialog last built by getMenuDialog; null until the menu is first shown, and read
     * by hideMenu, dismissMenu and dispatchMenuItem.
     */
    public MenuDialog menuDialog = null;
    /**
     * Accumulates menu, drawer and quick items across calls; every getMenuDialog creates a fresh
     * dialog from whatever it holds at that moment.
     */
    public MenuDialog.Builder menuBuilder = new MenuDialog.Builder();
    /**
     * Looked up for its index badge action when the more and close clicks are tracked.
     */
    public NavBar actionHost;
    public Context context;
    public AppContext2 appContext;
    private View menuView;
    private LinearLayout menuContainer;
    private ImageView menuButton;
    private ImageView closeButton;
    private View menuDivider;
    /**
     * Last value from setTheme; isDarkStyle on it chooses between dark and light drawables
     * wherever an icon or background is set.
     */
    private String theme;
    /**
     * Set by dismissMenu and never cleared here, so once true, every dialog built afterwards
     * starts with its drawer divider hidden.
     */
    private boolean showPending;
    /**
     * When set, the close button calls it instead of finishing the hosting Activity.
     */
    private View.OnClickListener closeListener;
    private Map<String, Object> customMenus = new HashMap<>();

    // App ids that are currently using location
    private static Map<String, Boolean> menuLocationStates = new HashMap<>();

    public PriMenuFrame(NavBar actionHost) {
        this.actionHost = actionHost;
    }

    @Override
    public View createView(Context context) {
        View view;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            view = (View) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        } else {
            this.context = context;
            // Only the first call inflates and wires the view; later calls return the same
            // menuView, so the feedback item is added and the receiver registered once from here.
            if (menuView == null) {
                menuView = View.inflate(context, R.layout.triver_close_more_div, null);
                // Wrap width and full bar height, so the capsule takes only the space its buttons
                // need.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                menuView.setLayoutParams(lp1);
                menuContainer = (LinearLayout) menuView.findViewById(R.id.more_close_div);
                menuContainer.setBackgroundResource(R.drawable.triver_round_horizon_border_more);
                // The menu and close buttons sit side by side.
                menuContainer.setOrientation(LinearLayout.HORIZONTAL);
                closeButton = (ImageView) menuContainer.findViewById(R.id.right_close);
                menuButton = (ImageView) menuContainer.findViewById(R.id.menu);
                menuDivider = menuContainer.findViewById(R.id.menu_divider);
                menuButton.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        } else if (PriMenuFrame.this.appContext != null && PriMenuFrame.this.actionHost != null) {
                            // Tracking and showing the menu both wait until setAction and the
                            // constructor have supplied an app context and host; before that, a
                            // click does nothing.
                            AppUtils.trackButtonHit(PriMenuFrame.this.appContext, "More", new Pair<>("miniapp_object_type", PriMenuFrame.this.getPageType(PriMenuFrame.this.appContext, PriMenuFrame.this.actionHost.getAction(IIndexBadgeAction.class))));
                            PriMenuFrame.this.showMenu();
                        }
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onClick(final View v) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        if (PriMenuFrame.this.appContext != null) {
                            AppUtils.trackButtonHit(PriMenuFrame.this.appContext, "Close", new Pair<>("miniapp_object_type", PriMenuFrame.this.getPageType(PriMenuFrame.this.appContext, PriMenuFrame.this.actionHost.getAction(IIndexBadgeAction.class))));
                        }
                        // A listener from setCloseListener takes over completely; without one, the
                        // close button finishes the Context only when it is an Activity, and
                        // otherwise does nothing beyond tracking.
                        if (PriMenuFrame.this.closeListener != null) {
                            PriMenuFrame.this.closeListener.onClick(v);
                        } else if (PriMenuFrame.this.context instanceof Activity) {
                            ((Activity) PriMenuFrame.this.context).finish();
                        }
                    }
                });
                // Default feedback entry. setAction removes it for the feedback app itself,
                // which only works if this line has already run.
                menuBuilder.addMenuItem("我要反馈", R.drawable.triver_pri_menu_feedback, MENU_TYPE.COMPLAINTS);
                // Routes every item click back to this frame, which hands it on to
                // dispatchMenuItem.
                menuBuilder.setOnItemClickListener(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("location_broadcast_start");
                filter.addAction("location_broadcast_end");
                // The receiver blinks or stops the location icon for the whole time the view is on
                // screen; onLeave unregisters it and onEnter registers it again.
                LocalBroadcastManager.getInstance(context).registerReceiver(locationReceiver, filter);
            }
            view = menuView;
        }
        return view;
    }

    @Override
    public void onEnter() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Registered again each time the page becomes active, pairing with the unregister in
        // onLeave.
        IntentFilter filter = new IntentFilter();
        filter.addAction("location_broadcast_start");
        filter.addAction("location_broadcast_end");
        LocalBroadcastManager.getInstance(context).registerReceiver(locationReceiver, filter);
        // If this app id was marked as using location, for example while another page was in
        // front, the blinking icon is restored, because the static map keeps the mark after
        // onLeave stopped the animation.
        if (appContext != null && menuLocationStates.get(appContext.getApp().getAppId()) != null) {
            showLocationIcon();
        }
    }

    /**
     * Handles only the two location actions; any other action reaching it is ignored.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
            } else if (TextUtils.equals(intent.getAction(), "location_broadcast_start")) {
                // A start broadcast begins blinking and marks this app id in the shared map, so
                // later pages of the same app show the icon too.
                PriMenuFrame.this.showLocationIcon();
                if (!(PriMenuFrame.this.appContext == null || PriMenuFrame.this.appContext.getApp() == null)) {
                    PriMenuFrame.menuLocationStates.put(PriMenuFrame.this.appContext.getApp().getAppId(), true);
                }
            } else if (TextUtils.equals(intent.getAction(), "location_broadcast_end")) {
                // An end broadcast lets the blink finish gently and removes the app id, so onEnter
                // and setTheme go back to the plain more icon.
                PriMenuFrame.this.stopMenuAnimation();
                if (!(PriMenuFrame.this.appContext == null || PriMenuFrame.this.appContext.getApp() == null)) {
                    PriMenuFrame.menuLocationStates.remove(PriMenuFrame.this.appContext.getApp().getAppId());
                }
            }
        }
    };

    private void showLocationIcon() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
        } else if (menuButton != null) {
            // Swaps the more icon for the location icon that matches the current theme.
            menuButton.setImageResource(isDarkStyle(theme) ? R.drawable.triver_miniapp_bar_location_dark : R.drawable.triver_miniapp_bar_location_light);
            // Fades from fully opaque to transparent in 400 ms, then back in reverse, repeating
            // until cleared, so one full blink lasts 800 ms.
            AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
            fade.setDuration(400);
            fade.setRepeatCount(Animation.INFINITE);
            fade.setRepeatMode(Animation.REVERSE);
            menuButton.startAnimation(fade);
        }
    }

    private void stopMenuAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else if (menuButton != null) {
            // The blink is not cut off here: a listener is attached so the animation is cleared
            // only at a later repeat boundary.
            Animation animation = menuButton.getAnimation();
            // With no running animation, for example when location never started, there is nothing
            // to stop and the icon stays as it is.
            if (animation != null) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public static transient volatile IpChange $ipChange;
                    // Starts false for each stopMenuAnimation call; the first repeat after that
                    // call sets it, and the second clears the animation.
                    private boolean repeated;

                    @Override
                    public void onAnimationStart(Animation animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        } else if (this.repeated) {
                            // Second repeat: the icon is back to full opacity, restore the menu icon
                            PriMenuFrame.this.menuButton.clearAnimation();
                            // Puts back the theme's more icon, replacing the location icon that
                            // showLocationIcon set.
                            PriMenuFrame.this.menuButton.setImageResource(PriMenuFrame.this.isDarkStyle(PriMenuFrame.this.theme) ? R.drawable.triver_miniapp_bar_more_dark : R.drawable.triver_miniapp_bar_more_light);
                        } else {
                            // Only arms the flag, so the blink runs one more 400 ms pass; with
                            // repeats every 400 ms, the icon is restored between 400 and 800 ms
                            // after stopMenuAnimation was called.
                            this.repeated = true;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onLeave() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e_.()V", new Object[]{this});
            return;
        }
        // Stops the blink before leaving but keeps the app id in the shared map, which lets
        // onEnter start it again.
        stopMenuAnimation();
        // Location broadcasts sent while the page is away are not received by this frame.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(locationReceiver);
    }

    @Override
    public void setTheme(String theme) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, theme});
            return;
        }
        // Stored even before the view exists, so showLocationIcon and the stop listener can use it
        // later.
        this.theme = theme;
        // Before createView has run there are no views to restyle; the stored theme applies when
        // icons are set later.
        if (menuContainer != null) {
            menuContainer.setBackgroundResource(isDarkStyle(this.theme) ? R.drawable.triver_round_horizon_border_more_dark : R.drawable.triver_round_horizon_border_more);
            // Dark and light themes get different translucent divider colors.
            menuDivider.setBackgroundColor(isDarkStyle(this.theme) ? Color.parseColor("#4f000000") : Color.parseColor("#4fffffff"));
            closeButton.setImageResource(isDarkStyle(this.theme) ? R.drawable.triver_miniapp_bar_close_dark : R.drawable.triver_miniapp_bar_close_light);
            if (menuButton != null) {
                // An app id marked as using location keeps the location icon, so a theme change
                // does not hide it; with no app context, the plain more icon is used.
                if (appContext == null || menuLocationStates.get(appContext.getApp().getAppId()) == null) {
                    menuButton.setImageResource(isDarkStyle(this.theme) ? R.drawable.triver_miniapp_bar_more_dark : R.drawable.triver_miniapp_bar_more_light);
                } else {
                    menuButton.setImageResource(isDarkStyle(this.theme) ? R.drawable.triver_miniapp_bar_location_dark : R.drawable.triver_miniapp_bar_location_light);
                }
            }
        }
    }

    @Override
    public void setCloseListener(View.OnClickListener closeListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View$OnClickListener;)V", new Object[]{this, closeListener});
        } else {
            this.closeListener = closeListener;
        }
    }

    public void share() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else if (this.appContext != null) {
            // Sharing is left to the mini-app, which receives an onShare event with an empty JSON
            // object; before setAction this does nothing.
            this.appContext.getApp().sendEvent("onShare", new JSONObject());
        }
    }

    @Override
    public void addMenuItem(MENU_TYPE type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/widget/action/IMenuAction$MENU_TYPE;)V", new Object[]{this, type});
        } else if (type != null) {
            // A null type or one not listed here, such as CUSTOM, adds nothing.
            if (type == MENU_TYPE.ABOUT) {
                // The label includes the app's name, so ABOUT can only be added after setAction
                // has given an app context.
                menuBuilder.addMenuItem("关于" + this.appContext.getApp().getAppName(), R.drawable.triver_pri_menu_about, MENU_TYPE.ABOUT);
            } else if (type == MENU_TYPE.HOME) {
                menuBuilder.addMenuItem("返回首页", R.drawable.triver_pri_menu_to_home, MENU_TYPE.HOME);
            } else if (type == MENU_TYPE.AUTHORIZE_SETTING) {
                menuBuilder.addMenuItem("授权设置", R.drawable.triver_pri_menu_auth, MENU_TYPE.AUTHORIZE_SETTING);
            } else if (type == MENU_TYPE.COMPLAINTS) {
                menuBuilder.addMenuItem("我要反馈", R.drawable.triver_pri_menu_feedback, MENU_TYPE.COMPLAINTS);
            } else if (type == MENU_TYPE.SHARE) {
                menuBuilder.addMenuItem("分享", R.drawable.triver_pri_menu_share, MENU_TYPE.SHARE);
            }
        }
    }

    /** Drops the menu's items; the next menu shown holds only those added after. */
    @Override
    public void resetMenus() {
        menuBuilder.clearMenuItems();
    }

    @Override
    public void dismissMenu() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // Only hides the current dialog's drawer divider; the dialog itself stays open.
        if (menuDialog != null) {
            menuDialog.hideDrawerDivider();
        }
        // Also remembered, so each dialog that getMenuDialog builds later starts with the divider
        // hidden.
        showPending = true;
    }

    @Override
    public void showMenu() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            // A new dialog is built on every show rather than reusing menuDialog, so items and
            // config changed since the last show take effect.
            getMenuDialog().show();
        }
    }

    @Override
    public void hideMenu() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (menuDialog != null) {
            // Hides the dialog but keeps it in menuDialog; nothing happens if the menu was never
            // shown.
            menuDialog.hide();
        }
    }

    private void applyMenuExtra(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        // A null config leaves the builder's drawer and quick items unchanged.
        if (map != null) {
            try {
                // A value of the wrong type throws and is caught below, where it is logged; items
                // already added before the failure stay in the builder.
                JSONObject menuExtra = (JSONObject) map.get("menuExtra");
                if (menuExtra != null) {
                    JSONArray menuItems = menuExtra.getJSONArray("list");
                    // The drawer and its title are replaced only by a non-empty list; a missing or
                    // empty list keeps the previous drawer items and title.
                    if (!(menuItems == null || menuItems.isEmpty())) {
                        menuBuilder.clearDrawerItems();
                        menuBuilder.setTitle(menuExtra.getString("title"));
                        for (int i = 0; i < menuItems.size(); i++) {
                            JSONObject menu = menuItems.getJSONObject(i);
                            // Each entry's name, logo, openUrl and eventName become one drawer
                            // item, with false as the last argument.
                            menuBuilder.addDrawerItem(menu.getString("name"), menu.getString("logo"), menu.getString("openUrl"), menu.getString("eventName"), false);
                        }
                    }
                }
                JSONArray menuList = (JSONArray) map.get("menuList");
                // Unlike the drawer, a menuList that is present but empty still clears the quick
                // items, leaving none.
                if (menuList != null) {
                    menuBuilder.clearQuickItems();
                    for (int i2 = 0; i2 < menuList.size(); i2++) {
                        JSONObject menu2 = menuList.getJSONObject(i2);
                        menuBuilder.addQuickItem(menu2.getString("name"), menu2.getString("logo"), menu2.getString("openUrl"), menu2.getString("eventName"), false);
                    }
                }
            } catch (Exception e) {
                Log.e("windmill", "PriAbsPageFrame", e);
            }
        }
    }

    private MenuDialog getMenuDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MenuDialog) ipChange.ipc$dispatch("j.()Lcom/alibaba/triver/kit/widget/a;", new Object[]{this});
        }
        // Reads the manifest on every show, so an app context must already be set; without a
        // manifest, the builder's earlier drawer and quick items are used as they are.
        AppConfigModel2 manifest = this.appContext.getApp().getData(AppConfigModel2.class);
        if (manifest != null) {
            applyMenuExtra(manifest.getConfig());
        }
        // Replaces the earlier dialog reference; the old dialog is not dismissed here.
        this.menuDialog = this.menuBuilder.create(this.context, this.appContext);
        if (this.menuDialog != null) {
            // Keeps the divider state chosen by dismissMenu across rebuilt dialogs; by default the
            // divider is shown.
            if (this.showPending) {
                this.menuDialog.hideDrawerDivider();
            } else {
                this.menuDialog.showDrawerDivider();
            }
        }
        return this.menuDialog;
    }

    @Override
    public void onItemClick(MenuDialog.MenuItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/widget/a$b;)V", new Object[]{this, item});
        } else {
            dispatchMenuItem(item);
        }
    }

    public void dispatchMenuItem(MenuDialog.MenuItem item) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/kit/widget/a$b;)V", new Object[]{this, item});
            return;
        }
        // Built-in types are handled first; CUSTOM and any other type fall through to the routing
        // based on data and flag below.
        if (item.menuType == MENU_TYPE.COMPLAINTS) {
            RVProxy.get(IFeedbackProxy.class).openFeedback(this.context, this.appContext);
        } else if (item.menuType == MENU_TYPE.SHARE) {
            AppUtils.trackButtonHit(this.appContext, "Share", new Pair<>("miniapp_object_type", "more"));
            share();
        } else if (item.menuType == MENU_TYPE.ABOUT) {
            AppUtils.trackButtonHit(this.appContext, "About", new Pair<>("miniapp_object_type", "more"));
            // The about page gets appId, frameTempType and newContainer, which is "false" without
            // a launch URL and otherwise tells whether the launch URL carries an app id.
            Uri uri = Uri.parse(UrlChecker.getAboutUrl()).buildUpon().appendQueryParameter("appId", this.appContext.getApp().getAppId()).appendQueryParameter("newContainer", this.appContext.getApp().getLaunchUrl() == null ? "false" : String.valueOf(UrlChecker.hasAppId(Uri.parse(this.appContext.getApp().getLaunchUrl())))).appendQueryParameter("frameTempType", this.appContext.getApp().getFrameTempType()).build();
            this.appContext.getApp().navigateTo(uri.toString());
        } else if (item.menuType == MENU_TYPE.AUTHORIZE_SETTING) {
            Uri uri2 = Uri.parse(UrlChecker.getSettingsUrl()).buildUpon().appendQueryParameter("appId", this.appContext.getApp().getAppId()).appendQueryParameter("frameTempType", this.appContext.getApp().getFrameTempType()).build();
            this.appContext.getApp().navigateTo(uri2.toString());
        } else if (item.menuType == MENU_TYPE.HOME) {
            this.appContext.getApp().backToHome();
        } else if (item.menuType == MENU_TYPE.CUSTOM) {
            // A custom item with no data only looks up its title in customMenus.
            if (item.data == null || item.data.length() <= 0) {
                this.customMenus.get(item.title);
            } else if (item.flag) {
                // For items with data, flag true opens the URL through the router proxy, and flag
                // false navigates within the mini-app.
                RVProxy.get(IRouterProxy.class).openURL(this.context, this.appContext, item.data, null, null);
            } else {
                this.appContext.getApp().navigateTo(item.data);
            }
        } else if (item.data == null || item.data.length() <= 0) {
            // Any other item without data is delivered to the mini-app as an event whose name is
            // item.extra, with an empty JSON object.
            this.appContext.getApp().sendEvent(item.extra, new JSONObject());
        } else if (item.flag) {
            RVProxy.get(IRouterProxy.class).openURL(this.context, this.appContext, item.data, null, null);
        } else {
            this.appContext.getApp().navigateTo(item.data);
        }
        // After any item has been handled, the dialog is closed if it is still showing.
        if (this.menuDialog != null && this.menuDialog.isShowing()) {
            this.menuDialog.dismiss();
        }
    }

    @Override
    public void setAction(AppContext2 appContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/kit/api/a;)V", new Object[]{this, appContext});
            return;
        }
        this.appContext = appContext;
        // Only the app that AppUtils identifies as the feedback app loses its feedback entry;
        // every other app keeps it.
        if (this.appContext != null && AppUtils.isFeedbackAppId(this.appContext.getApp().getAppId())) {
            menuBuilder.removeMenuItem(MENU_TYPE.COMPLAINTS);
        }
    }
}
