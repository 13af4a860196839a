/*
 * A Dinamic view constructor base that records the view and evaluation context from its latest
 * setAttributes call and, when checkViewState returns true, registers a subscriber on the view
 * context's event bus for item view-state events. The subscriber matches each event's component
 * item against the one held in the stored context and forwards ATTACHED or DETACHED to the attach
 * and detach hooks, which subclasses override. Each method first checks the static $ipChange hook
 * and, if it is set, forwards the call to it. ipc$super and super$setAttributes let that hook
 * reach the superclass setAttributes.
 */
package com.taobao.android.bifrost.component;

import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.bifrost.data.model.node.DataNode;
import com.taobao.android.bifrost.event.EventBusRegistry;
import com.taobao.android.bifrost.event.EventIds;
import com.taobao.android.bifrost.event.EventResult2;
import com.taobao.android.bifrost.event.EventSubscriber;
import com.taobao.android.bifrost.event.ThreadMode;
import com.taobao.android.bifrost.event.ViewStateEvent;
import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;

import java.util.ArrayList;
import java.util.Map;

import app.media.EvalContext;
import app.media.IImageAdapter;
import app.media.Services2;
import app.core.ViewEventData;

public class BtBaseViewConstructor extends DinamicViewConstructor {
  public static transient volatile IpChange $ipChange;
  /**
   * Set only by setAttributes; while it or mView is still null, the subscriber ignores every
   * event.
   */
  private EvalContext mDinamicParams;
  private View mView;
  /**
   * Registered by setAttributes only when checkViewState returns true, which the base class never
   * does.
   */
  public EventSubscriber<ViewStateEvent> subscriber = new EventSubscriber<ViewStateEvent>() {
    public static transient volatile IpChange $ipChange;

    @Override
    public EventResult2 handle(ViewStateEvent paramAnonymousViewStateEvent) {
      IpChange change = $ipChange;
      if(change!=null){
        return (EventResult2)change.ipc$dispatch("a.(Lcom/taobao/android/bifrost/event/ViewStateEvent;)Lcom/taobao/android/bifrost/event/s;", new Object[]{this, paramAnonymousViewStateEvent});
      }

      // A null result means the event was not for this view. That differs from FAILURE, which
      // means the item matched but the state was neither ATTACHED nor DETACHED.
      if ((BtBaseViewConstructor.this.mView != null) && (BtBaseViewConstructor.this.mDinamicParams != null) && (BtBaseViewConstructor.this.isTargetView(paramAnonymousViewStateEvent.item, BtBaseViewConstructor.this.mDinamicParams)))
      {
        if (paramAnonymousViewStateEvent.state == ViewStateEvent.State.ATTACHED)
        {
          BtBaseViewConstructor.this.onViewAttachedToWindow(BtBaseViewConstructor.this.mView);
          return EventResult2.SUCCESS;
        }
        if (paramAnonymousViewStateEvent.state == ViewStateEvent.State.DETACHED)
        {
          BtBaseViewConstructor.this.onViewDetachedFromWindow(BtBaseViewConstructor.this.mView);
          return EventResult2.SUCCESS;
        }
        return EventResult2.FAILURE;
      }
      return null;
    }

    @Override
    public ThreadMode getThreadMode()
    {
      IpChange change = $ipChange;
      if(change!=null){
        return (ThreadMode)change.ipc$dispatch("a.()Lcom/taobao/android/bifrost/event/ThreadMode;", new Object[]{this});
      }

      // Asks the bus to deliver events on the main thread.
      return ThreadMode.MainThread;
    }
  };

  private boolean isTargetView(DataNode.ComponentItem paramComponentItem, EvalContext paramEvalContext)
  {
    IpChange change = $ipChange;
    if(change!=null){
      return ((Boolean)change.ipc$dispatch("isTargetView.(Lcom/taobao/android/bifrost/data/model/node/DataNode$ComponentItem;Ltb/ble;)Z", new Object[]{this, paramComponentItem, paramEvalContext})).booleanValue();
    }
    // A missing item, context or context second value counts as no match.
    if ((paramComponentItem == null) || (paramEvalContext == null) || (paramEvalContext.getSecond() == null)) {
      return false;
    }
    // Compares by reference, not equals. An equal but separate ComponentItem instance therefore
    // does not match, and the event is ignored.
    return paramComponentItem == ((ViewEventData)paramEvalContext.getSecond()).componentItem;
  }

