/*
 * Declares a SurfaceView subclass whose four constructors pass their arguments straight to the
 * matching SurfaceView constructors. It overrides no behavior, so the view acts like a plain
 * SurfaceView.
 */
package com.taobao.weex.render.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class RenderSurfaceView extends SurfaceView {
  public static transient volatile IpChange $ipChange;
  public RenderSurfaceView(Context context) {
    super(context);
  }

  public RenderSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public RenderSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public RenderSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  // No superclass methods are exposed to patched code.
  public static Object ipc$super(RenderSurfaceView view, String methodName, Object... args) throws InstantReloadException {
    // The hash is computed and discarded; a null methodName throws NullPointerException here, and
    // any other name reaches the exception below.
    methodName.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
        Integer.valueOf(methodName.hashCode()), "com/taobao/weex/render/frame/RenderSurfaceView"));
  }
}
