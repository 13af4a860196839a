/*
 * Static helpers that start dynamic-card actions by filling a fresh ActionParam and handing it to
 * ActionProxy.getInstance().callAction together with a callback. Event names, whether one or a
 * list, are first packed by getActionParam into a JSON string of the form {"action":[...]}; the
 * uri overloads pass the caller's string unchanged. Each overload fixes or takes the async and
 * return-intent flags, stores the upload parameter or lid via setLid, and either forwards the
 * caller's callback, builds an anonymous one that ignores results, or passes null. Every method
 * first checks the static $ipChange field and, if it is set, hands its arguments over and returns
 * without doing its own work.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action;

import android.content.Context;
import android.content.Intent;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionUtils {

  /**
   * When non-null, each static method passes a descriptor string naming itself and its parameter
   * types, plus its arguments, to this object and returns at once; getActionParam then returns the
   * dispatched result cast to String.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Fire-and-forget for a list of event names: async, no result intent, and the outcome is dropped
   * by the anonymous callback below.
   */
  public static void callActions(Context context, List<String> eventList, String lid) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("callActions.(Landroid/content/Context;Ljava/util/List;Ljava/lang/String;)V", new Object[]{context,eventList,lid});
      return;
    }
    // A null or empty list sends nothing, and no callback ever runs.
    if (eventList == null || eventList.size() <= 0) {
      return;
    }

    // A new ActionParam per call, so no request state is shared between calls.
    ActionParam actionParam = new ActionParam();
    actionParam.setAsync(true);
    actionParam.setContext(context);
    actionParam.setReturnIntent(false);
    // The names become JSON, e.g. ["open","close"] gives {"action":["open","close"]}.
    actionParam.setUri(getActionParam(eventList));
    actionParam.setLid(lid);
    // This callback only exists so the proxy has one to call; success, intent and error results
    // are all ignored.
    ActionProxy.getInstance().callAction(actionParam, new IDynamicCardService.IActionCallback() {

      // Each anonymous callback has its own $ipChange, separate from the outer class's field; only
      // when it is set do these methods do anything, and they pass this as the first argument.
      public static transient volatile IpChange $ipChange;

      @Override
      public void onSuccess(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onSuccess.(Ljava/util/Map;)V", new Object[]{this,data});
          return;
        }
      }

      @Override
      public void onSuccessResultIntent(int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          // The int is boxed so it fits in the Object[] argument array.
          ipChange.ipc$dispatch("onSuccessResultIntent.(ILandroid/content/Intent;)V", new Object[]{this,new Integer(resultCode),data});
          return;
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this,new Integer(errorCode),errorMsg});
          return;
        }
      }
    });

  }



  /**
   * 调用单个事件
   */
  public static void callSingleAction(Context context, String eventName, String uploadParam) {

    // Single-name, fire-and-forget variant: async true and returnIntent false, with uploadParam
    // stored as the lid.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("callSingleAction.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context,eventName,uploadParam});
      return;
    }
    // The one name is wrapped in a list so it goes through the same JSON path as the list
    // overloads; a null eventName is still added as an entry.
    List<String> eventList = new ArrayList<>();
    eventList.add(eventName);
    if (eventList == null || eventList.size() <= 0) {
      return;
    }

    ActionParam actionParam = new ActionParam();
    actionParam.setAsync(true);
    actionParam.setContext(context);
    actionParam.setReturnIntent(false);
    actionParam.setUri(getActionParam(eventList));
    actionParam.setLid(uploadParam);
    ActionProxy.getInstance().callAction(actionParam, new IDynamicCardService.IActionCallback() {

      public static transient volatile IpChange $ipChange;

      @Override
      public void onSuccess(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onSuccess.(Ljava/util/Map;)V", new Object[]{this,data});
          return;
        }
      }

      @Override
      public void onSuccessResultIntent(int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onSuccessResultIntent.(ILandroid/content/Intent;)V", new Object[]{this,new Integer(resultCode),data});
          return;
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this,new Integer(errorCode),errorMsg});
          return;
        }
      }
    });

  }

  /**
   * Same as the three-argument single-event call, but also attaches an arbitrary objectParam to
   * the request.
   */
  public static void callSingleAction(Context context, String eventName, String uploadParam, Object objectParam) {

    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("callSingleAction.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{context,eventName,uploadParam,objectParam});
      return;
    }
    List<String> eventList = new ArrayList<>();
    eventList.add(eventName);
    if (eventList == null || eventList.size() <= 0) {
      return;
    }

    ActionParam actionParam = new ActionParam();
    actionParam.setAsync(true);
    actionParam.setContext(context);
    actionParam.setReturnIntent(false);
    actionParam.setUri(getActionParam(eventList));
    // Among these overloads, only this one sets objectParam; it is handed over as given.
    actionParam.setObjectParam(objectParam);
    actionParam.setLid(uploadParam);
    ActionProxy.getInstance().callAction(actionParam, new IDynamicCardService.IActionCallback() {

      public static transient volatile IpChange $ipChange;

      @Override
      public void onSuccess(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onSuccess.(Ljava/util/Map;)V", new Object[]{this,data});
          return;
        }
      }

      @Override
      public void onSuccessResultIntent(int resultCode, Intent data) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onSuccessResultIntent.(ILandroid/content/Intent;)V", new Object[]{this,new Integer(resultCode),data});
          return;
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this,new Integer(errorCode),errorMsg});
          return;
        }
      }
    });

  }

  /**
   * 调用单个事件
   */
  public static void callSingleAction(Context context, String eventName, boolean isAsync, boolean isReturnIntent, String uploadParam,
                                      IDynamicCardService.IActionCallback callback) {

    // Here the caller picks both async and returnIntent and receives the results through its own
    // callback.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("callSingleAction.(Landroid/content/Context;Ljava/lang/String;ZZLjava/lang/String;Lcom/taobao/message/uibiz/service/dynamiccard/IDynamicCardService$IActionCallback;)V", new Object[]{context,eventName,new Boolean(isAsync),new Boolean(isReturnIntent),uploadParam,callback});
      return;
    }
    List<String> eventList = new ArrayList<>();
    eventList.add(eventName);
    if (eventList == null || eventList.size() <= 0) {
      return;
    }

    ActionParam actionParam = new ActionParam();
    // Unlike most overloads, async is not forced to true here.
    actionParam.setAsync(isAsync);
    actionParam.setContext(context);
    actionParam.setReturnIntent(isReturnIntent);
    actionParam.setUri(getActionParam(eventList));
    actionParam.setLid(uploadParam);
    // The caller's callback goes straight to the proxy, so success, intent results and errors
    // reach the caller.
    ActionProxy.getInstance().callAction(actionParam, callback);
  }

  /**
   * 调用单个事件，且需要获取返回的ResultIntent
   */
  public static void callSingleAction(Context context, String eventName, String uploadParam,
                                      IDynamicCardService.IActionCallback callback) {

    // Single event with returnIntent fixed to true and async fixed to true, so the caller's
    // callback can receive a result code and Intent.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("callSingleAction.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/uibiz/service/dynamiccard/IDynamicCardService$IActionCallback;)V", new Object[]{context,eventName,uploadParam,callback});
      return;
    }
    List<String> eventList = new ArrayList<>();
    eventList.add(eventName);
    if (eventList == null || eventList.size() <= 0) {
      return;
    }

    ActionParam actionParam = new ActionParam();
    actionParam.setAsync(true);
    actionParam.setContext(context);
    actionParam.setReturnIntent(true);
    actionParam.setUri(getActionParam(eventList));
    actionParam.setLid(uploadParam);
    ActionProxy.getInstance().callAction(actionParam, callback);
  }

  /**
   * 调用多个事件，且需要获取返回的resultIntent
   */
  public static void callActions(Context context, List<String> eventList, String uploadParam,
                                 IDynamicCardService.IActionCallback callback) {

    // List form of the previous method: same fixed flags, and the caller's callback receives the
    // outcome.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("callActions.(Landroid/content/Context;Ljava/util/List;Ljava/lang/String;Lcom/taobao/message/uibiz/service/dynamiccard/IDynamicCardService$IActionCallback;)V", new Object[]{context,eventList,uploadParam,callback});
      return;
    }
    // A null or empty list returns before the proxy is touched, so the callback is never invoked
    // in that case.
    if (eventList == null || eventList.size() <= 0) {
      return;
    }

    ActionParam actionParam = new ActionParam();
    actionParam.setAsync(true);
    actionParam.setContext(context);
    actionParam.setReturnIntent(true);
    actionParam.setUri(getActionParam(eventList));
    actionParam.setLid(uploadParam);
    ActionProxy.getInstance().callAction(actionParam, callback);
  }

  /**
   * 异步调用并返回结果
   */
  public static void callAction(Context context, String uri, String uploadParam, IDynamicCardService.IActionCallback callback) {

    // Convenience overload for a ready uri that always runs asynchronously; a null uri is silently
    // ignored.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("callAction.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/uibiz/service/dynamiccard/IDynamicCardService$IActionCallback;)V", new Object[]{context,uri,uploadParam,callback});
      return;
    }
    if (uri != null) {
      // Delegates to the five-argument form, which checks uri again and does its own $ipChange
      // dispatch.
      callAction(context,uri,uploadParam,callback,true);
    }
  }

  /**
   * The uri is used verbatim and is not wrapped by getActionParam, so it must already be in the
   * form ActionProxy expects.
   */
  public static void callAction(Context context, String uri, String uploadParam, IDynamicCardService.IActionCallback callback, boolean isAsync) {

    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("callAction.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/message/uibiz/service/dynamiccard/IDynamicCardService$IActionCallback;Z)V", new Object[]{context,uri,uploadParam,callback,new Boolean(isAsync)});
      return;
    }
    if (uri != null) {
      ActionParam actionParam = new ActionParam();
      actionParam.setAsync(isAsync);
      actionParam.setContext(context);
      // returnIntent is always true here, whatever isAsync is.
      actionParam.setReturnIntent(true);
      actionParam.setUri(uri);
      actionParam.setLid(uploadParam);
      ActionProxy.getInstance().callAction(actionParam, callback);
    }
  }

  /**
   * Same request as callActions(Context, List, String): async, no result intent, and results
   * discarded by an inert callback.
   */
  public static void callAction(Context context, List<String> eventList, String uploadParam) {

    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("callAction.(Landroid/content/Context;Ljava/util/List;Ljava/lang/String;)V", new Object[]{context,eventList,uploadParam});
      return;
    }
    // An empty or null list makes this a no-op.
    if (eventList == null || eventList.size() <= 0) {
      return;
    }

    ActionParam actionParam = new ActionParam();
    actionParam.setAsync(true);
    actionParam.setContext(context);
    actionParam.setReturnIntent(false);
    actionParam.setUri(getActionParam(eventList));
    actionParam.setLid(uploadParam);
    ActionProxy.getInstance().callAction(actionParam, new IDynamicCardService.IActionCallback() {

      public static transient volatile IpChange $ipChange;

      @Override
      public void onSuccess(Map<String, Object> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onSuccess.(Ljava/util/Map;)V", new Object[]{this,data});
          return;
        }
      }

      @Override
      public void onSuccessResultIntent(int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onSuccessResultIntent.(ILandroid/content/Intent;)V", new Object[]{this,new Integer(resultCode),data});
          return;
        }
      }

      @Override
      public void onError(int errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
          ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this,new Integer(errorCode),errorMsg});
          return;
        }
      }
    });
  }

  /**
   * 调用多个事件
   */
  public static void callAction(Context context, List<String> eventList, String uploadParam, IDynamicCardService.IActionCallback callback) {
    // Builds the same request as callActions with a callback; the two can be used interchangeably.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("callAction.(Landroid/content/Context;Ljava/util/List;Ljava/lang/String;Lcom/taobao/message/uibiz/service/dynamiccard/IDynamicCardService$IActionCallback;)V", new Object[]{context,eventList,uploadParam,callback});
      return;
    }
    if (eventList == null || eventList.size() <= 0) {
      return;
    }

    ActionParam actionParam = new ActionParam();
    actionParam.setAsync(true);
    actionParam.setContext(context);
    // returnIntent true lets the callback receive onSuccessResultIntent data.
    actionParam.setReturnIntent(true);
    actionParam.setUri(getActionParam(eventList));
    actionParam.setLid(uploadParam);
    ActionProxy.getInstance().callAction(actionParam, callback);
  }

  /**
   * Turns a list of action names into the JSON string stored as the uri; actionList must not be
   * null, because size() is called on it outside any null check and a NullPointerException is not
   * caught.
   */
  public static String getActionParam(List<String> actionList) {

    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (String) ipChange.ipc$dispatch("getActionParam.(Ljava/util/List;)Ljava/lang/String;", new Object[]{actionList});
    }
    JSONObject param = new JSONObject();
    // Entries keep their list order because each is written at its own index i.
    JSONArray actionArray = new JSONArray();
    try {
      for (int i = 0; i < actionList.size(); i++) {
        // Writing by index, e.g. i = 0 then 1, fills the array in order without gaps.
        actionArray.put(i, actionList.get(i));
      }
      // A single key "action" holds the array, e.g. {"action":["a"]} for one name.
      param.put("action", actionArray);


    } catch (JSONException e) {
      // If a JSONException is thrown, the trace is printed and whatever was built so far is still
      // returned, which can be an empty object "{}".
      e.printStackTrace();
    }
    return param.toString();

  }


  /**
   * Fire-and-forget for a ready uri: async, no result intent, and no callback at all.
   */
  public static void callAction(Context context, String uri, String uploadParam) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("callAction.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context,uri,uploadParam});
      return;
    }
    // A null uri sends nothing.
    if (uri != null) {
      ActionParam actionParam = new ActionParam();
      actionParam.setAsync(true);
      actionParam.setContext(context);
      actionParam.setReturnIntent(false);
      actionParam.setUri(uri);
      actionParam.setLid(uploadParam);
      // null is passed as the callback, so the caller never learns the result.
      ActionProxy.getInstance().callAction(actionParam, null);
    }
  }

}
