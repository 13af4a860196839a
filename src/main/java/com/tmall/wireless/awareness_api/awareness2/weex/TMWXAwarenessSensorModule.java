/*
 * Lets Weex JavaScript register sensor rules with a lazily built AwarenessEngine2 and remove them
 * by id. registerRule rejects a call when params are null or the Orange switch is off. Otherwise
 * it polls every 200 ms until the engine's status listener reports 0, then wraps the params in a
 * WeexSensorRule and stores it in mRuleArray. Each rule runs once right after being added. Its
 * callback is kept alive for later runs and receives the id, type, direction data and style.
 * Failures go to the second callback as an error map, and some are also logged as analytics
 * events.
 */
package com.tmall.wireless.awareness_api.awareness2.weex;

import android.os.Handler;
import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tmall.awareness_sdk.rule.AbsRule;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;

import tb.AwarenessEngine2;

public class TMWXAwarenessSensorModule
  extends WXModule
{
  private static final int ERROR_CODE_DISABLE_BY_CONFIG = -3;
  private static final int ERROR_CODE_INIT_FAILED = -1;
  private static final int ERROR_CODE_REGISTER_FAILED = -2;
  private static final String KEY_ERROR_CODE = "error_code";
  private static final String KEY_ERROR_MSG = "error_msg";
  private static final String KEY_MINSK_MODULE_NAME = "awareness";
  private static final String KEY_MODULE_NAME = "SensorModule";
  private static final String KEY_PAGE_NAME = "AWARENESS";
  private static final int MAX_RETRY = 6;
  private static final String MSG_CONFIG_DISABLE = "disable_by_config";
  private static final String MSG_INIT_FAILED = "init_awareness_failed";
  private static final String MSG_PARAMS_CANNOT_NULL = "params_cannot_be_null";
  private static final String MSG_REGISTER_FAILED = "register_awareness_rule_failed";
  private static final String MSG_UNREGISTER_FAILED = "unregister_failed_invalid_id";
  private static final int RETRY_TIME = 200;
  private AwarenessEngine2 mAwareness;
  /**
   * One map serves every error reply. It is cleared and refilled before each failure callback.
   */
  private ArrayMap<String, Object> mErrorMap;
  /**
   * Registered rules keyed by getId(). The same id is sent to JS as "id" in each result and is the
   * key unregisterRule expects.
   */
  private ArrayMap<String, TMWXAwarenessSensorModule.WeexSensorRule> mRuleArray;
  /**
   * Counts retries across all registerRule calls on this instance. The class only ever increments
   * it.
   */
  private int mRetryTimes = 0;
  /**
   * Engine status, -1 until the status listener reports. Registration proceeds only when it is 0.
   */
  private int mStatus = -1;
  
  public void onActivityDestroy()
  {
    super.onActivityDestroy();
  }
  
  @JSMethod
  public void registerRule(int paramInt, JSONObject paramJSONObject, JSCallback paramJSCallback1, JSCallback paramJSCallback2)
  {
    // A null params object is rejected before anything else. Its error map carries only error_msg,
    // with no error_code.
    if (paramJSONObject == null) {
      if (paramJSCallback2 != null) {
        if (this.mErrorMap == null) {
          this.mErrorMap = new ArrayMap();
        }
        this.mErrorMap.clear();
        this.mErrorMap.put("error_msg", "params_cannot_be_null");
        paramJSCallback2.invoke(this.mErrorMap);
      }
      commitErrorEvent(paramInt, "params_cannot_be_null");
      return;
    }
    if (this.mAwareness == null) {
      // The engine is built once and kept. mStatus changes only through this listener.
      if (this.mWXSDKInstance != null) {
        this.mAwareness = new AwarenessEngine2(this.mWXSDKInstance.I(), new AwarenessEngine2.StatusListener()
        {
          public void onStatusChanged(int paramAnonymousInt)
          {
            TMWXAwarenessSensorModule.this.mStatus = paramAnonymousInt;
          }
        });
      } else {
        // Without a Weex instance the engine is not built, and the caller gets the same -3
        // disable_by_config reply as when the switch is off.
        if (this.mErrorMap == null) {
          this.mErrorMap = new ArrayMap();
        }
        this.mErrorMap.clear();
        this.mErrorMap.put("error_msg", "disable_by_config");
        this.mErrorMap.put("error_code", Integer.valueOf(-3));
        if (paramJSCallback2 != null) {
          paramJSCallback2.invoke(this.mErrorMap);
        }
        commitErrorEvent(paramInt, "disable_by_config");
        return;
      }
    }
    if (isAwarenessEnable()) {
      registerLocalRule(paramInt, paramJSONObject, paramJSCallback1, paramJSCallback2);
    } else {
      if (this.mErrorMap == null) {
        this.mErrorMap = new ArrayMap();
      }
      this.mErrorMap.clear();
      this.mErrorMap.put("error_msg", "disable_by_config");
      this.mErrorMap.put("error_code", Integer.valueOf(-3));
      if (paramJSCallback2 != null) {
        paramJSCallback2.invoke(this.mErrorMap);
      }
      commitErrorEvent(paramInt, "disable_by_config");
    }
  }
  
  private synchronized boolean isAwarenessEnable()
  {
    boolean bool = true;
    try
    {
      // Only the exact value "on" enables. A missing key defaults to "on", and any exception from
      // the lookup leaves the feature enabled.
      if (!"on".equals(OrangeConfig.getInstance().getConfig("awareness", "awareness_switch", "on"))) {
        bool = false;
      }
    }
    catch (Throwable localThrowable) {}
    return bool;
  }
  
  @JSMethod
  public void unregisterRule(String paramString, JSCallback paramJSCallback1, JSCallback paramJSCallback2)
  {
    unregisterLocalRule(paramString, paramJSCallback1, paramJSCallback2);
  }
  
  private synchronized void registerLocalRule(final int paramInt, final JSONObject paramJSONObject, final JSCallback paramJSCallback1, final JSCallback paramJSCallback2)
  {
    if (this.mStatus != 0)
    {
      // Engine not ready yet: retry later, give up after MAX_RETRY attempts
      if (this.mRetryTimes < 6) {
        // new Handler() uses the calling thread's Looper. The retry goes back through
        // registerRule, so params, engine and switch are checked again. Worked case: with the
        // engine never ready, calls at counts 0 to 5 each schedule a retry, and the seventh call,
        // at 6, reports -1 init_awareness_failed about 1.2 s after the first.
        new Handler().postDelayed(new Runnable()
        {
          public void run()
          {
            TMWXAwarenessSensorModule.this.registerRule(paramInt, paramJSONObject, paramJSCallback1, paramJSCallback2);
          }
        }, 200L);
      } else {
        // The counter is never reset, so once it reaches 6 every later registration on this
        // instance ends in this branch.
        if (paramJSCallback2 == null) {
          return;
        }
        if (this.mErrorMap == null) {
          this.mErrorMap = new ArrayMap();
        }
        this.mErrorMap.clear();
        this.mErrorMap.put("error_code", Integer.valueOf(-1));
        this.mErrorMap.put("error_msg", "init_awareness_failed");
        paramJSCallback2.invoke(this.mErrorMap);
      }
      this.mRetryTimes += 1;
    }
    else if ((SensorTypes.getSensorName(paramInt) != null) && (paramJSONObject != null))
    {
      // Only type 1 has a trigger name, so any other type gets error -2.
      TMWXAwarenessSensorModule.WeexSensorRule localWeexSensorRule = new TMWXAwarenessSensorModule.WeexSensorRule("sensor", "weex sensor rule", paramJSCallback1);
      localWeexSensorRule.setParams(paramJSONObject);
      localWeexSensorRule.setType(paramInt);
      // A return of 0 from addRule counts as success. Only then is the rule stored and run.
      if (this.mAwareness.addRule(localWeexSensorRule) == 0)
      {
        if (this.mRuleArray == null) {
          this.mRuleArray = new ArrayMap();
        }
        this.mRuleArray.put(localWeexSensorRule.getId(), localWeexSensorRule);
        try
        {
          // The first run happens before markExecuted, so the initial callback carries
          // success_code 0 and later runs report 1. An exception here is only printed, and the
          // rule stays registered.
          localWeexSensorRule.execute();
          localWeexSensorRule.markExecuted();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
      else if (paramJSCallback2 != null)
      {
        if (this.mErrorMap == null) {
          this.mErrorMap = new ArrayMap();
        }
        this.mErrorMap.clear();
        this.mErrorMap.put("error_code", Integer.valueOf(-2));
        this.mErrorMap.put("error_msg", "register_awareness_rule_failed");
        paramJSCallback2.invoke(this.mErrorMap);
      }
    }
    else if (paramJSCallback2 != null)
    {
      if (this.mErrorMap == null) {
        this.mErrorMap = new ArrayMap();
      }
      this.mErrorMap.clear();
      this.mErrorMap.put("error_code", Integer.valueOf(-2));
      this.mErrorMap.put("error_msg", "register_awareness_rule_failed");
      paramJSCallback2.invoke(this.mErrorMap);
    }
  }
  
  private synchronized void unregisterLocalRule(String paramString, JSCallback paramJSCallback1, JSCallback paramJSCallback2)
  {
    if (this.mRuleArray == null) {
      unregisterFailed(paramJSCallback2);
      return;
    }
    // An unknown or already removed id yields null here and gets the invalid-id error.
    TMWXAwarenessSensorModule.WeexSensorRule localWeexSensorRule = this.mRuleArray.remove(paramString);
    if ((this.mAwareness == null) || (localWeexSensorRule == null)) {
      unregisterFailed(paramJSCallback2);
    } else {
      this.mAwareness.removeRule(localWeexSensorRule);
    }
  }
  
  private void unregisterFailed(JSCallback paramJSCallback)
  {
    if (paramJSCallback != null)
    {
      if (this.mErrorMap == null) {
        this.mErrorMap = new ArrayMap();
      }
      this.mErrorMap.clear();
      this.mErrorMap.put("error_msg", "unregister_failed_invalid_id");
      paramJSCallback.invoke(this.mErrorMap);
    }
  }
  
  /**
   * Sends a control hit on page AWARENESS with the type and error message as properties.
   * Exceptions from the analytics calls are printed and swallowed.
   */
  private void commitErrorEvent(int paramInt, String paramString)
  {
    try
    {
      HashMap localHashMap = new HashMap();
      localHashMap.put("type", String.valueOf(paramInt));
      localHashMap.put("errorType", paramString);
      UTHitBuilders.UTControlHitBuilder localBuilder = new UTHitBuilders.UTControlHitBuilder("AWARENESS", "Button-SensorModuleError");
      localBuilder.setProperties(localHashMap);
      UTAnalytics.getInstance().getDefaultTracker().send(localBuilder.build());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  private static final class SensorTypes
  {
    /**
     * Only 1 is a known type, giving "gravitySensorTrigger". Every other value yields null, which
     * registerLocalRule treats as unsupported and getTriggerName returns unchanged.
     */
    private static String getSensorName(int paramInt)
    {
      switch (paramInt)
      {
      case 1: 
        return "gravitySensorTrigger";
      default: 
        return null;
      }
    }
  }
  
  /**
   * Rule for one JS registration. parseTriggerData stores the latest trigger values, and execute
   * builds the callback result from them.
   */
  private final class WeexSensorRule
    extends AbsRule
  {
    private JSCallback callback;
    /**
     * Stays -1 until trigger data is parsed. execute sends it only when positive.
     */
    private int clockWise = -1;
    private int executed = 0;
    private int fromDirection;
    private JSONObject params;
    private ArrayMap<String, Object> resultMap;
    private int toDirection;
    private int type;
    
    public WeexSensorRule(String paramString1, String paramString2, JSCallback paramJSCallback)
    {
      super(paramString1, paramString2);
      this.callback = paramJSCallback;
    }
    
    public void setType(int paramInt)
    {
      this.type = paramInt;
    }
    
    public void setParams(JSONObject paramJSONObject)
    {
      this.params = paramJSONObject;
    }
    
    public void markExecuted()
    {
      this.executed = 1;
    }
    
    public boolean parseTriggerData(String paramString)
      throws Exception
    {
      org.json.JSONObject localJSONObject = new org.json.JSONObject(paramString);
      // clock_wise defaults to 0 when absent and both directions to -1. All three are then left
      // out of the result by execute's positive checks.
      this.clockWise = localJSONObject.optInt("clock_wise");
      this.fromDirection = localJSONObject.optInt("from_direction", -1);
      this.toDirection = localJSONObject.optInt("to_direction", -1);
      return true;
    }
    
    public synchronized boolean execute()
      throws Exception
    {
      if (this.callback != null)
      {
        if (this.resultMap == null) {
          this.resultMap = new ArrayMap();
        }
        this.resultMap.clear();
        this.resultMap.put("id", getId());
        this.resultMap.put("type", Integer.valueOf(this.type));
        // Trace: parsed {"from_direction":2,"to_direction":0} gives a result with from_direction 2
        // and no to_direction or clock_wise keys.
        if (this.clockWise > 0) {
          this.resultMap.put("clock_wise", Integer.valueOf(this.clockWise));
        }
        if (this.fromDirection > 0) {
          this.resultMap.put("from_direction", Integer.valueOf(this.fromDirection));
        }
        if (this.toDirection > 0) {
          this.resultMap.put("to_direction", Integer.valueOf(this.toDirection));
        }
        Integer localInteger = null;
        if (this.params != null)
        {
          // fastjson's getInteger gives null for a missing style, so no style key is sent. The
          // report below then records it as the string "null".
          localInteger = this.params.getInteger("style");
          if (localInteger != null) {
            this.resultMap.put("style", localInteger);
          }
        }
        this.resultMap.put("success_code", Integer.valueOf(this.executed));
        // invokeAndKeepAlive leaves the callback usable, so one JS callback receives every later
        // execution of this rule.
        this.callback.invokeAndKeepAlive(this.resultMap);
        reportResult(localInteger);
      }
      return true;
    }
    
    /**
     * Logs each execution as a control hit with all values as strings. Failures are only printed.
     */
    private void reportResult(Integer paramInteger)
    {
      try
      {
        HashMap localHashMap = new HashMap();
        String str = String.valueOf(this.type);
        String str1 = String.valueOf(this.executed);
        String str2 = String.valueOf(paramInteger);
        String str3 = String.valueOf(this.fromDirection);
        String str4 = String.valueOf(this.toDirection);
        localHashMap.put("type", str);
        localHashMap.put("onExecute", str1);
        localHashMap.put("style", str2);
        localHashMap.put("from_direction", str3);
        localHashMap.put("to_direction", str4);
        UTHitBuilders.UTControlHitBuilder localBuilder = new UTHitBuilders.UTControlHitBuilder("AWARENESS", "Button-SensorModuleSuccess");
        localBuilder.setProperties(localHashMap);
        UTAnalytics.getInstance().getDefaultTracker().send(localBuilder.build());
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    
    public String getTriggerName()
    {
      return TMWXAwarenessSensorModule.SensorTypes.getSensorName(this.type);
    }
    
    public String getTriggerParams()
    {
      return this.params == null ? null : this.params.toString();
    }
  }
}
