/*
 * Wraps a list of raw arguments and reads them by index: ArgValue entries come back as they are,
 * and any non-null entry can be read as a String, while an index at or past size() yields null.
 * When the static $ipChange hook is set, each method hands its call to that hook and returns the
 * hook's result instead of running its own body.
 */
package app.media;

import com.alibaba.jsi.standard.js.b;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

public class ArgumentList implements ArgumentAccessor {
  public static transient volatile IpChange $ipChange;

  public ArrayList<Object> items;

  public ArgumentList(ArrayList<Object> items) {
    this.items = items;
  }

  public int size() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
    }

    return items.size();
  }

  @Override
  public ArgValue get(int i) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (ArgValue) ipChange.ipc$dispatch("a.(I)Ltb/eik;", new Object[]{this, new Integer(i)});
    }

    ArgValue value = null;
    // Only the upper bound is checked, so a negative index reaches items.get and throws
    // IndexOutOfBoundsException.
    if (size() > i) {
      Object rawValue = items.get(i);
      if (rawValue instanceof ArgValue) {
        return (ArgValue) rawValue;
      } else if (rawValue instanceof b) {
        ((b) rawValue).a();
      }
    }
    return value;
  }

  @Override
  public String getString(int i) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("b.(I)Ljava/lang/String;", new Object[]{this, new Integer(i)});
    }

    String value = null;
    if (size() > i) {
      Object rawValue = items.get(i);
      if (rawValue instanceof String) {
        return (String) rawValue;
      } else if (rawValue != null) {
        return rawValue.toString();
      } else if (rawValue instanceof b) {
        ((b) rawValue).a();
      }
    }
    return value;
  }

}
