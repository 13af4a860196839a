/*
 * Shows a web page in a WVUCWebViewFragment. onCreate builds the fragment's arguments from the
 * launching intent, attaches a BrowserWebViewClient, and commits the fragment synchronously. Back
 * presses, the refresh menu item and activity results are all forwarded to that fragment. The
 * client sets the static targetHostSeen flag when a loaded resource URL contains the target host;
 * this class only ever sets the flag to true.
 */
package com.taobao.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.taobao.windvane.extra.uc.WVUCWebViewFragment;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.BaseActivity;
import com.uc.webview.export.WebView;

/**
 * 默认WebViewActivity
 */
public class SimpleBrowserActivity extends BaseActivity {
  public static transient volatile IpChange $ipChange;

  /**
   * Matched as a plain substring of each resource URL, so the host appearing anywhere in the URL
   * counts.
   */
  private static String targetHost = "maliprod.alipay.com";
  /**
   * Static, so it is shared by every instance of this activity and stays set after the activity
   * finishes.
   */
  public static boolean targetHostSeen = false;

  private WVUCWebViewFragment webFragment;

  /**
   * A static accessor the refresh listener uses to reach the activity's fragment.
   */
  public static WVUCWebViewFragment getWebFragment(SimpleBrowserActivity simpleBrowserActivity)
  {
    return simpleBrowserActivity.webFragment;
  }

  public static String getTargetHost(){
    return targetHost;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
      return;
    }
    // The theme must be set before super.onCreate so it applies to the window being created.
    setTheme(R.style.Theme_NoBackgroundAndTitle);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.wvfragementcontainer);
    Intent intent = getIntent();
    Bundle data = new Bundle();
    // A non-empty data URI wins and becomes the URL argument. Otherwise the intent's extras are
    // passed through as they are, and they may be null.
    if (intent != null && !TextUtils.isEmpty(intent.getDataString())) {
      data.putString(WVWebViewFragment.URL, intent.getDataString());
    } else if (intent != null) {
      data = intent.getExtras();
    }
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    webFragment = new WVUCWebViewFragment(this);
    webFragment.setWebViewClient(new BrowserWebViewClient(this));
    webFragment.setArguments(data);
    ft.add(R.id.browser_fragment_layout, webFragment);
    ft.commit();
    // Runs the commit at once, so the fragment is attached before onCreate returns.
    fm.executePendingTransactions();
  }

  @SuppressLint("ValidFragment")
  public static class BrowserWebViewClient extends android.taobao.windvane.extra.uc.n
  {
    public static transient volatile IpChange $ipChange;

    public BrowserWebViewClient(Activity activity)
    {
      super(activity);
    }

    @Override
    public void onLoadResource(WebView webView, String string)
    {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("onLoadResource.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", this, webView, string);
        return;
      }
      // A null resource URL throws NullPointerException here.
      if (string.contains(getTargetHost())) {
        targetHostSeen = true;
      }
      super.onLoadResource(webView, string);
    }
  }

  @Override
  public void onBackPressed(){
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onBackPressed.()V", this);
      return;
    }
    // With no fragment, a back press does nothing and the activity stays open. Otherwise the
    // activity finishes only when the fragment does not consume the press.
    if (webFragment != null) {
      if (!webFragment.onBackPressed()) {
        finish();
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean)ipChange.ipc$dispatch("onCreateOptionsMenu.(Landroid/view/Menu;)Z", this, menu)).booleanValue();
    }
    MenuItem refresh = menu.add("刷新") //$NON-NLS-1$
            .setIcon(R.drawable.wv_icon_actionbar_refresh_48);
    MenuItemCompat.setShowAsAction(refresh, MenuItem.SHOW_AS_ACTION_IF_ROOM);
    refresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        // Reloads only when the fragment has a web view; the click is reported as handled either
        // way.
        if (getWebFragment(SimpleBrowserActivity.this).getWebView() != null) {
          getWebFragment(SimpleBrowserActivity.this).getWebView().reload();
        }
        return true;
      }
    });
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data);
      return;
    }
    if (webFragment != null) {
      // The fragment gets the result before the base activity does.
      webFragment.onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }
}
