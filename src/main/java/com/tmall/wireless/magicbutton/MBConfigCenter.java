/*
 * Keeps per-page magic button settings, parsed from the "rule" entry of the "MagicButton" config
 * namespace and parsed again whenever that namespace updates.
 */
package com.tmall.wireless.magicbutton;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfig;
import com.tmall.wireless.magicbutton.data.MBItemConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MBConfigCenter
{

  private static MBConfigCenter instance;

  private Map<String, MBItemConfig> configs = new HashMap<>();

  public static MBConfigCenter getInstance()
  {
    if (instance == null)
    {
      instance = new MBConfigCenter();
    }

    return instance;
  }

  private MBConfigCenter()
  {
    // The update listener is registered first and the current config is then parsed once, so the
    // map is already filled when construction finishes.
    OrangeConfig.getInstance().registerListener(new String[] {"MagicButton"}, new com.taobao.orange.d()
    {
      @Override
      public void onConfigUpdate(String namespace, Map<String, String> configs)
      {
        parseConfig();
      }
    }, true);
    parseConfig();
  }

  private String fetchRule()
  {
    Map<String, String> configs = OrangeConfig.getInstance().getConfigs("MagicButton");
    return configs.get("rule");
  }

  private void parseConfig()
  {
    try
    {
      // The rule is a JSON object whose values are each turned back into text and parsed as one
      // MBItemConfig. Entries are only added or replaced, so keys dropped from a later rule keep
      // their old config, and a failure partway through keeps the entries already put.
      HashMap jsonObject = JSON.parseObject(fetchRule(), HashMap.class);

      for (String key : (Set<String>) jsonObject.keySet())
      {
        configs.put(key, JSON.parseObject(jsonObject.get(key).toString(), MBItemConfig.class));
      }
    }
    catch (Throwable e)
    {
      Log.e("MBConfigCenter", "something go wrong when parseOrangeConfig!");
    }
  }

  public MBItemConfig getItemConfig(String key)
  {
    return this.configs.get(key);
  }

}
