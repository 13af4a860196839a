/*
 * Hosts a Weex container component whose host view is a RenderView that gets its surface view as
 * it is created. The host view is built once in initComponentHostView and kept in mRenderView, and
 * destroy releases it after the superclass teardown. Children are forced lazy before they are
 * added. A fixed set of border, shadow, opacity and background properties is accepted without
 * reaching the superclass, and measure caps the reported height against the visible area. Each
 * overriding method first checks the $ipChange patch hook and, when it is set, hands the whole
 * call to it.
 */
package com.taobao.weex.render.component;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.action.GraphicPosition;
import com.taobao.weex.ui.action.GraphicSize;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXViewUtils;

import java.util.HashMap;
import java.util.Map;

public class WXRenderFrameComponent extends WXVContainer<ViewGroup> {
  /**
   * Patch hook shared by all instances; when set, each checked method sends its signature string,
   * this and its arguments to ipc$dispatch, and returns that result instead of running its own
   * body.
   */
  public static transient volatile IpChange $ipChange;
  public static final String RENDER_FRAME_COMPONENT = "segment";
  /**
   * Null until initComponentHostView runs; destroy checks for null before releasing it.
   */
  public RenderView mRenderView;

  public WXRenderFrameComponent(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
    this(instance, parent, basicComponentData);
  }

