/*
 * Provides a TextureView that every constructor routes through initView after the superclass
 * constructor finishes, making the view non-opaque and giving it a hardware layer. When the
 * $ipChange patch hook is set, initView hands its work to the patch and neither setting is
 * applied.
 */
package com.taobao.weex.render.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class RenderTextureView extends TextureView {
  public static transient volatile IpChange $ipChange;
  public RenderTextureView(Context context) {
    super(context);
    initView();
  }

  public RenderTextureView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public RenderTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public RenderTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView();
  }

  private void initView() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("initView.()V", new Object[]{this});
      return;
    }

    // Non-opaque, so transparent pixels in the rendered content show what lies behind the view.
    setOpaque(false);
    // The layer type is changed only when it is not already hardware, leaving an existing hardware
    // layer and its paint untouched.
    if (getLayerType() != View.LAYER_TYPE_HARDWARE) {
      setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
  }

  // No superclass methods are exposed to patched code.
  public static Object ipc$super(RenderTextureView view, String methodName, Object... args) throws InstantReloadException {
    // As in the surface view, a null methodName fails here with NullPointerException.
    methodName.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
        Integer.valueOf(methodName.hashCode()), "com/taobao/weex/render/frame/RenderTextureView"));
  }

}
