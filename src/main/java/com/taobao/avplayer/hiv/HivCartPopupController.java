/*
 * Carries out the cart and popup actions of a video's interactive layer. addToCart launches
 * AddCartProxyActivity for the item and pauses a video in state 1. Only in that state, it first
 * registers a one-shot local broadcast receiver that resumes playback when the add-cart event
 * arrives. When taoke info is present, it also sends a taoke request through DWContext. Each open
 * method builds a new WeexPlayerComponent, and when that component's view is created it records
 * the view in popupMap under the instance's I() value and shows it. The close methods look up that
 * key, detach the view and drop the entry.
 */
package com.taobao.avplayer.hiv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.AddCartProxyActivity;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.common.NetworkCallback;
import com.taobao.avplayer.component.weex.WeexPlayerComponent;
import com.taobao.avplayer.core.model.DWResponse;
import com.taobao.avplayer.interactivelifecycle.hiv.request.ContentDetailData;
import com.taobao.avplayer.playercontrol.hiv.CartActionListener;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * HIV 页面内浮层容器
 */
public class HivCartPopupController implements CartActionListener {

  /**
   * When non-null, every method passes its arguments to this hook's ipc$dispatch and skips its own
   * body; the static sendTaokeRequest passes no receiver.
   */
  public static transient volatile IpChange $ipChange;
  /**
   * Popups keyed by the I() value of their Weex instance. The map is created lazily, with capacity
   * 8, by the first onViewCreated, so the close methods must handle it being null.
   */
  private Map<String, PopupHolder> popupMap;
  /**
   * Incremented once per created popup view and never decremented or read in this class.
   */
  private int popupCount = 0;
  /**
   * Receiver waiting for the add-to-cart result of the latest attempt, or null.
   */
  private BroadcastReceiver cartReceiver;

  /**
   * Requires params and contentDetailData to be non-null; if dwContext or its activity is null,
   * nothing happens.
   */
  @Override
  public void addToCart(final DWContext dwContext, Map<String, String> params,
      ContentDetailData contentDetailData) {
    IpChange var4 = $ipChange;
    if (var4 != null) {
      var4.ipc$dispatch(
          "a.(Lcom/taobao/avplayer/DWContext;Ljava/util/Map;Lcom/taobao/avplayer/interactivelifecycle/hiv/request/ContentDetailData;)V",
          new Object[]{this, dwContext, params, contentDetailData});
    } else {
      if (dwContext != null && dwContext.getActivity() != null) {
        Activity activity = dwContext.getActivity();
        // itemId is null when the map lacks the key, and is passed on unchanged to the intent and
        // the taoke request.
        String itemId = params.get("itemId");
        Intent addCartIntent = new Intent(activity, AddCartProxyActivity.class);
        addCartIntent.putExtra("itemId", itemId);
        addCartIntent.putExtra("bizName", "video");
        activity.startActivity(addCartIntent);
        // Drops a receiver left by an earlier attempt whose broadcast never came, so at most one
        // receiver is registered at a time.
        if (cartReceiver != null) {
          LocalBroadcastManager.getInstance(activity).unregisterReceiver(cartReceiver);
          cartReceiver = null;
        }
        //监听加购物车成功回调
        if (dwContext.getVideo() != null && dwContext.getVideo().getVideoState() == 1) {
          // Registered only if the state is 1 at this point, before the pauseVideo below runs. A
          // video in any other state gets no receiver and is not resumed after the add-cart event.
          LocalBroadcastManager.getInstance(activity)
              .registerReceiver(cartReceiver = new BroadcastReceiver() {
                public transient static volatile IpChange $ipChange;

                @Override
                public void onReceive(Context context, Intent intent) {
                  IpChange var3 = $ipChange;
                  if (var3 != null) {
                    var3.ipc$dispatch(
                        "onReceive.(Landroid/content/Context;Landroid/content/Intent;)V",
                        new Object[]{this, context, intent});
                  } else {
                    // One-shot: the receiver unregisters itself on the first matching broadcast.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                    // Clears the field only if no newer attempt has replaced it, so a later
                    // receiver stays tracked.
                    if (cartReceiver == this) {
                      cartReceiver = null;
                    }
                    //加购成功后继续播放。
                    if (dwContext.getVideo() != null) {
                      dwContext.getVideo().playVideo();
                    }
                  }
                }
              }, new IntentFilter("com.taobao.avplayer.DWEventAdapter.addCart"));
        }
        // Zero animation resources suppress the transition into the proxy activity.
        activity.overridePendingTransition(0, 0);

        // Same state check as for the receiver above, so the video paused here is the one the
        // receiver later resumes.
        if (dwContext.getVideo() != null && dwContext.getVideo().getVideoState() == 1) {
          dwContext.getVideo().pauseVideo();
        }

        // contentDetailData is dereferenced here, so a null value throws NullPointerException.
        if (contentDetailData.taokeInfo != null) {
          sendTaokeRequest(dwContext, itemId, contentDetailData);
        }
      }

    }
  }

