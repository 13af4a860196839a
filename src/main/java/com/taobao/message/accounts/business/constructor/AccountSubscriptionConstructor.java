/*
 * Drives the message-account screen for subscription accounts on top of IAccountConstructor. It
 * reveals the container, tags the page for UT analytics on resume and sets the action bar title in
 * refreshData. It also fills the action bar in onCreateOptionsMenu. A settings item opens the
 * subscription config page with the account's type id, title and subscribe flag, and a custom text
 * link on the right opens the account's actionUrl. Colors follow the festival theme when it is
 * active. Each method defers to the static $ipChange hook when set, and ipc$super routes the
 * hook's superclass calls.
 */
package com.taobao.message.accounts.business.constructor;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.festival.FestivalMgr;
import com.taobao.android.nav.Nav;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.homeai.R;
import com.taobao.message.accounts.business.account.AccountInfo;
import com.taobao.message.accounts.business.account.model.AccountIDomainModel;
import com.taobao.message.kit.util.Env;
import com.taobao.message.track.TraceUtils;
import com.taobao.message.uikit.drawable.TextDrawable;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.tao.Globals;
import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

public class AccountSubscriptionConstructor extends IAccountConstructor {
    private static final String TAG = "AccountSubscriptionConstructor";
    public static transient volatile IpChange $ipChange;

    public AccountSubscriptionConstructor(CustomBaseActivity customBaseActivity, AccountIDomainModel accountIDomainModel, Intent intent, AccountInfo accountInfo, CountDownLatch countDownLatch) {
        super(customBaseActivity, accountIDomainModel, intent, accountInfo, countDownLatch);
    }

    @Override
    public void initView(View view) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        super.initView(view);
        view.findViewById(R.id.container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        // The page name comes from the activity itself, and the spm code is the same for every
        // account. The msgtypeid property is the raw target id string.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(this.mActivity, this.mActivity.getUTPageName());
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(this.mActivity, new HashMap<String, String>() {
            public static transient volatile IpChange $ipChange;

            {
                put("msgtypeid", AccountSubscriptionConstructor.this.mAccountInfo.target.getTargetId());
            }
        });
        TraceUtils.burySpmCntForPage(this.mActivity, "8888172");
    }

