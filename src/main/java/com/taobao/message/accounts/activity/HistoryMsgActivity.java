/*
 * Loads a Weex page in a ZyFragment, using a URL read from the Orange switch
 * officialAccountHistoryQrCodeUrl. onCreate adds the message type id to that URL. The id comes
 * from the msgTypeId query parameter of the intent's data URI, or from a long extra if that
 * parameter is missing. uniqueActivityCode also uses this id.
 */
package com.taobao.message.accounts.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.MediaNode2;
import com.taobao.baseactivity.CustomBaseActivity;
import com.taobao.homeai.R;
import com.taobao.message.zhouyi.container.fragment.ZyFragment;
import com.taobao.message.zhouyi.container.fragment.ZyFragmentContext;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Map;

public class HistoryMsgActivity extends CustomBaseActivity implements MediaNode2 {

  private static final String TAG = "HistoryMsgActivity";

  private ZyFragment mZyFragment;

  private String mMessageTypeId;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_profile);
    String url = OrangeConfig.getInstance().getConfig("message_box_switch", "officialAccountHistoryQrCodeUrl", "");
    // Stops here with only the layout set, so no fragment is added and mMessageTypeId stays null.
    if(TextUtils.isEmpty(url)){
      return;
    }
    if(getSupportActionBar() !=null){
      getSupportActionBar().hide();
    }
    praseIntent(getIntent());
    Map<String, Object> loadParams = new HashMap<>();
    // Adds the id with "&", so a configured URL ".../page?x=1" with id 42 becomes
    // ".../page?x=1&msgTypeId=42".
    loadParams.put("weex_bundle_url", url+"&msgTypeId="+mMessageTypeId);
    ZyFragmentContext context = new ZyFragmentContext();
    context.zyType = "weex";
    context.zyData = loadParams;
    mZyFragment = new ZyFragment(context);
    // commitAllowingStateLoss lets the add go ahead even after the state has been saved.
    getSupportFragmentManager().beginTransaction().add(R.id.container,mZyFragment).commitAllowingStateLoss();
  }

  @Override
  public String uniqueActivityCode() {
    // Falls back to TAG when no id was read.
    if(!TextUtils.isEmpty(mMessageTypeId)){
      return mMessageTypeId;
    }
    return TAG;
  }

  /**
   * The URI query parameter takes priority. Extras are read only when the data is missing or
   * msgTypeId is empty.
   */
  private void praseIntent(Intent intent){
    if (!getParamsFromUrl(intent)) {
      getParamsFromIntent(intent);
    }
  }

  private boolean getParamsFromUrl(Intent intent) {
    if (intent != null && intent.getData() != null) {
      String url = intent.getData().toString();
      Uri uri = Uri.parse(url);
      try {
        mMessageTypeId = uri.getQueryParameter("msgTypeId");
        if(TextUtils.isEmpty(mMessageTypeId)){
          return false;
        }
      } catch (Exception e) {
        return false;
      }
      return true;
    }
    return false;
  }

  private boolean getParamsFromIntent(Intent intent) {
    if (intent != null && intent.getExtras() != null) {
      // Extras without msgTypeId give "-1"; a long extra 42 gives "42".
      mMessageTypeId = String.valueOf(intent.getLongExtra("msgTypeId",-1));
      return true;
    }
    return false;
  }
}
