/*
 * Resolves a style value for expression evaluation. The first argument, if it is a String, is used
 * as a key into the flattened style object from StyleProviderHolder. When that yields null, the
 * second argument, if there is one, is returned as a fallback.
 */
package app.core;

import app.media.BaseFunction;
import com.alibaba.fastjson.JSONObject;

public class BizStyleFunction extends BaseFunction {

  public static final long DX_PARSER_BIZSTYLE = 1454951703516753246L;

  /**
   * Each construction calls StyleProviderInitializer.initialize, which installs a new
   * OrangeStyleProvider in the holder and loads the styles once.
   */
  public BizStyleFunction() {
    // 初始化默认 styles provider
    StyleProviderInitializer.initialize();
  }

  @Override
  public Object evalWithArgs(Object[] args, com.taobao.android.dinamicx.q dXRuntimeContext) {
    try {
      if (args != null && args.length != 0) {
        String key = null;
        Object api = args[0];
        // A non-string first argument skips the lookup and goes straight to the fallback.
        if (api instanceof String) {
          key = String.valueOf(api);
          JSONObject style = StyleProviderHolder.getStyles();
          if (style != null) {
            api = style.getString(key);
          } else {
            api = null;
          }
        } else {
          api = null;
        }
        // Example: args {"title.color", "#333"} return the configured value if the key exists,
        // else "#333". With only one argument, a miss returns null.
        if (api == null && args.length > 1) {
          api = args[1];
        }
        return api;
      } else {
        return null;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }
}
