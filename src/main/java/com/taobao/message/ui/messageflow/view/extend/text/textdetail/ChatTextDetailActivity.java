/*
 * Shows a text detail screen: onCreate inflates the layout, hides the action bar, and on first
 * creation adds a ChatTextDetailFragment that createFragment builds from four string extras of the
 * launching Intent. finish closes the screen with a popup exit animation. Each method first hands
 * off to $ipChange when it is set, and ipc$super with the super$ helpers lets that handler still
 * reach the AppCompatActivity versions of onCreate and finish.
 */
package com.taobao.message.ui.messageflow.view.extend.text.textdetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class ChatTextDetailActivity extends AppCompatActivity {

  /**
   * When non-null, every method below forwards its receiver and arguments to this object and skips
   * its own body.
   */
  public static transient volatile IpChange $ipChange;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.alimp_activity_chat_text_detail);
    WindowManager.LayoutParams attrs = getWindow().getAttributes();
    // ORs the value 1024 into the current window flags, so any flags already set on the window are
    // kept.
    attrs.flags |= 1024;
    getWindow().setAttributes(attrs);
    if (getSupportActionBar() != null) {
      getSupportActionBar().hide();
    }
    // Runs only on a fresh start; after recreation the fragment manager restores the earlier
    // fragment, and adding another would stack a duplicate in the container.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.mp_chat_text_detail_container, createFragment(getIntent())).commitAllowingStateLoss();
    }
  }

  private Fragment createFragment(Intent intent) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (Fragment) ipChange.ipc$dispatch("createFragment.(Landroid/content/Intent;)Landroid/support/v4/app/Fragment;", new Object[]{this, intent});
    }
    // Any missing extra comes back as null and is passed on as it is.
    return ChatTextDetailFragment.newInstance(intent.getStringExtra("key_identifier"), intent.getStringExtra("key_biz_type"), intent.getStringExtra("key_text_detail_content"), intent.getStringExtra("key_text_detail_pagename"));
  }

  @Override
  public void finish() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("finish.()V", new Object[]{this});
      return;
    }
    super.finish();
    // Called after super.finish so the transition applies to this closing; 0 means no animation
    // for the screen that comes back.
    overridePendingTransition(0, R.anim.uik_dialog_popup_exit);
  }

  // Lets the instant-reload runtime reach the superclass implementations by method hash.
  public static Object ipc$super(ChatTextDetailActivity activity, String name, Object... args) throws InstantReloadException {
    switch (name.hashCode()) {
      case -641568046:
        activity.super$onCreate((Bundle) args[0]);
        return null;
      case 1150324634:
        activity.super$finish();
        return null;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/taobao/message/ui/messageflow/view/extend/text/textdetail/ChatTextDetailActivity"));
    }
  }

  private void super$onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  private void super$finish() {
    super.finish();
  }
}
