/*
 * Turns each chat intent context into launch parameters for the chat page. The mapping step fills
 * a Bundle from the context's conversation, target, account and screen size. It then copies the
 * bundle into the given Intent and sets it as the given Fragment's arguments, when those are
 * present. It reports the parse duration to ChatMonitor and, when the context carries a
 * linkTraceId, stage cost and trace context to TraceReporter. Each emitted ParserResult has code 0
 * and the context's own contextMap.
 */
package com.taobao.message.chat.page.chat.chatparser;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;

import com.taobao.message.account.AccountContainer;
import com.taobao.message.chat.page.chat.ChatMonitor;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.launcher.server_time.AmpTimeStampManager;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.messagesdkwrapper.messagesdk.model.Target;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import app.media.ComponentMapper;
import app.media.TraceReporter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WriteIntentTransformer implements ObservableTransformer<ChatIntentContext,ParserResult> {
  private Intent mIntent;
  private WeakReference<Fragment> mFragmentRef;
  /**
   * Start time from the caller; it is subtracted from System.currentTimeMillis, so it must be a
   * wall-clock value in milliseconds.
   */
  private long mStartTime;
  public WriteIntentTransformer(Intent intent,Fragment fragment,long time) {
    mIntent=intent;
    mStartTime=time;
    // Only a weak reference is held, so the transformer does not keep the fragment alive; if it is
    // collected before the mapping runs, setting its arguments is skipped.
    if(fragment!=null) {
      mFragmentRef=new WeakReference<Fragment>(fragment);
    }
  }


  @Override
  public ObservableSource<ParserResult> apply(Observable<ChatIntentContext> upstream) {
    return upstream.map(new ComponentMapper<ChatIntentContext, ParserResult>() {
      @Override
      public ParserResult apply(ChatIntentContext chatIntentContext) throws Exception {
        Bundle bundle = new Bundle();
        Target target = chatIntentContext.conversation.getConversationIdentifier().getTarget();
        // A missing config code defaults from the biz type, e.g. biz type 11 gives mpm_chat_11;
        // the status check further down can still override it.
        if (TextUtils.isEmpty(chatIntentContext.bizConfigCode)) {
          chatIntentContext.bizConfigCode = "mpm_chat_" + chatIntentContext.conversation.getConversationIdentifier().getBizType();
        }
        bundle.putSerializable("target", target);
        bundle.putString("targetId", target.getTargetId());
        bundle.putString("targetType", target.getTargetType());
        bundle.putString("entityType", chatIntentContext.conversation.getConversationIdentifier().getEntityType());
        bundle.putString("datasourceType", chatIntentContext.dataSourceType);
        bundle.putString("targetNick", chatIntentContext.targetNick);
        bundle.putSerializable("conversation", chatIntentContext.conversation);
        bundle.putString("conversation_code",chatIntentContext.conversation.getConversationCode());
        bundle.putLong("mpm_pageStart", AmpTimeStampManager.instance().getCurrentTimeStamp());

        if (chatIntentContext.profile != null && !TextUtils.isEmpty(chatIntentContext.profile.getDisplayName())) {
          bundle.putSerializable("profile", chatIntentContext.profile);
        }

        // Overwrites the conversation_code entry put above, and only when the code is non-empty.
        if (!TextUtils.isEmpty(chatIntentContext.conversation.getConversationCode())) {
          String conversationCode = chatIntentContext.conversation.getConversationCode();
          conversationCode = conversationCode == null ? "" : conversationCode;
          bundle.putString("conversation_code", conversationCode);
        }

        // This runs after the default above, so status 2 forces mpm_chat_-2 whatever code was set
        // before.
        if (chatIntentContext.conversation.getStatus() == 2) {
          chatIntentContext.bizConfigCode = "mpm_chat_-2";
        }

        // The biz type string is parsed as an int; a non-numeric value throws here, and RxJava's
        // map turns that into an error on the stream instead of a result.
        bundle.putInt("bizType", Integer.parseInt(chatIntentContext.conversation.getConversationIdentifier().getBizType()));
        bundle.putString("bizConfigCode", chatIntentContext.bizConfigCode);
        bundle.putString("ccode", chatIntentContext.ccode);
        bundle.putString("identifier", chatIntentContext.identifier);
        bundle.putLong("senderId", AccountContainer.getInstance().getAccount(chatIntentContext.identifier).getUserId());
        bundle.putString("receiverId", chatIntentContext.contactId);
        bundle.putInt("pageWidth", DisplayUtil.getScreenWidth());
        // Usable height leaves out the status and action bars, e.g. a 1920 screen minus 60 and 120
        // gives 1740.
        bundle.putInt("pageHeight", DisplayUtil.getScreenHeight() - DisplayUtil.getStatusBarHeight(Env.getApplication()) - DisplayUtil.getActionBarHeight());

        if (chatIntentContext.mMsgCode != null) {
          bundle.putString("messageId", chatIntentContext.mMsgCode.getMessageId());
          bundle.putString("clientId", chatIntentContext.mMsgCode.getClientId());
        }
        // Both targets are optional; with neither, the only lasting effect of building the bundle
        // is the change to the context's bizConfigCode.
        if (mIntent != null) {
          mIntent.putExtras(bundle);
        }
        if (mFragmentRef != null && mFragmentRef.get() != null) {
          mFragmentRef.get().setArguments(bundle);
        }

        ChatMonitor.statChatLayerParse(chatIntentContext.bizType,chatIntentContext.targetType, System.currentTimeMillis() - mStartTime);
        parserTrace(chatIntentContext);

        return new ParserResult(0, chatIntentContext.contextMap);
      }
    });

  }

  /**
   * Reports tracing only when contextMap holds linkTraceId; startParseTime must be a Long taken
   * from SystemClock.uptimeMillis, since the cost is measured against that clock, e.g. a start of
   * 5000 and a current time of 5230 report 230 ms for the chat_parser stage.
   */
  private void parserTrace(ChatIntentContext chatIntentContext) {
      if(chatIntentContext.contextMap!=null&&chatIntentContext.contextMap.containsKey("linkTraceId")){
          String mLinkTraceId = (String) chatIntentContext.contextMap.get("linkTraceId");
          //trace上下文
          Map<String,Object> traceContext = new HashMap<>();
          traceContext.put("targetId",chatIntentContext.targetId);
          traceContext.put("conversationCode",chatIntentContext.conversation.getConversationCode());
          traceContext.put("bizType",chatIntentContext.conversation.getConversationIdentifier().getBizType());
          if(chatIntentContext.contextMap.containsKey("startParseTime")){
              long parseTime = SystemClock.uptimeMillis() - (Long)chatIntentContext.contextMap.get("startParseTime");
              TraceReporter.getInstance(chatIntentContext.identifier).traceStageCost(mLinkTraceId,"chat_parser",parseTime);
          }
          TraceReporter.getInstance(chatIntentContext.identifier).traceContext(mLinkTraceId,traceContext);
      }
  }
}
