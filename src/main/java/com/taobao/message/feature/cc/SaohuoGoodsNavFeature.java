/*
 * Opens a goods-list page for the current group when the chat raises the "goods" bubble event, and
 * passes every other event to the parent feature.
 */
package com.taobao.message.feature.cc;

import android.support.annotation.NonNull;

import com.taobao.android.nav.Nav;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.AmpUtil;
import com.taobao.message.kit.util.Env;

@ExportExtension
public class SaohuoGoodsNavFeature extends ChatBizFeature {
  public static final String NAME = "extension.message.chat.saohuoGoodsNav";

  @NonNull
  @Override
  public String getName() {
    return NAME;
  }
  @Override
  public boolean handleEvent(BubbleEvent<?> event) {
    if(equalsEvent(event,"goods")){
      // pre-release page, used when the environment type is not 0
      String url = "http://market-pre.shop.example/app/tb-chatting/goodlist/pages/index?wh_weex=true&floorId=3769&ccode=" +  AmpUtil.getOldGroupCcodeFromGroupId(mTarget.getTargetId()) +"&_wx_f_=1";
      String reUrl = "http://market.shop.example/app/tb-chatting/goodlist/pages/index?wh_weex=true&floorId=3769&ccode=" + AmpUtil.getOldGroupCcodeFromGroupId(mTarget.getTargetId())+"&_wx_f_=1";
      // Both URLs carry the same ccode, derived from the target id, and differ only in host:
      // Env.getType() of 0 opens the second URL and any other type opens the first.
      Nav.from(mContext).toUri(Env.getType() == 0 ? reUrl : url);
      // Returning true marks the event as handled, so the parent's handleEvent is not reached.
      return true;
    }
    return super.handleEvent(event);
  }

}
