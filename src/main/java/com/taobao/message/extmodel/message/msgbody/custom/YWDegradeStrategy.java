/*
 * Parses a JSON degrade configuration and, for one appkey, works out a strategy code, the text to
 * show and whether an upgrade prompt applies. init reads three things: per-appkey details from the
 * "others" field, a top-level "alternative" text, and an appkey-to-code map from the "strategy"
 * object. parseDegrade then looks the appkey up in the details first, then for an exact key in the
 * map, then for the "default" key. getString writes the lists and text back in the shape init
 * reads, so its output can be fed to a new instance.
 */
package com.taobao.message.extmodel.message.msgbody.custom;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 降级策略：解析降级配置，并按 appkey 得出降级策略与降级文案
 */
public class YWDegradeStrategy implements Serializable {
  public static transient volatile IpChange $ipChange;

/**
 * Log tag for the warning getString writes when building JSON fails.
 */
public static final String TAG = "YWDegradeStrategy";
  /**
   * 自定义降级文案
   */
  private String mAlternative;
  /**
   * 自定义降级详情列表，key：appkey，value：降级策略，1升级，0和其他为不升级
   */
  private List<YWDegradeStrategyDetails> mDetails;
  /**
   * 自定义降级整体表达，key：appkey，value：降级策略
   */
  private List<YWDegradeStrategyCommon> mStrategy;

  /**
   * Results of parseDegrade; if no rule matches, they keep their defaults of 0, null and false.
   */
  private int degradeStrategy;
  private String degradeContent;
  private boolean showUpgrade;


  /**
   * The value init returns is dropped. With an empty feature, the lists stay null and the results
   * stay at their defaults.
   */
  public YWDegradeStrategy(String feature, String appKey) {
    init(feature, appKey);
  }