  public WXRenderFrameComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
    this(instance, parent, basicComponentData);
  }

  public WXRenderFrameComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }

  @Override
  public FrameLayout initComponentHostView(@NonNull Context context) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (FrameLayout) ipChange.ipc$dispatch("initComponentHostView.(Landroid/content/Context;)Landroid/widget/FrameLayout;", new Object[]{this, context});
    }

    mRenderView = new RenderView(context);
    // The page id comes from this component's ref and is set before createSurfaceView runs.
    mRenderView.setPageId(getRef());
    mRenderView.createSurfaceView();
    // Returned as the host view; the FrameLayout return type means RenderView is a FrameLayout.
    return mRenderView;

  }

  @Override
  public void addChild(WXComponent child, int index) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("addChild.(Lcom/taobao/weex/ui/component/WXComponent;I)V", new Object[]{this, child, new Integer(index)});
      return;
    }

    // A null child is not marked lazy but is still handed to the superclass unchanged.
    if (child != null) {
      // Every non-null child is flagged lazy before insertion, so the superclass always receives
      // it in that state.
      child.lazy(true);
    }
    super.addChild(child, index);
  }

  @Override
  public void onActivityResume() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onActivityResume.()V", new Object[]{this});
      return;
    }

    super.onActivityResume();
  }

  @Override
  public boolean setProperty(String key, Object param) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (Boolean) ipChange.ipc$dispatch("setProperty.(Ljava/lang/String;Ljava/lang/Object;)Z", new Object[]{this, key, param});
    }

    // A string switch calls hashCode on key, so a null key throws NullPointerException.
    switch (key) {
      case "opacity":
      case "boxShadow":
      case "borderRadius":
      case "borderBottomLeftRadius":
      case "borderBottomRightRadius":
      case "borderTopLeftRadius":
      case "borderTopRightRadius":
      case "borderStyle":
      case "borderTopStyle":
      case "borderRightStyle":
      case "borderLeftStyle":
      case "borderBottomStyle":
      case "borderColor":
      case "borderTopColor":
      case "borderRightColor":
      case "borderLeftColor":
      case "borderBottomColor":
      case "backgroundColor":
        // These visual keys report success but never reach the superclass, so
        // setProperty("opacity", 0.5) returns true with no other effect here.
        return true;
      default:
        // Any other key gets the superclass handling and its return value.
        return super.setProperty(key, param);
    }

  }

  @Override
  public MeasureOutput measure(int width, int height) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (MeasureOutput) ipChange.ipc$dispatch("measure.(II)Lcom/taobao/weex/ui/component/WXComponent$MeasureOutput;", new Object[]{this, new Integer(width), new Integer(height)});
    }

    MeasureOutput measureOutput = new MeasureOutput();
    // The limit is the smaller of the device screen height and this instance's Weex height; a 1920
    // screen and an 1800 Weex height give 1800.
    int screenHeight = WXViewUtils.getScreenHeight(WXEnvironment.sApplication);
    int waHeitht = WXViewUtils.getWeexHeight(getInstanceId());
    screenHeight = waHeitht < screenHeight ? waHeitht : screenHeight;

    // A height above the limit is reported as -1: with a limit of 1800, a height of 2000 yields
    // -1, while 1000 or exactly 1800 passes through unchanged.
    if (height > screenHeight) {
      measureOutput.height = -1;
    } else {
      measureOutput.height = height;
    }
    // Width is never adjusted.
    measureOutput.width = width;
    return measureOutput;
  }

  @Override
  public void destroy() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
      return;
    }

    // Superclass teardown runs while holding this component's monitor, so it cannot overlap other
    // code that synchronizes on the same component.
    synchronized (this) {
      super.destroy();
    }
    // The render view is released after the lock is dropped, and only if a host view was ever
    // created.
    if (mRenderView != null) {
      mRenderView.onDestroy();
    }
  }



  /**
   * Values are converted with toString and entries with null values are skipped; a null map gives
   * null and an empty map gives a new empty map.
   */
  private Map<String, String> toMap(Map<String, Object> param) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (Map<String, String>) ipChange.ipc$dispatch("toMap.(Ljava/util/Map;)Ljava/util/Map;", new Object[]{this, param});
    }

    if (param == null) {
      return null;
    }
    Map<String, String> map = new HashMap<>();
    for (Map.Entry<String, Object> entry : param.entrySet()) {
      if (entry.getValue() != null) {
        map.put(entry.getKey(), entry.getValue().toString());
      }
    }
    return map;
  }

  @Override
  public void setDemission(GraphicSize size, GraphicPosition position) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setDemission.(Lcom/taobao/weex/ui/action/GraphicSize;Lcom/taobao/weex/ui/action/GraphicPosition;)V", new Object[]{this, size, position});
      return;
    }

    super.setDemission(size,position);
  }

  // Lets patched code call the superclass implementations.
  public static Object ipc$super(WXRenderFrameComponent component, String methodName, Object... args) throws InstantReloadException {
    // Picks the superclass call by the hash of methodName and casts args in declared order, with
    // the int index arriving as a Number. Void methods return null, setProperty returns a boxed
    // Boolean, and any other name throws InstantReloadException.
    switch (methodName.hashCode()) {
      case -1983604863:
        component.super$destroy();
        return null;
      case -1838781464:
        component.super$setDemission((GraphicSize) args[0], (GraphicPosition) args[1]);
        return null;
      case -39247480: {
        boolean result = component.super$setProperty((String) args[0], args[1]);
        return new Boolean(result);
      }
      case 474982114:
        component.super$onActivityResume();
        return null;
      case 1594934652:
        component.super$addChild((WXComponent) args[0], ((Number) args[1]).intValue());
        return null;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/weex/render/component/WXRenderFrameComponent"));
    }
  }

  /**
   * Apart from the patch hook, a border width set here goes nowhere, because nothing is forwarded
   * to the superclass.
   */
  @Override
  public void setBorderWidth(String position, float width) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setBorderWidth.(Ljava/lang/String;F)V", new Object[]{this, position, new Float(width)});
      return;
    }

  }

  /**
   * Border styles are likewise not forwarded to the superclass.
   */
  @Override
  public void setBorderStyle(String position, String borderStyle) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setBorderStyle.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, position, borderStyle});
      return;
    }

  }

  /**
   * Border radii are likewise not forwarded to the superclass.
   */
  @Override
  public void setBorderRadius(String position, float borderRadius) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("setBorderRadius.(Ljava/lang/String;F)V", new Object[]{this, position, new Float(borderRadius)});
      return;
    }

  }

  /**
   * The props map is not passed on to the superclass, so no property update happens here.
   */
  @Override
  public void updateProperties(Map<String, Object> props) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("updateProperties.(Ljava/util/Map;)V", new Object[]{this, props});
      return;
    }

  }

  /**
   * Appear and disappear notifications stop here and are not passed to the superclass.
   */
  @Override
  public void notifyAppearStateChange(String wxEventType, String direction) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("notifyAppearStateChange.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, wxEventType, direction});
      return;
    }

  }

  /**
   * Private bridges that let the static ipc$super reach the superclass versions, which it cannot
   * call through super directly.
   */
  private void super$destroy() {
    super.destroy();
  }

  private void super$setDemission(GraphicSize size, GraphicPosition position) {
    super.setDemission(size, position);
  }

  private boolean super$setProperty(String key, Object param) {
    return super.setProperty(key, param);
  }

  private void super$onActivityResume() {
    super.onActivityResume();
  }

  private void super$addChild(WXComponent child, int index) {
    super.addChild(child, index);
  }
}