    @Override
    public void refreshData(final AccountInfo accountInfo) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("refreshData.(Lcom/taobao/message/accounts/business/account/AccountInfo;)V", new Object[]{this, accountInfo});
            return;
        }
        super.refreshData(accountInfo);
        // The superclass refresh runs first on the calling thread, and the title and visibility
        // changes are posted to the UI thread. A null activity skips them.
        if (this.mActivity != null) {
            this.mActivity.runOnUiThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // A missing account or an empty displayName keeps the old title, yet the bar
                    // is still shown.
                    if (!(accountInfo == null || TextUtils.isEmpty(accountInfo.displayName))) {
                        AccountSubscriptionConstructor.this.mActivity.getSupportActionBar().setTitle(accountInfo.displayName);
                    }
                    AccountSubscriptionConstructor.this.mActivity.getSupportActionBar().show();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("onCreateOptionsMenu.(Landroid/view/Menu;)Z", new Object[]{this, menu})).booleanValue();
        }
        // The settings icon is text drawn in the icon font loaded from assets, using a glyph
        // string resource, at size 24.
        MenuItem add = menu.add("设置");
        TextDrawable textDrawable = new TextDrawable(this.mActivity);
        textDrawable.setTextSize(24.0f);
        textDrawable.setText(Env.getApplication().getResources().getString(R.string.uik_icon_friend_settings_light));
        textDrawable.setTypeface(Typeface.createFromAsset(Globals.getApplication().getAssets(), "uik_iconfont.ttf"));
        // When the global festival theme is active, its actionbarTextColor is used with -1 as the
        // fallback. Otherwise the R.color.L resource is used.
        if (FestivalMgr.getInstance().isActive("global")) {
            textDrawable.setTextColor(FestivalMgr.getInstance().getColor("actionbarTextColor", -1));
        } else {
            textDrawable.setTextColor(Env.getApplication().getResources().getColor(R.color.L));
        }
        add.setIcon(textDrawable);
        // 2 is SHOW_AS_ACTION_ALWAYS, so the item stays in the bar instead of moving to the
        // overflow menu.
        MenuItemCompat.setShowAsAction(add, 2);
        add.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                IpChange change = $ipChange;
                if (change != null) {
                    return ((Boolean) change.ipc$dispatch("onMenuItemClick.(Landroid/view/MenuItem;)Z", new Object[]{this, menuItem})).booleanValue();
                }
                // Logs the click and the spm for the head area before navigating.
                TBS.Event.click(CT.Button, "ClickCard", "msgtypeid=" + AccountSubscriptionConstructor.this.mAccountInfo.target.getTargetId());
                TraceUtils.burySpmUrlForPage("8888172", "Head", null);
                Bundle bundle = new Bundle();
                // The target id must be decimal text here. Long.parseLong throws
                // NumberFormatException on anything else, which aborts the click before
                // navigation.
                bundle.putLong("msgTypeId", Long.parseLong(AccountSubscriptionConstructor.this.mAccountInfo.target.getTargetId()));
                bundle.putString("msgTitle", AccountSubscriptionConstructor.this.mAccountInfo.displayName);
                // Passes the screen's current subscribe flag; isSubscribedBack is always true from
                // this screen.
                bundle.putBoolean("isEnableSubscribe", AccountSubscriptionConstructor.this.mIsEnableScribe);
                bundle.putBoolean("isSubscribedBack", true);
                // Opens the config page with request code 1 and the extras above.
                Nav.from(AccountSubscriptionConstructor.this.mActivity).withExtras(bundle).forResult(1).toUri("//m.shop.example/go/msg/serviceConfig");
                // Returning false leaves the click unconsumed, so the menu framework may still run
                // its default handling.
                return false;
            }
        });
        LinearLayout linearLayout = new LinearLayout(this.mActivity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Black from the framework palette, resolved against the application theme.
        final int color = ResourcesCompat.getColor(Env.getApplication().getResources(), android.R.color.black, Env.getApplication().getTheme());
        TextView textView = new TextView(this.mActivity);
        textView.setTextColor(color);
        textView.setText("主页");
        // The dimension is read in pixels, which is why the size unit is COMPLEX_UNIT_PX.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Env.getApplication().getResources().getDimensionPixelSize(R.dimen.TS_3));
        textView.setGravity(Gravity.CENTER);
        textView.setContentDescription("主页");
        // The link is hidden when there is no actionUrl, so the click handler below
        // only runs when one exists.
        textView.setVisibility(TextUtils.isEmpty(this.mAccountInfo.actionUrl) ? View.GONE : View.VISIBLE);
        // The festival color overrides black in the same way as for the settings icon.
        if (FestivalMgr.getInstance().isActive("global")) {
            textView.setTextColor(FestivalMgr.getInstance().getColor("actionbarTextColor", -1));
        } else {
            textView.setTextColor(color);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.addView(textView, layoutParams);
        // Adds 6.5dp, converted to pixels by DisplayUtil, on each side to whatever horizontal
        // padding the view already has.
        textView.setPadding(DisplayUtil.dip2px(6.5f) + textView.getPaddingLeft(), textView.getPaddingTop(), DisplayUtil.dip2px(6.5f) + textView.getPaddingRight(), textView.getPaddingBottom());
        textView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else {
                    // actionUrl is read at click time, so a value changed after the menu was built
                    // is the one opened.
                    Nav.from(AccountSubscriptionConstructor.this.mActivity).toUri(AccountSubscriptionConstructor.this.mAccountInfo.actionUrl);
                }
            }
        });
        // Gravity.RIGHT places the custom view at the end of the action bar.
        ActionBar.LayoutParams layoutParams2 = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        // The custom view is set on each menu creation and replaces any earlier one.
        this.mActivity.getSupportActionBar().setCustomView(linearLayout, layoutParams2);
        // Shows the custom view once it is set.
        this.mActivity.getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Returning true makes the menu, with the settings item, visible.
        return true;
    }

    /**
     * Hook entry for superclass calls, matched by the hashCode of s. Only refreshData and initView
     * are routed. Anything else throws InstantReloadException with the string, its hash and this
     * class. Returns null on success.
     */
    public static Object ipc$super(AccountSubscriptionConstructor constructor, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case 1350705219:
                constructor.super$refreshData((AccountInfo) os[0]);
                break;
            case 1438201206:
                constructor.super$initView((View) os[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "com/taobao/message/accounts/business/constructor/AccountSubscriptionConstructor"));
        }
        return null;
    }

    /**
     * Wrappers that let the static ipc$super reach the superclass methods.
     */
    private void super$refreshData(AccountInfo p0) {
        super.refreshData(p0);
    }

    private void super$initView(View p0) {
        super.initView(p0);
    }
}
