/*
 * Exposes the async publish task stream to web pages through a WindVane JS bridge. A page calls
 * execute with registerListener to attach the single listener field to PublishTaskManager, and
 * with unregisterListener to detach it. The callback context from the latest execute call is kept
 * in a field that the listener reads. On task create, success and cancel, the listener builds a
 * feed JSON from the task through the default scene's handler and fires it to the page as a named
 * event; on failure it fires the serialized error. The other task callbacks send nothing to the
 * page.
 */
package com.taobao.homeai.publisher.weex;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.c;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishError;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishListener;
import com.taobao.android.publisher.service.export.ayscpublish.core.PublishTask;
import com.taobao.homeai.publisher.enums.PublishScene;

import app.media.PublishHandlerRegistry;
import app.media.PublishModels;
import app.core.PublishTaskManager;

public class AsyncPublishJsBridge extends c {
  public static transient volatile IpChange $ipChange;

  /**
   * Shared between execute and the listener: it is replaced on every execute call and cleared on
   * unregister, and each event handler that fires returns early while it is null.
   */
  private WVCallBackContext wvCallBackContext;
  /**
   * There is one listener per bridge instance, so register and unregister pass the same object to
   * PublishTaskManager.
   */
  private PublishListener publishListener = new PublishListener() {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onTaskCreate(PublishTask publishTask) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[] { this, publishTask });
        return;
      }

      // Events that arrive after unregisterListener are dropped here rather than fired on a stale
      // context.
      if (wvCallBackContext==null) return;
      // The model is built with the handler registered for PublishScene.DEFAUTL and the value 0;
      // onPublishSuccess passes 1 in the same position.
      JSONObject jsonObject = PublishModels.createFeedModel(PublishScene.DEFAUTL,
          PublishHandlerRegistry.getInstance().getHandler(PublishScene.DEFAUTL),
          publishTask,
          0).toFeedJSON();

      wvCallBackContext.fireEvent("AsyncPublishJSBridge.Event.onTaskCreate",jsonObject.toJSONString());
    }

    @Override
    public void onPublishFailed(PublishTask publishTask, PublishError publishError) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;Lcom/taobao/android/publisher/service/export/ayscpublish/core/PublishError;)V", new Object[] { this, publishTask, publishError });
        return;
      }

      if (wvCallBackContext==null) return;
      // The error object itself is serialized with fastjson rather than wrapped in a feed model.
      wvCallBackContext.fireEvent("AsyncPublishJSBridge.Event.onPublishFailed",JSON.toJSONString(publishError));
    }

    @Override
    public void onTaskStart(PublishTask publishTask) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[] { this, publishTask });
      }

    }

    @Override
    public void onTaskPause(PublishTask publishTask) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("c.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[] { this, publishTask });
      }

    }

    @Override
    public void onTaskResume(PublishTask publishTask) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("d.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[] { this, publishTask });
      }

    }

    @Override
    public void onPublishSuccess(PublishTask publishTask) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("e.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[] { this, publishTask });
        return;
      }

      if (wvCallBackContext==null) return;
      JSONObject jsonObject = PublishModels.createFeedModel(PublishScene.DEFAUTL,
          PublishHandlerRegistry.getInstance().getHandler(PublishScene.DEFAUTL),
          publishTask,
          1).toFeedJSON();

      wvCallBackContext.fireEvent("AsyncPublishJSBridge.Event.onPublishSuccess",jsonObject.toJSONString());
    }

    @Override
    public void onProgress(PublishTask publishTask, float progress) {
      // Progress is not forwarded to the page; only the $ipChange path does anything with it.
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;F)V", new Object[] { this, publishTask, new Float(progress) });
        return;
      }

    }

    @Override
    public void onTaskRetry(PublishTask publishTask) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("f.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[] { this, publishTask });
        return;
      }

    }

    @Override
    public void onCancel(PublishTask publishTask) {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        ipChange.ipc$dispatch("g.(Lcom/taobao/android/publisher/service/export/ayscpublish/core/b;)V", new Object[] { this, publishTask });
        return;
      }

      // Cancel reports the task with 0 in the last position, the same as onTaskCreate.
      if (wvCallBackContext==null) return;
      JSONObject jsonObject = PublishModels.createFeedModel(PublishScene.DEFAUTL,
          PublishHandlerRegistry.getInstance().getHandler(PublishScene.DEFAUTL),
          publishTask,
          0).toFeedJSON();

      wvCallBackContext.fireEvent("AsyncPublishJSBridge.Event.onCancel",jsonObject.toJSONString());
    }
  };

  @Override
  public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return ((Boolean)ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z", new Object[] { this, action, params, wvCallBackContext })).booleanValue();
    }

    // The context is stored before the action is checked, so any action, even an unknown one,
    // replaces the context the listener fires on.
    this.wvCallBackContext = wvCallBackContext;
    if ("registerListener".equalsIgnoreCase(action)) {
      PublishTaskManager.getInstance().addListener(publishListener);
    } else if ("unregisterListener".equalsIgnoreCase(action)) {
      PublishTaskManager.getInstance().removeListener(publishListener);
      // Cleared after removal so that any events still in flight are dropped by the null checks.
      this.wvCallBackContext = null;
    }

    // On the local path every action, known or not, is answered with success and true, so the page
    // gets no error for an unrecognised action name.
    wvCallBackContext.success();
    return true;
  }

  // Hot-patch hook for super calls; this class has none, so every lookup fails.
  public static Object ipc$super(AsyncPublishJsBridge bridge, String methodName, Object... args) throws InstantReloadException {
    // A null methodName throws NullPointerException here, before the exception below is built.
    methodName.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
        Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/publisher/weex/AsyncPublishJsBridge"));
  }
}
