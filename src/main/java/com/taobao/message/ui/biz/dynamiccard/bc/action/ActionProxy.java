/*
 * Entry point that runs an action described by an ActionParam. callAction initialises the wangx
 * service if one is registered, then runs doAction either on a new CMThread or on the calling
 * thread, as isAsync says. doAction applies the param's context and hands the URI and optional
 * callback to a PipelineActionExecutor, which wraps an ActionBridge built over the shared
 * ActionRuleManager.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.InitUIService;
import com.taobao.message.kit.apmmonitor.business.base.thread.CMThread;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;

public class ActionProxy {
  public static volatile transient IpChange $ipChange;
  /**
   * Process-wide registry, so parsers bound through ActionRuleManager.getInstance() are visible to
   * every proxy's bridge.
   */
  private static ActionRuleManager ruleManager = ActionRuleManager.getInstance();
  private PipelineActionExecutor pipelineExecutor;

  private ActionProxy() {
    this.pipelineExecutor = new PipelineActionExecutor(new ActionBridge(ruleManager));
  }

  public void setContext(Context context){
    IpChange ipChange = $ipChange;
    if(ipChange!=null){
      ipChange.ipc$dispatch("setContext.(Landroid/content/Context;)V",new Object[]{this,context});
    }else {
      // Sets the bridge's own context, which decides whether Context-taking action methods can be
      // found.
      this.pipelineExecutor.getActionBridge().setContext(context);
    }
  }

  /**
   * Builds a fresh ActionProxy, with its own bridge and executor, on every call. Any state set
   * through setContext stays on that one instance.
   */
  public static synchronized ActionProxy getInstance() {
    IpChange ipChange = $ipChange;
    return ipChange != null?(ActionProxy)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionProxy;", new Object[0]):new ActionProxy();
  }

  public void callAction(ActionParam param) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("callAction.(Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionParam;)V", new Object[]{this, param});
    } else {
      // Same as passing a null callback, which also turns off returning an intent.
      this.callAction(param, null);
    }

  }

  public void callAction(final ActionParam param, final IDynamicCardService.IActionCallback callback) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("callAction.(Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionParam;Lcom/taobao/message/uibiz/service/dynamiccard/IDynamicCardService$IActionCallback;)V", new Object[]{this, param, callback});
    } else {
      // Runs before every action on the caller's thread, whether or not the action itself is
      // async.
      InitUIService initUIService=GlobalContainer.getInstance().get(InitUIService.class);
      if(initUIService!=null){
        initUIService.initWangx();
      }
      if (param.isAsync()) {
        // Each async action starts its own new thread named wangx_async, and doAction then runs
        // there.
        CMThread cmThread = new CMThread(new Runnable() {
          public static volatile transient IpChange $ipChange;

          public void run() {
            IpChange runIpChange = $ipChange;
            if(runIpChange != null) {
              runIpChange.ipc$dispatch("run.()V", new Object[]{this});
            } else {
              ActionProxy.this.doAction(param, callback);
            }

          }
        }, "wangx_async", "wangx_async");
        cmThread.start();
      } else {
        this.doAction(param, callback);
      }

    }
  }

  private void doAction(ActionParam param, final IDynamicCardService.IActionCallback callback) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      ipChange.ipc$dispatch("doAction.(Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionParam;Lcom/taobao/message/uibiz/service/dynamiccard/IDynamicCardService$IActionCallback;)V", new Object[]{this, param, callback});
    } else {
      Context context = param.getContext();
      if(context != null) {
        this.pipelineExecutor.setContext(context);
      }
      String uri = param.getUri();
      // An empty URI is ignored without notice, so the callback is never reached in that case.
      if(!TextUtils.isEmpty(uri)) {
        if(callback == null) {
          param.setReturnIntent(false);
        }
        this.pipelineExecutor.pipelineCallAction(uri, callback, param);
      }

    }
  }
}
