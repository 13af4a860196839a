/*
 * Fetches a target's self-help menu over MTOP and turns the JSON reply into an MPInputMenu
 * delivered through a DataCallback. requestSelfHelpMenu sends the request as the user registered
 * for mIdentifier. It forwards system errors and errors with the response's ret code and message.
 * On success it hands the body to a worker thread, which parses it and calls onData then
 * onComplete. parseResponseData fills a menu with a fixed label, the target id, the identifier
 * type, the refresh interval, a timestamp and the valid items found under module.subMenu.
 */
package com.taobao.message.uibiz.chat.selfhelpmenu.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.message.account.AccountContainer;
import com.taobao.message.datasdk.ext.wx.utils.AccountUtils;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.apmmonitor.business.base.net.CMRemoteBusiness;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.chat.MPInputMenuService;
import com.taobao.message.uibiz.chat.selfhelpmenu.adapter.mtop.MtopSelfHelpMenuRequest;
import com.taobao.message.uibiz.chat.selfhelpmenu.model.MPInputMenu;
import com.taobao.message.uibiz.chat.selfhelpmenu.model.MPInputMenuItem;
import com.taobao.message.uikit.callback.DataCallback;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class BcInputMenuAdapter implements MPInputMenuService {

  private static final String TAG = "BcInputMenuAdapter";

  private static final String MTOP_ERROR = "MTop_Error";

  private final String mIdentifier;
  /**
   * Copied onto every menu this adapter parses.
   */
  private String identifierType ;

  public BcInputMenuAdapter(String identifier, String identifierType) {
    this.mIdentifier = identifier;
    this.identifierType = identifierType;
  }


  @Override
  public void requestSelfHelpMenu(String targetCode , final Map<String, Object> params, final DataCallback<MPInputMenu> callback) {

    final String targetId = targetCode;

    MtopSelfHelpMenuRequest param = new MtopSelfHelpMenuRequest();
    // The request carries the main account id derived from the target's short nick, not the raw
    // target code.
    param.account = AccountUtils.getMainAccountId(AccountUtils.getShortNick(targetId));
    // The requesting user id comes from the account registered under mIdentifier, converted with
    // Long.valueOf.
    CMRemoteBusiness.build(Env.getApplication(), param, Env.getTTID(),
            Long.valueOf(AccountContainer.getInstance().getAccount(mIdentifier).getUserId()))
        .registerListener(new IRemoteBaseListener() {
          @Override
          public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
            if (callback != null) {
              // Error paths call only onError, never onComplete.
              callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), mtopResponse);
            }
          }

          @Override
          public void onSuccess(int i, final MtopResponse mtopResponse, final BaseOutDo data, Object o) {

            // Parsing runs on a worker thread, so the callback's onData and onComplete arrive
            // there as well.
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
              @Override
              public void execute() {

                String dataStr = mtopResponse.getDataJsonObject().toString();

                // Only a body equal to the literal MTop_Error string is reported as an error; any
                // other body is parsed and passed to onData, even if parsing yields an empty menu.
                if (!TextUtils.equals(dataStr, MTOP_ERROR)) {

                  MPInputMenu bcInputMenu = parseResponseData(targetId, dataStr);

                  if (callback != null) {
                    callback.onData(bcInputMenu);
                    callback.onComplete();
                  }
                } else {
                  if(callback != null){
                    callback.onError(mtopResponse.getRetCode(), dataStr, mtopResponse);
                  }
                }
              }
            });
          }

          @Override
          public void onError(int i, MtopResponse mtopResponse, Object o) {
            if(callback != null){
              callback.onError(mtopResponse.getRetCode(), mtopResponse.getRetMsg(), mtopResponse);
            }
          }
        })
        .startRequest();
  }


  private MPInputMenu parseResponseData(String mTargetId, String data) {

    // An empty body yields null, which the caller still passes to onData.
    if (TextUtils.isEmpty(data)) {
      return null;
    }
    MPInputMenu bc = new MPInputMenu();
    bc.setLabel("我想");
    bc.setTargetId(mTargetId);
    bc.setIdentifierType(identifierType);
    try {
      JSONObject jsonObject = JSON.parseObject(data);
      if(jsonObject.containsKey("intervalTime")){
        // intervalTime arrives in seconds and is stored in milliseconds: 300 becomes 300,000.
        // Without the key, the interval is left as the menu already has it.
        bc.setRequestInterval((int) (jsonObject.getLong("intervalTime") * 1000L));
      }
      // Stamped before the items are read, so a menu whose items fail to parse still carries a
      // fresh timestamp.
      bc.setLastUpdateTime(ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp());
      JSONArray subMenu = null;
      try {
        if (jsonObject.containsKey("module")) {
          JSONObject module = jsonObject.getJSONObject("module");
          if (module.containsKey("subMenu")) {
            subMenu = module.getJSONArray("subMenu");
          }
        }
      } catch (Exception e) {
        // If reading module fails, the whole body is retried as a bare array; if that also fails,
        // the outer catch logs the error and the menu is returned without items.
        subMenu = JSON.parseArray(data);
      }
      List<MPInputMenuItem> items = new ArrayList<>();
      // With no module or no subMenu, the menu returns with its item list never set.
      if (subMenu == null) {
        return bc;
      }
      for (int i = 0; i < subMenu.size(); i++) {
        JSONObject jsonObj = subMenu.getJSONObject(i);
        MPInputMenuItem item = new MPInputMenuItem();
        if (jsonObj.containsKey("id")) {
          item.setId(jsonObj.getString("id"));
        }
        if (jsonObj.containsKey("title")) {
          item.setTitle(jsonObj.getString("title"));
        }
        if (jsonObj.containsKey("action")) {
          item.setAction(jsonObj.getString("action"));
        }
        if (jsonObj.containsKey("type")) {
          item.setType(jsonObj.getString("type"));
        }
        if (jsonObj.containsKey("icon")) {
          item.setIconUrl(jsonObj.getString("icon"));
        }
        item.setOwner(mTargetId);
        // An item is kept only if it has both a title and an action, so one with a title but no
        // action is dropped; kept items stay in response order.
        if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getAction())) {
          items.add(item);
        }
      }

      bc.setMenuItemList(items);
    } catch (Exception e) {
      // Any failure is only logged, and the partly filled menu is still returned.
      MessageLog.w(TAG, "parseJsonToMenu: " + e.toString());
    }
    return bc;
  }



}
