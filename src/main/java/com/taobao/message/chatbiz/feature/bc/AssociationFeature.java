/*
 * A chat feature that answers the "associationInput" bubble event. It logs a settings click and
 * opens the association input settings screen for the main account of the chat target. Every
 * event, handled or not, is then passed on to the parent feature.
 */
package com.taobao.message.chatbiz.feature.bc;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.taobao.message.chatbiz.ChatTBSUtil;
import com.taobao.message.chatbiz.associationinput.ui.BcAssociatingInputSettingActivity;
import com.taobao.message.chatbiz.feature.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.wangxin.util.WXUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 智能推荐plugin
 *
 */
@ExportExtension
public class AssociationFeature extends ChatBizFeature {
  /**
   * Returned by getName to identify this feature.
   */
  public static final String NAME = "extension.message.chat.association";

  @NonNull
  @Override
  public String getName() {

    return NAME;

  }
  @Override
  public boolean handleEvent(BubbleEvent<?> event) {
  	// Opens the association input settings page for the seller's main account
  	if (equalsEvent(event, "associationInput")) {
  		// The nick is the main account derived from the target id, and it is used for both the
  		// tracking parameter and the screen extra.
  		String nick = WXUtils.getMainAccount(mTarget.getTargetId());
  		Map<String, String> spmParams = new HashMap<String, String>(1);
  		spmParams.put("nick", nick);
  		// The click is tracked before the activity starts.
  		ChatTBSUtil.ctrlClick("Smartinput-Settings", spmParams);
  		Intent intent = new Intent(mContext, BcAssociatingInputSettingActivity.class);
  		// The settings screen receives the nick under the "SellerNick" key.
  		intent.putExtra("SellerNick", nick);
  		mContext.startActivity(intent);
  	}
  	
  	// The parent's result is returned even when this feature handled the event.
  	return super.handleEvent(event);
  	
  }
}
