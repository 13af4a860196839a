/*
 * Sends a POST request that sets one extended attribute on a set of conversations. The type
 * argument, compared without case, picks one of two request classes for "im_cc" or "imba"; any
 * other type does nothing. The attribute key comes from configuration, with ASSIST_TAG as the
 * default, and the value is the operation argument. The session ids are serialized into a JSON
 * array string. Results are only logged, and the caller gets no feedback.
 */
package com.taobao.message.feature.helper.assist;

import com.alibaba.fastjson.JSON;
import com.taobao.message.feature.helper.assist.im.MtopTaobaoWirelessAmp2ImConversationUpdateExtAttrRequest;
import com.taobao.message.feature.helper.assist.imba.MtopTaobaoWirelessAmpImbaConversationUpdateExtAttrRequest;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class AssistService {
  private static final String TAG = "AssistService";
  /**
   * Fallback attribute key, used when the config center has no value for ASSIST_TAG_ORANGE_KEY.
   */
  public static final String ASSIST_TAG = "lf4";
  private static final String ASSIST_TAG_ORANGE_KEY = "assist_tag_key";

  private static String getTagFinal() {
    // The key is looked up on every request rather than cached here.
    String tagFinal = ConfigManager.getInstance().getConfigCenter().getBusinessConfig(ASSIST_TAG_ORANGE_KEY, ASSIST_TAG);
    MessageLog.e(TAG, "tagFinal==" + tagFinal);
    return tagFinal;
  }

  public static void doAssistConversationTag(String type, Set<String> sessionIdSet, String operation) {
    if ("im_cc".equalsIgnoreCase(type)) {
      // A null or empty set returns before any request is built, so no update with an empty id
      // list is sent.
      if(sessionIdSet == null || sessionIdSet.isEmpty()){
        return ;
      }
      MessageLog.d(TAG,type + " will start doAssistConversationTag size==" + sessionIdSet.size());
      MtopTaobaoWirelessAmp2ImConversationUpdateExtAttrRequest request = new MtopTaobaoWirelessAmp2ImConversationUpdateExtAttrRequest();
      // Access key and secret are read from Env for the "im_cc" channel.
      request.setAccessKey(Env.getMtopAccessKey("im_cc"));
      request.setAccessSecret(Env.getMtopAccessToken("im_cc"));
      request.setSdkVersion("1.0");
      // For a set of "a" and "b", this gives the string ["a","b"], in the set's iteration order.
      String sessionViewIdsString = JSON.toJSONString(sessionIdSet);
      request.setSessionViewIdArray(sessionViewIdsString);
      request.setOpType("UPDATE");
      request.setExtKey(getTagFinal());
      request.setExtValue(operation);
      MessageLog.e(TAG, " start cc mtop ");
      // The request is built with the application context and TTID and sent as POST. The listener
      // is registered before startRequest so its callbacks are in place when the response arrives.
      RemoteBusiness remoteBusiness = CMRemoteBusiness
          .build(Env.getApplication(), request, Env.getTTID()).reqMethod(
              MethodEnum.POST);
      remoteBusiness.registerListener(new IRemoteBaseListener() {
        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
          // Success is logged only in debug builds. Errors and system errors are always logged as
          // the JSON of the response.
          if (Env.isDebug()) {
            MessageLog.e(TAG, "onSuccess mtopResponse \n" + JSON.toJSONString(mtopResponse));
          }
        }
        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
          MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
        }
        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
          MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
        }
      });
      remoteBusiness.startRequest(MtopTaobaoWirelessAmp2ImConversationUpdateExtAttrRequest.class);
    } else if ("imba".equalsIgnoreCase(type)) {
      // Unlike the im_cc branch, a null set and an empty set are logged separately, at error and
      // debug level, before returning.
      if(sessionIdSet == null){
        MessageLog.e(TAG,"TYPE_IMBA will start doAssistConversationTag null");
        return ;
      }
      if(sessionIdSet.isEmpty()){
        MessageLog.d(TAG,"TYPE_IMBA will start doAssistConversationTag size== 0");
        return ;
      }
      MessageLog.e(TAG, " start imba motop ");
      MtopTaobaoWirelessAmpImbaConversationUpdateExtAttrRequest request = new MtopTaobaoWirelessAmpImbaConversationUpdateExtAttrRequest();
      // Here the type argument itself, not a literal, selects the credentials.
      request.setAccessKey(Env.getMtopAccessKey(type));
      request.setAccessToken(Env.getMtopAccessToken(type));
      request.setSessionViewIdArray(JSON.toJSONString(sessionIdSet));
      request.setOpType("UPDATE");
      // Both branches use the same configured key and send the operation unchanged as the value,
      // so the two request types differ only in their class and credential setters.
      request.setExtKey(getTagFinal());
      request.setExtValue(operation);
      request.setSdkVersion("1.0");
      RemoteBusiness remoteBusiness = CMRemoteBusiness
          .build(Env.getApplication(), request, Env.getTTID()).reqMethod(
              MethodEnum.POST);
      remoteBusiness.registerListener(new IRemoteBaseListener() {
        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
          if (Env.isDebug()) {
            MessageLog.e(TAG, "IMBA== onSuccess mtopResponse \n" + JSON.toJSONString(mtopResponse));
          }
        }
        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
          MessageLog.e(TAG, JSON.toJSONString(mtopResponse));
        }
        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
          MessageLog.e(TAG, "IMBA==" + JSON.toJSONString(mtopResponse));
        }
      });
      remoteBusiness.startRequest(MtopTaobaoWirelessAmpImbaConversationUpdateExtAttrRequest.class);
    }
  }
}