  public static void sendTaokeRequest(DWContext dwContext, String itemId,
      ContentDetailData contentDetailData) {
    IpChange var3 = $ipChange;
    if (var3 != null) {
      var3.ipc$dispatch(
          "a.(Lcom/taobao/avplayer/DWContext;Ljava/lang/String;Lcom/taobao/avplayer/interactivelifecycle/hiv/request/ContentDetailData;)V",
          new Object[]{dwContext, itemId, contentDetailData});
    } else {
      if (contentDetailData.taokeInfo != null) {
        // feedId null becomes "", while the other values are put as they are, possibly null.
        HashMap params = new HashMap();
        params.put("itemId", itemId);
        params.put("accountId", contentDetailData.userId);
        params.put("utdid", UTDevice.getUtdid(dwContext.getActivity()));
        params.put("platform", "phone");
        params.put("contentId", contentDetailData.feedId == null ? "" : contentDetailData.feedId);
        params.put("sourceType", contentDetailData.taokeInfo.sourceType);
        params.put("bizType", contentDetailData.taokeInfo.bizType);
        params.put("sourceId", contentDetailData.taokeInfo.sourceId);
        // Both callbacks ignore the response when no hook is set, so the request's outcome has no
        // effect here.
        dwContext.sendTaokeRequest(params, new NetworkCallback() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onSuccess(DWResponse response) {
            IpChange var2 = $ipChange;
            if (var2 != null) {
              var2.ipc$dispatch("onSuccess.(Lcom/taobao/avplayer/core/model/DWResponse;)V",
                  new Object[]{this, response});
            }
          }

          @Override
          public void onError(DWResponse response) {
            IpChange var2 = $ipChange;
            if (var2 != null) {
              var2.ipc$dispatch("onError.(Lcom/taobao/avplayer/core/model/DWResponse;)V",
                  new Object[]{this, response});
            }
          }
        });
      }

    }
  }

  /**
   * Looks up the popup by the component's I() value, which must equal the key stored by
   * onViewCreated; closeWindowLayer repeats the same steps.
   */
  @Override
  public void closeWeexLayer(WeexPlayerComponent weexComponent) {
    IpChange var2 = $ipChange;
    if (var2 != null) {
      var2.ipc$dispatch("a.(Lcom/taobao/avplayer/component/weex/a;)V",
          new Object[]{this, weexComponent});
    } else if (weexComponent != null) {
      String instanceId = weexComponent.I();
      if (this.popupMap != null) {
        HivCartPopupController.PopupHolder holder = (HivCartPopupController.PopupHolder) this.popupMap
            .get(instanceId);
        if (holder != null) {
          try {
            // A holder whose view has no parent stays in the map untouched.
            if (holder.view != null && holder.view.getParent() != null) {
              ((ViewGroup) holder.view.getParent()).removeView(holder.view);
              // The holder is cleared and its entry removed only after the view is detached. A
              // Throwable from these steps is caught and discarded; if it occurs before the
              // remove, the entry stays in the map.
              holder.view = null;
              holder.weex.i();
              this.popupMap.remove(instanceId);
            }
          } catch (Throwable var5) {
            var5.toString();
          }
        }

      }
    }
  }

  /**
   * Needs a "url" entry in params. Null params, an empty url or a null component context do
   * nothing, but weexComponent itself must be non-null.
   */
  @Override
  public void openWeexLayer(WeexPlayerComponent weexComponent,
      Map<String, String> params) {
    IpChange var3 = $ipChange;
    if (var3 != null) {
      var3.ipc$dispatch(
          "a.(Lcom/taobao/avplayer/component/weex/a;Ljava/util/Map;)V",
          new Object[]{this, weexComponent, params});
    } else if (params != null) {
      String url = (String) params.get("url");
      if (!TextUtils.isEmpty(url) && null != weexComponent.context) {
        // A fresh component on every call, so several popups can be open at once, each under its
        // own map key.
        WXSDKInstance weexInstance = new WeexPlayerComponent(weexComponent.context);
        weexInstance.a(new IWXRenderListener() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onViewCreated(WXSDKInstance instance, View view) {
            IpChange var3 = $ipChange;
            if (var3 != null) {
              var3.ipc$dispatch(
                  "onViewCreated.(Lcom/taobao/weex/j;Landroid/view/View;)V",
                  new Object[]{this, instance, view});
            } else {
              // Runs when the view is created, not when the layer is opened, so a layer whose view
              // never arrives is never recorded in popupMap.
              if (popupMap == null) {
                popupMap = new HashMap(8);
              }

              HivCartPopupController.PopupHolder holder = HivCartPopupController.this.new PopupHolder();
              holder.weex = instance;
              holder.view = view;
              // A null instance still counts toward popupCount and is shown, but has no map entry,
              // so neither close method can remove it.
              if (instance != null) {
                popupMap.put(instance.I(), holder);
              }

              popupCount++;
              if (weexComponent != null && null != weexComponent.context) {
                // Handed to the component's context rather than added to a ViewGroup here; the
                // close methods detach it from whatever parent it ends up with.
                weexComponent.context.showWeexLayer(view);
              }

            }
          }

          @Override
          public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            IpChange var4 = $ipChange;
            if (var4 != null) {
              var4.ipc$dispatch(
                  "onRenderSuccess.(Lcom/taobao/weex/j;II)V",
                  new Object[]{this, instance, new Integer(width),
                      new Integer(height)});
            }
          }

          @Override
          public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
            IpChange var4 = $ipChange;
            if (var4 != null) {
              var4.ipc$dispatch(
                  "onRefreshSuccess.(Lcom/taobao/weex/j;II)V",
                  new Object[]{this, instance, new Integer(width),
                      new Integer(height)});
            }
          }

          @Override
          public void onException(WXSDKInstance instance, String errCode, String msg) {
            IpChange var4 = $ipChange;
            if (var4 != null) {
              var4.ipc$dispatch(
                  "onException.(Lcom/taobao/weex/j;Ljava/lang/String;Ljava/lang/String;)V",
                  new Object[]{this, instance, errCode, msg});
            } else {
              // On an exception, the instance's i() is called; no map entry exists unless
              // onViewCreated already ran.
              if (instance != null) {
                instance.i();
              }

            }
          }
        });
        // The options map is empty and the last string argument is "". The bundle key is
        // "ICT_POP_WX" followed by 0, so it is "ICT_POP_WX0" on every call.
        HashMap options = new HashMap();
        StringBuilder bundleKeyBuilder = (new StringBuilder()).append("ICT_POP_WX")
            .append(0);
        String bundleKey = bundleKeyBuilder.toString();
        weexInstance.a(bundleKey, url, options, (String) "",
            WXRenderStrategy.APPEND_ONCE);
      }

    }
  }

  /**
   * Uses the same lookup and detach steps as closeWeexLayer. Both open methods share one key
   * space, so either close method can close a popup opened by either open method.
   */
  @Override
  public void closeWindowLayer(WeexPlayerComponent weexComponent) {
    IpChange var2 = $ipChange;
    if (var2 != null) {
      var2.ipc$dispatch("b.(Lcom/taobao/avplayer/component/weex/a;)V",
          new Object[]{this, weexComponent});
    } else if (weexComponent != null) {
      String instanceId = weexComponent.I();
      if (this.popupMap != null) {
        HivCartPopupController.PopupHolder holder = (HivCartPopupController.PopupHolder) this.popupMap
            .get(instanceId);
        if (holder != null) {
          try {
            if (holder.view != null && holder.view.getParent() != null) {
              ((ViewGroup) holder.view.getParent()).removeView(holder.view);
              holder.view = null;
              holder.weex.i();
              this.popupMap.remove(instanceId);
            }
          } catch (Throwable var5) {
            var5.toString();
          }
        }

      }
    }
  }

  /**
   * The value returned by J() must be an Activity, or the cast throws ClassCastException. The
   * decor view is fetched before the instance is created and is captured by the listener.
   */
  @Override
  public void openWindowLayer(WeexPlayerComponent weexComponent,
      Map<String, String> params) {
    IpChange var3 = $ipChange;
    if (var3 != null) {
      var3.ipc$dispatch(
          "b.(Lcom/taobao/avplayer/component/weex/a;Ljava/util/Map;)V",
          new Object[]{this, weexComponent, params});
    } else if (params != null) {
      String url = (String) params.get("url");
      if (!TextUtils.isEmpty(url)) {
        ViewGroup decorView = (ViewGroup) ((Activity) weexComponent.J())
            .getWindow().getDecorView();
        WXSDKInstance weexInstance = new WeexPlayerComponent(weexComponent.context);
        weexInstance.a(new IWXRenderListener() {
          public static transient volatile IpChange $ipChange;

          @Override
          public void onViewCreated(WXSDKInstance instance, View view) {
            IpChange var3 = $ipChange;
            if (var3 != null) {
              var3.ipc$dispatch(
                  "onViewCreated.(Lcom/taobao/weex/j;Landroid/view/View;)V",
                  new Object[]{this, instance, view});
            } else {
              if (popupMap == null) {
                popupMap = new HashMap(8);
              }

              HivCartPopupController.PopupHolder holder = HivCartPopupController.this.new PopupHolder();
              holder.weex = instance;
              holder.view = view;
              if (instance != null) {
                popupMap.put(instance.I(), holder);
              }

              popupCount++;
              // Added directly to the window's decor view, so the popup covers the whole window
              // and not only the player.
              decorView.addView(view);
            }
          }

          @Override
          public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
            IpChange var4 = $ipChange;
            if (var4 != null) {
              var4.ipc$dispatch(
                  "onRenderSuccess.(Lcom/taobao/weex/j;II)V",
                  new Object[]{this, instance, new Integer(width),
                      new Integer(height)});
            }
          }

          @Override
          public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
            IpChange var4 = $ipChange;
            if (var4 != null) {
              var4.ipc$dispatch(
                  "onRefreshSuccess.(Lcom/taobao/weex/j;II)V",
                  new Object[]{this, instance, new Integer(width),
                      new Integer(height)});
            }
          }

          @Override
          public void onException(WXSDKInstance instance, String errCode, String msg) {
            IpChange var4 = $ipChange;
            if (var4 != null) {
              var4.ipc$dispatch(
                  "onException.(Lcom/taobao/weex/j;Ljava/lang/String;Ljava/lang/String;)V",
                  new Object[]{this, instance, errCode, msg});
            } else {
              if (instance != null) {
                instance.i();
              }

            }
          }
        });
        HashMap options = new HashMap();
        StringBuilder bundleKeyBuilder = (new StringBuilder()).append("ICT_POP_WX")
            .append(0);
        String bundleKey = bundleKeyBuilder.toString();
        weexInstance.a(bundleKey, url, options, (String) "",
            WXRenderStrategy.APPEND_ONCE);
      }

    }
  }

  /**
   * Pairs a popup's Weex instance with its root view. The private constructor limits creation to
   * this controller, which makes one holder per created view.
   */
  public class PopupHolder {

    public static transient volatile IpChange $ipChange;
    public WXSDKInstance weex;
    public View view;

    private PopupHolder() {
    }
  }
}
