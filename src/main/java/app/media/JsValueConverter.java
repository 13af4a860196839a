/*
 * Converts values between plain Java objects and the library's single-letter value types.
 * toJsValue and toJsValues build those values from strings, booleans and numbers. toJavaValue
 * walks a value recursively into String, Boolean, Number, JSONArray or JSONObject, and most of its
 * branches call a() on the argument after reading it. The $ipChange hook overrides each method
 * when set.
 */
package app.media;

import android.support.annotation.VisibleForTesting;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.jsi.standard.c;
import com.alibaba.jsi.standard.js.d;
import com.alibaba.jsi.standard.js.f;
import com.alibaba.jsi.standard.js.j;
import com.alibaba.jsi.standard.js.m;
import com.alibaba.jsi.standard.js.o;
import com.alibaba.jsi.standard.js.s;
import com.alibaba.jsi.standard.js.w;
import com.alibaba.jsi.standard.js.y;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

@VisibleForTesting(otherwise = 3)
public class JsValueConverter {
  public static transient volatile IpChange $ipChange;

  public static w[] toJsValues(ArrayList<Object> args) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (w[]) ipChange.ipc$dispatch("a.(Ljava/util/ArrayList;)[Lcom/alibaba/jsi/standard/js/w;",
          new Object[]{args});
    }
    // A null or empty list yields null rather than an empty array.
    w[] array = null;
    if (args != null && args.size() > 0) {
      array = new w[args.size()];
      for (int i = 0; i < args.size(); i++) {
        array[i] = toJsValue(args.get(i));
      }
    }
    return array;
  }

  public static w toJsValue(Object arg) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (w) ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/alibaba/jsi/standard/js/w;",
          new Object[]{arg});
    }
    // The first matching check wins; any other input, including null, Float or Short, becomes a
    // new y.
    if (arg instanceof String) {
      return new s((String) arg);
    } else if (arg instanceof Boolean) {
      return new f((Boolean) arg);
    } else if (arg instanceof Integer) {
      return new m(((Integer) arg).intValue());
    } else if (arg instanceof Double) {
      return new m(((Double) arg).doubleValue());
    } else if (arg instanceof Long) {
      // A Long goes through doubleValue, so values above 2^53 lose precision; for example, 2^53+1
      // arrives as 2^53.
      return new m(((Long) arg).doubleValue());
    } else if (arg instanceof w) {
      return (w) arg;
    }
    return new y();
  }

  public static Object toJavaValue(w jsArg, c context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ipChange.ipc$dispatch("a.(Lcom/alibaba/jsi/standard/js/w;Lcom/alibaba/jsi/standard/c;)Ljava/lang/Object;",
          new Object[]{jsArg, context});
    }

    if (jsArg instanceof s) {
      String toReturn = ((s) jsArg).h_();
      jsArg.a();
      return toReturn;
    } else if (jsArg instanceof f) {
      Boolean toReturn = ((f) jsArg).d_();
      jsArg.a();
      return toReturn;
    } else if (jsArg instanceof m) {
      m number = (m) jsArg;
      Number n;
      if (number.h()) {
        n = number.j();
      } else {
        n = number.e_();
      }
      jsArg.a();
      return n;
    } else if (jsArg instanceof d) {
      d arr = (d) jsArg;
      int size = arr.a(context);
      // An empty array falls through and returns null, and a() is not called on it.
      if (size > 0) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < size; i++) {
          // Each element is converted recursively, so nested values become nested JSONArray and
          // JSONObject entries.
          w item = arr.a(context, i);
          array.add(toJavaValue(item, context));
        }
        arr.a();
        return array;
      }
    } else if (jsArg instanceof j) {
      j arg = (j) jsArg;
      String toReturn = arg.a_(context);
      arg.a();
      return toReturn;
    } else if (jsArg instanceof o) {
      o objArg = (o) jsArg;
      // A null key list also falls through and returns null.
      d keysArray = objArg.e(context);
      if (keysArray != null) {
        JSONObject object = new JSONObject();
        // The key count is read again through keysArray.a(context) on every pass.
        for (int i = 0; i < keysArray.a(context); i++) {
          w keyArg = keysArray.a(context, i);
          w valueArg = objArg.a(context, keyArg);
          // only string keys are copied into the JSON object
          if (keyArg instanceof s) {
            String key = ((s) keyArg).h_();
            object.put(key, toJavaValue(valueArg, context));
          }
          keyArg.a();
          valueArg.a();
        }
        keysArray.a();
        jsArg.a();
        return object;
      }
    }
    // Null and any unmatched type end here as null.
    return null;
  }
}