  public boolean checkViewState()
  {
    IpChange change = $ipChange;
    if(change!=null){
      return ((Boolean)change.ipc$dispatch("checkViewState.()Z", new Object[]{this})).booleanValue();
    }
    // Returning false here means setAttributes never registers the subscriber. A subclass must
    // override this to receive attach and detach events.
    return false;
  }

  public IImageAdapter getImageLoad()
  {
    IpChange change = $ipChange;
    if(change!=null){
      return (IImageAdapter)change.ipc$dispatch("getImageLoad.()Ltb/arr;", new Object[]{this});
    }
    // Subclasses check this result for null before creating or styling image views.
    return Services2.getImageAdapter();
  }

  /**
   * Does nothing unless the hook is set. Subclasses override it to react when the subscriber
   * reports ATTACHED.
   */
  public void onViewAttachedToWindow(View paramView) {
    IpChange change = $ipChange;
    if(change!=null){
      change.ipc$dispatch("onViewAttachedToWindow.(Landroid/view/View;)V", new Object[]{this, paramView});
    }
  }

  /**
   * Counterpart of onViewAttachedToWindow for DETACHED events, likewise empty in the base class.
   */
  public void onViewDetachedFromWindow(View paramView) {
    IpChange change = $ipChange;
    if(change!=null){
      change.ipc$dispatch("onViewDetachedFromWindow.(Landroid/view/View;)V", new Object[]{this, paramView});
    }
  }

  @Override
  public void setAttributes(View paramView, Map<String, Object> paramMap, ArrayList<String> paramArrayList, EvalContext paramEvalContext)
  {
    IpChange change = $ipChange;
    if(change!=null){
      change.ipc$dispatch("setAttributes.(Landroid/view/View;Ljava/util/Map;Ljava/util/ArrayList;Ltb/ble;)V", new Object[]{this, paramView, paramMap, paramArrayList, paramEvalContext});
      return;
    }

    // The superclass is applied first. Then the view and context are stored, and the subscriber
    // later reads both to decide whether an event belongs to this view.
    super.setAttributes(paramView, paramMap, paramArrayList, paramEvalContext);
    this.mView = paramView;
    this.mDinamicParams = paramEvalContext;
    if (checkViewState()) {
      // The bus is looked up per view context, so views in different contexts register on
      // different buses.
      EventBusRegistry.getBusFor(paramView.getContext()).register(EventIds.EVENT_ID_ITEM_VIEW_STATE, this.subscriber);
    }
  }

  /**
   * Dispatches on the hash code of the requested method string. Only the case 215655404 is
   * handled, and it routes to super$setAttributes with the four arguments cast back to their
   * types. Any other string throws InstantReloadException naming the string, its hash and this
   * class.
   */
  public static Object ipc$super(BtBaseViewConstructor paramConstructor, String paramString, Object... paramArgs)
      throws InstantReloadException
  {
    switch (paramString.hashCode()) {
      case 215655404:
        paramConstructor.super$setAttributes((View) paramArgs[0], (Map) paramArgs[1], (ArrayList) paramArgs[2], (EvalContext) paramArgs[3]);
        return null;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            paramString, Integer.valueOf(paramString.hashCode()),
            "com/taobao/android/bifrost/component/BtBaseViewConstructor"));
    }
  }

  /**
   * Gives the static ipc$super a way to invoke the superclass setAttributes, which a static method
   * cannot call through super.
   */
  private void super$setAttributes(View paramView, Map paramMap, ArrayList paramArrayList, EvalContext paramEvalContext)
  {
    super.setAttributes(paramView, paramMap, paramArrayList, paramEvalContext);
  }
}
