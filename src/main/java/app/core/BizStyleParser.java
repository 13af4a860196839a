/*
 * Does the same lookup as the function variant, but over a List of arguments. The first element,
 * if a String, is looked up in StyleProviderHolder's styles. On a null result, the second element
 * is the fallback. Any exception is printed and recorded as a "parserException" in the runtime
 * context's error collector, and the method then returns null.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class BizStyleParser extends BaseParser {

  public BizStyleParser() {
    // 初始化默认 styles provider
    StyleProviderInitializer.initialize();
  }

  /**
   * Expression name under which this parser is meant to be looked up.
   */
  public static final String KEY_EXP = "bizStyle";

  @Override
  public Object evalWithArgs(List list, DynamicParams dXRuntimeContext) {
    try {
      if (list != null && list.size() != 0) {
        String key = null;
        Object api = list.get(0);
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
        // A style key that is present but maps to null also falls through to the fallback, since
        // only null is tested.
        if (api == null && list.size() > 1) {
          api = list.get(1);
        }
        return api;
      } else {
        return null;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      // This is only reached on an exception, so empty or null input never records an error.
      dXRuntimeContext.getRuntimeContext().getErrorCollector().addError("parserException", "AppStyleParser parse error");
    }
    return null;
  }
}
