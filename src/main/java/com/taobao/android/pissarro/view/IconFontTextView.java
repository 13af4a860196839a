/*
 * Text view that draws its text with an icon font loaded from the app assets, sharing one static
 * Typeface across every attached instance. Attaching loads the font if no instance holds it,
 * applies it and increments a static count. Detaching clears the view's typeface, decrements the
 * count, and drops the shared font when the count reaches zero, so the next attach loads it again.
 * ipc$super routes a signature to the private super$ helpers.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class IconFontTextView extends TextView {

  public static transient volatile IpChange $ipChange;
  /**
   * Number of instances currently attached; the increment on attach and the decrement on detach
   * decide when sIconfont may be dropped.
   */
  private static int sReference = 0;
  private static Typeface sIconfont;

  public IconFontTextView(Context context) {
    super(context);
  }

  public IconFontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onAttachedToWindow() {
    // When $ipChange is set, the call is handed to it and none of the body below runs.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
      return;
    }

    super.onAttachedToWindow();
    if (sIconfont == null) {
      try {
        // If loading fails the exception is only printed, sIconfont stays null and setTypeface
        // below receives null.
        sIconfont = Typeface.createFromAsset(getContext().getAssets(), "pissarro_iconfont.ttf");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    setTypeface(sIconfont);
    sReference++;
  }

  @Override
  public void onDetachedFromWindow() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
      return;
    }

    setTypeface(null);
    sReference--;
    // The shared typeface is released once the last view using it is detached.
    if (sReference == 0) {
      sIconfont = null;
    }
    super.onDetachedFromWindow();
  }

  /**
   * Picks the super$ helper by the signature's hashCode; any other signature throws
   * InstantReloadException.
   */
  public static Object ipc$super(IconFontTextView view, String signature, Object... args) throws InstantReloadException {
    switch (signature.hashCode()) {
      case 949399698:
        view.super$onDetachedFromWindow();
        break;
      case 1626033557:
        view.super$onAttachedToWindow();
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            signature, Integer.valueOf(signature.hashCode()), "com/taobao/android/pissarro/view/IconFontTextView"));
    }
    return null;
  }

  private void super$onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  private void super$onAttachedToWindow() {
    super.onAttachedToWindow();
  }
}
