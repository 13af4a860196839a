/*
 * Caches the display width and height in pixels and the density, taken from the first non-null
 * context's DisplayMetrics, in one static instance.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;

import com.android.alibaba.ip.runtime.IpChange;

public class ScreenInfo {

  public static transient volatile IpChange $ipChange;
  private static ScreenInfo instance;
  public int widthPx;
  public int heightPx;
  public float density;

  public static ScreenInfo getInstance(Context context) {
      IpChange ipChange = $ipChange;
      if (ipChange!=null){
          return (ScreenInfo)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/ir;",new Object[]{context});
      }
    // A null context returns null even when an instance exists; otherwise the first build is
    // returned on every later call, so later size changes such as rotation are not picked up.
    if(context==null){
      return null;
    }
    if(instance!=null){
      return instance;
    }
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    instance = new ScreenInfo();
    instance.density = displayMetrics.density;
    instance.heightPx = displayMetrics.heightPixels;
    instance.widthPx = displayMetrics.widthPixels;
    return instance;
  }

}