  public YWDegradeStrategy init(String feature, String appKey) {
    IpChange ipChange = $ipChange;
    if(ipChange != null)
    {
        return (YWDegradeStrategy)ipChange.ipc$dispatch("init.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/message/extmodel/message/msgbody/custom/YWDegradeStrategy;",new Object[]{this,feature,appKey});
    }
    // Returns before the lists are created, so getDetails and getStrategy return null for an empty
    // or null feature.
    if(TextUtils.isEmpty(feature))
      return null;
    // Assigned before the try, so entries parsed before a JSONException stay in place and
    // parseDegrade still sees them.
    mDetails = new ArrayList<>();
    mStrategy = new ArrayList<>();
    try {
        JSONObject jsonObject = new JSONObject(feature);
        // optString yields an empty string when the key is missing. The value is then parsed again
        // as array text, which is the form getString writes.
        String others = jsonObject.optString("others");
        if(!TextUtils.isEmpty(others)) {
          JSONArray array = new JSONArray(others);
          if(array.length() > 0) {
            for(int i = 0; i < array.length(); i++) {
              JSONObject object = array.getJSONObject(i);
              YWDegradeStrategyDetails details = new YWDegradeStrategyDetails();
              details.setAppKey(object.optString("appkey"));
              details.setAlternative(object.optString("alternative"));
              // optInt gives 0 for a missing or non-numeric strategy, which is not UPGRADE.
              details.setStrategy(object.optInt("strategy"));
              mDetails.add(details);
            }
          }
        }
        setAlternative(jsonObject.optString("alternative"));
        JSONObject json = jsonObject.optJSONObject("strategy");
        if(json != null) {
          Iterator<String> iterator = json.keys();
          while(iterator.hasNext()) {
            YWDegradeStrategyCommon common = new YWDegradeStrategyCommon();
            String key = iterator.next();
            common.setAppKey(key);
            common.setStrategy(json.optInt(key));
            mStrategy.add(common);
          }
        }
        setStrategy(mStrategy);
        setDetails(mDetails);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    parseDegrade(appKey);
    return this;
  }

  public void setAlternative(String alternative) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setAlternative.(Ljava/lang/String;)V", new Object[]{this, alternative});
      return;
    }
    mAlternative = alternative;
  }

  public void setStrategy(List<YWDegradeStrategyCommon> strategy) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setStrategy.(Ljava/util/List;)V", new Object[]{this, strategy});
      return;
    }
    mStrategy = strategy;
  }
  public void setDetails(List<YWDegradeStrategyDetails>  details) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("setDetails.(Ljava/util/List;)V", new Object[]{this, details});
      return;
    }
    mDetails = details;
  }

  public String getAlternative() {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return (String) ipChange.ipc$dispatch("getAlternative.()Ljava/lang/String;", new Object[]{this});
    }
    return mAlternative;
  }

  @SuppressWarnings("unchecked")
  public List<YWDegradeStrategyCommon>  getStrategy() {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return (List<YWDegradeStrategyCommon>) ipChange.ipc$dispatch("getStrategy.()Ljava/util/List;", new Object[]{this});
    }
    return mStrategy;
  }
  @SuppressWarnings("unchecked")
  public List<YWDegradeStrategyDetails>  getDetails() {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return (List<YWDegradeStrategyDetails>) ipChange.ipc$dispatch("getDetails.()Ljava/util/List;", new Object[]{this});
    }
    return mDetails;
  }

  /**
   * Requires a non-null appKey whenever either list has entries, since appKey.equals is called on
   * it.
   */
  private void parseDegrade(String appKey) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("parseDegrade.(Ljava/lang/String;)V", new Object[]{this, appKey});
      return;
    }
    boolean hited = false;
    //先从detail查找
    if(mDetails != null && mDetails.size() > 0) {
  	  // There is no break, so every matching detail is applied. The last match sets
  	  // degradeStrategy and degradeContent, while showUpgrade stays true if any match had code 1.
  	  for( YWDegradeStrategyDetails degradeStrategyDetails : mDetails ) {
        if(appKey.equals(degradeStrategyDetails.getAppKey()) ) {
          degradeStrategy = degradeStrategyDetails.getStrategy();
          degradeContent = degradeStrategyDetails.getAlternative();
          if(YWDegradeStrategyType.UPGRADE == degradeStrategyDetails.getStrategy()){
            //  降级对应文案
            degradeContent = degradeStrategyDetails.getAlternative();
            showUpgrade = true;
          }
          hited = true;
        }
      }
    }
    //没有命中，从common中查找
    if(!hited){
      YWDegradeStrategyCommon defaultStrategy = null;
      if(mStrategy != null && mStrategy.size() > 0){
  	    for(YWDegradeStrategyCommon strategyCommon : mStrategy){
  	      // After init, the keys come from a JSON object's keys, so they are unique and non-null.
  	      if(strategyCommon.getAppKey().equals("default")) defaultStrategy = strategyCommon;
  		  if(appKey.equals(strategyCommon.getAppKey())){
  		    degradeStrategy = strategyCommon.getStrategy();
  		    degradeContent = getAlternative();
            if(YWDegradeStrategyType.UPGRADE == strategyCommon.getStrategy()){
              //  降级对应文案
              degradeContent = getAlternative();
              showUpgrade = true;
  		    }
  		    hited = true;
  		  }
  	    }
        // Example: strategy {"default":1,"k":0} and appKey "x" with no detail match gives
        // degradeStrategy 1, degradeContent equal to the alternative, and showUpgrade true. With
        // no "default" key, all three keep their prior values.
        if(!hited && null != defaultStrategy) {
          degradeContent = getAlternative();
          degradeStrategy = defaultStrategy.getStrategy();
          if(YWDegradeStrategyType.UPGRADE == defaultStrategy.getStrategy()) {
            showUpgrade = true;
          }
        }
      }
    }
  }

  public int getDegradeStrategy(){
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return ((Number) ipChange.ipc$dispatch("getDegradeStrategy.()I",new Object[]{this})).intValue();
    }
    return degradeStrategy;
  }
  public String getDegradeContent(){
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return (String) ipChange.ipc$dispatch("getDegradeContent.()Ljava/lang/String;",new Object[]{this});
    }
    return degradeContent;
  }
  public boolean isShowUpgrade(){
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return ((Boolean) ipChange.ipc$dispatch("isShowUpgrade.()Z",new Object[]{this})).booleanValue();
    }
    return showUpgrade;
  }

  /**
   * 序列化自身
   */
  public String getString() {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return (String) ipChange.ipc$dispatch("getString.()Ljava/lang/String;",new Object[]{this});
    }
    JSONArray arr = new JSONArray();
    JSONObject objs = new JSONObject();
    try {

      List<YWDegradeStrategyDetails> details = getDetails();
      if(details !=  null && details.size() > 0) {
        for(YWDegradeStrategyDetails detail : details) {
          JSONObject detailJson = new JSONObject();
          detailJson.put("appkey", detail.getAppKey());
          detailJson.put("alternative",detail.getAlternative());

          detailJson.put("strategy", detail.getStrategy());
          arr.put(detailJson);
        }
      }

      objs.put("alternative", getAlternative());

      List<YWDegradeStrategyCommon> strategy = getStrategy();
      // The strategy key is left out when the map is empty, and init then builds an empty map from
      // its absence.
      if(strategy !=  null && !strategy.isEmpty()) {
        JSONObject strategyByAppKey = new JSONObject();
        for(YWDegradeStrategyCommon  sc : strategy) {
          strategyByAppKey.put(sc.getAppKey(), sc.getStrategy());
        }
        objs.put("strategy", strategyByAppKey);
      }

      // others is stored as the array's text rather than as a nested array, matching how init
      // reads it with optString.
      objs.put("others",arr.toString());
    } catch (JSONException e) {
      // On a JSONException, the object built so far is returned, without the keys not yet written.
      MessageLog.w(TAG,e.toString());
    }
    return objs.toString();
  }

  /**
   * UPGRADE (1) is the only code parseDegrade treats specially; any other value does not set
   * showUpgrade.
   */
  public class YWDegradeStrategyType implements Serializable {
    public static transient volatile IpChange $ipChange;

    public static final int UPGRADE = 1;
  }
}
