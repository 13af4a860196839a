/*
 * Measures exactly as `TextView` does unless `$ipChange` is set, in which case `onMeasure` is
 * handed to it. `ipc$super` lets that handler reach `TextView.onMeasure` through the private
 * `super$onMeasure` bridge.
 */
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class DXMeasuredTextView extends TextView {

  public static transient volatile IpChange $ipChange;

  public DXMeasuredTextView(Context context) {
    super(context);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    IpChange change = $ipChange;
    if(null != change){
      change.ipc$dispatch("onMeasure.(II)V",new Object[]{this,new Integer(widthMeasureSpec),new Integer(heightMeasureSpec)});
      return;
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  // Routes patched code to the superclass implementation selected by the method signature.
  public static Object ipc$super(DXMeasuredTextView view, String signature, Object... args) throws InstantReloadException {
    // Dispatch uses the signature's hash, so a signature must hash to a listed case to be served.
    switch (signature.hashCode()) {
      // This is the only case; it unboxes both measure specs from args and returns null.
      case 650865254:
        view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
        return null;
      // Any other signature throws, naming the signature, its hash and this class.
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            signature, Integer.valueOf(signature.hashCode()), "com/taobao/android/dinamicx/view/DXMeasuredTextView"));
    }
  }

  /**
   * Exists so `ipc$super` can call `TextView`'s `onMeasure` directly, skipping this class's
   * override and its dispatch check.
   */
  private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
