/*
 * Renders one interactive content tag over the video: a text label with an add-to-cart icon,
 * placed from the first anchor point and the render orientation of its interactive object. init
 * creates the component holder, initView makes a hidden FrameLayout container, and renderView
 * builds the tag inside it. renderView also reads the title, link and item id from the object's
 * jsData, wires the two click handlers and sizes the container. updateFrame later repositions the
 * container, but only after renderView has created the tag and set mRenderFinished. Every method
 * first checks the static $ipChange and, when it is set, hands the call to it and skips its own
 * body.
 */
package com.taobao.avplayer.component.client;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.core.component.DWComponent;
import com.taobao.avplayer.core.protocol.DWInteractiveObject;
import com.taobao.avplayer.core.view.DWContentTagView;
import com.taobao.avplayer.core.view.DWContentTagView.TagOrientation;
import com.taobao.avplayer.playercontrol.hiv.UtTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.WindowUtils;

public class DWNativeContentTagComponent extends DWComponent {

  /**
   * When non-null, each method passes its descriptor string and arguments here instead of running
   * its own body; each anonymous listener has its own such field.
   */
  public transient static volatile IpChange $ipChange;
  /**
   * Created only by renderView once anchors exist, so every later method checks it for null first.
   */
  private DWContentTagView mDWContentTagView;

  public DWNativeContentTagComponent(DWContext dwContext, DWInteractiveObject dwInteractiveObject,
      DWVideoScreenType screenType) {
    super(dwContext, dwInteractiveObject, screenType);
  }

  @Override
  public void init() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("init.()V", new Object[]{this});
    } else {
      super.init();
      // Runs after the superclass init and sets mDWComponentInstance to a holder bound to the same
      // context.
      mDWComponentInstance = new ComponentHolder(mDWContext);
    }
  }

  @Override
  public void initView() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("initView.()V", new Object[]{this});
    } else {
      mComView = new FrameLayout(mContext);
      // The container starts GONE; renderView fills it later.
      mComView.setVisibility(View.GONE);
    }
  }

  @Override
  public void renderView() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("renderView.()V", new Object[]{this});
    } else {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      //拉取坐标
      JSONArray anchorArray = mDWInteractiveObject.getAnchorArray();
      // With no anchors there is nothing to place: rendering is marked finished with no tag view,
      // so updateFrame and the show, hide and destroy methods do nothing to a tag.
      if (anchorArray == null || anchorArray.length() == 0) {
        mRenderFinished = true;
        return;
      }
      //拉取方向
      String roderOrientation = mDWInteractiveObject.getRenderOrientation();

      float horizontalValue = -1;
      float verticalValue = -1;

      // Only the first anchor is used; x and y stay -1 when that entry is not a JSON object.
      if (anchorArray != null && anchorArray.optJSONObject(0) != null) {
        horizontalValue = (float) anchorArray.optJSONObject(0).optDouble("x");
        verticalValue = (float) anchorArray.optJSONObject(0).optDouble("y");
      }

      // The shared helper fills layoutParams from the anchor, screen type and orientation;
      // updateFrame repeats the same call to follow later anchor changes.
      DWInteractiveObject
          .assignLayoutParams(mDWContext, layoutParams, mScreenType, horizontalValue, verticalValue,
              roderOrientation, false);
      TagOrientation tagOrientation;
      // "RT" or "RB" gives a LEFT tag; any other orientation, including null, gives RIGHT.
      if ("RT".equals(roderOrientation) || "RB".equals(roderOrientation)) {
        tagOrientation = TagOrientation.LEFT;
      } else {
        tagOrientation = TagOrientation.RIGHT;
      }
      mDWContentTagView = new DWContentTagView(mContext, tagOrientation);

      // Invisible until showComponentView sets it VISIBLE for the matching screen type.
      mDWContentTagView.setVisibility(View.INVISIBLE);
      mComView.addView(mDWContentTagView);
      mComView.setLayoutParams(layoutParams);

      String jsData = mDWInteractiveObject.getJsData();
      // An empty payload parses as an empty object, so the tag is still built, just without a
      // title, link or item id.
      if (TextUtils.isEmpty(jsData)) {
        jsData = "{}";
      }
      JSONObject jsonResult = null;
      // If jsData is not valid JSON, jsonResult stays null and the rest is skipped, so
      // mRenderFinished stays false and updateFrame never moves this component.
      try {
        jsonResult = new JSONObject(jsData);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      if (jsonResult != null) {
        String itemId = null;
        String uri = null;
        String contentTitle = null;
        if (jsonResult.optString("contentTitle") != null) {
          contentTitle = jsonResult.optString("contentTitle");
        }
        if (jsonResult.optString("contentUrl") != null) {
          uri = jsonResult.optString("contentUrl");
        }
        // An empty title leaves the tag's own default text in place.
        if (!TextUtils.isEmpty(contentTitle)) {
          mDWContentTagView.setText(contentTitle);
        }
        //设置加购图标点击监听
        itemId = jsonResult.optString("itemId");
        // Copied into a final local so the listener can capture it; the item id is fixed at render
        // time.
        final String itemidstr = itemId;
        mDWContentTagView.setIconOnClickListener(new View.OnClickListener() {
          public transient static volatile IpChange $ipChange;

          @Override
          public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
              ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else {
              // Needs an event adapter and a non-empty item id, otherwise the click does nothing.
              // The tracking event is sent before addToCart, and only itemId goes into args.
              if (mDWContext.getDWEventAdapter() != null && !TextUtils.isEmpty(itemidstr)) {
                Map<String, String> args = new HashMap<String, String>();
                args.put("itemId", itemidstr);
                Map<String, String> params = UtTracker.buildUtArgs(mDWContext, null);
                if (mDWContext.mUTAdapter != null) {
                  mDWContext.mUTAdapter.commit("DWVideo", "Button", "fullTagAddinCart", mDWContext.getUTParams(), params);
                }
                mDWContext.getDWEventAdapter().addToCart(mDWContext,null,args);
              }
            }
          }
        });
        //设置文字点击监听
        final String uriStr = uri;
        mDWContentTagView.setTextOnClickListener(new View.OnClickListener() {
          public transient static volatile IpChange $ipChange;

          @Override
          public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
              ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else {
              // The URL is opened first; tracking follows only when a UT adapter exists. jsData is
              // parsed again at click time, and its utParams string, itself JSON, is flattened
              // into string values beside actionResult=1, so {"spm":"a.b"} adds spm=a.b.
              if (mDWContext.getDWEventAdapter() != null && !TextUtils.isEmpty(uriStr)) {
                mDWContext.getDWEventAdapter().openUrl(uriStr);
                if (mDWContext.mUTAdapter != null) {
                  try {
                    HashMap<String, String> arg = new HashMap<String, String>();
                    arg.put("actionResult", "1");
                    String jsCardData = mDWInteractiveObject.getJsData();
                    if (TextUtils.isEmpty(jsCardData)) {
                      jsCardData = "{}";
                    }
                    JSONObject jsonData = new JSONObject(jsCardData);
                    String utParams = jsonData.optString("utParams");
                    if (!TextUtils.isEmpty(utParams)) {
                      JSONObject jsonParams = new JSONObject(utParams);
                      Iterator<String> iterator = jsonParams.keys();
                      while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (next != null) {
                          Object o = jsonParams.get(next);
                          if (o != null) {
                            arg.put(next.toString(), o.toString());
                          }
                        }
                      }
                      // Sent only when utParams is non-empty; a JSONException from either parse
                      // drops the event silently, after the URL has already been opened.
                      mDWContext.mUTAdapter.commit("DWVideo", "Button", "videoInteract", mDWContext.getUTParams(), arg);
                    }
                  } catch (JSONException e) {
                  }
                }
              }
            }
          }
        });
        //设置layoutparams
        int measurespecw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED specs gives the tag's natural width for its text, while the
        // height is then fixed at 25 dip whatever the content.
        int measurespech = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mDWContentTagView.measure(measurespecw, measurespech);
        layoutParams.width = mDWContentTagView.getMeasuredWidth();
        layoutParams.height = WindowUtils.dip2px(mDWContext.getActivity(), 25.0F);
        // Reapplies the params with the measured width and fixed height, keeping the position
        // assignLayoutParams set.
        mComView.setLayoutParams(layoutParams);
        mRenderFinished = true;
      }
    }
  }

  @Override
  public void updateFrame() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("updateFrame.()V", new Object[]{this});
    } else {
      // Returns early until renderView has built the tag and marked rendering finished.
      if (mDWContext == null || mDWInteractiveObject == null || mDWContentTagView == null) {
        return;
      }
      if (!mRenderFinished) {
        return;
      }
      //拉取坐标
      JSONArray anchorArray = mDWInteractiveObject.getAnchorArray();
      if (anchorArray == null || anchorArray.length() == 0) {
        return;
      }
      // Starts from the container's current params, so any values from renderView that the helper
      // does not change carry over; fresh WRAP_CONTENT params are made only if none are set.
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mComView.getLayoutParams();
      if (layoutParams == null) {
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
      }
      //拉取方向
      String roderOrientation = mDWInteractiveObject.getRenderOrientation();

      float horizontalValue = -1;
      float verticalValue = -1;

      if (anchorArray != null && anchorArray.optJSONObject(0) != null) {
        horizontalValue = (float) anchorArray.optJSONObject(0).optDouble("x");
        verticalValue = (float) anchorArray.optJSONObject(0).optDouble("y");
      }
      DWInteractiveObject
          .assignLayoutParams(mDWContext, layoutParams, mScreenType, horizontalValue, verticalValue,
              roderOrientation, false);
      mComView.setLayoutParams(layoutParams);
    }
  }

  @Override
  public void showComponentView(DWVideoScreenType screenType) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("showComponentView.(Lcom/taobao/avplayer/DWVideoScreenType;)V",
          new Object[]{this, screenType});
    } else {
      super.showComponentView(screenType);
      // The tag is shown only for the screen type this component was built for. mDWContentTagView
      // is created in renderView and stays null if renderView returned before creating it.
      if (mDWContentTagView == null) {
        return;
      }
      // A component built for one screen type but shown for another keeps its tag GONE, while the
      // superclass call above still runs.
      if (screenType == mScreenType) {
        mDWContentTagView.setVisibility(View.VISIBLE);
      } else {
        mDWContentTagView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void hideComponentView() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("hideComponentView.()V", new Object[]{this});
    } else {
      super.hideComponentView();
      // Hiding also sets the tag GONE, so it returns only through showComponentView with the
      // matching screen type.
      if (mDWContentTagView != null) {
        mDWContentTagView.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void destroy() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
    } else {
      super.destroy();
      if(mDWContentTagView!=null){
        // Clears the click listener on the tag view and lets the tag release its own resources; a
        // null tag means renderView never built one.
        mDWContentTagView.setOnClickListener(null);
        mDWContentTagView.destroy();
      }
    }
  }

  @Override
  public boolean isHandleForceShowOrHideForView() {
    IpChange ipChange = $ipChange;
    // Returns false unless a dispatcher is set, in which case the Boolean it returns is unboxed.
    return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("isHandleForceShowOrHideForView.()Z", new Object[]{this})).booleanValue() : false;
  }

  /**
   * These lifecycle hooks have no local body: they act only when $ipChange is set.
   */
  public void onCreate() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
    }
  }

  public void onResume() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
    }
  }

  public void onPause() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
    }
  }

  public void onStop() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
    }
  }

  public void onDestroy() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
    }
  }

  // Routes patched code back to the superclass implementations, keyed by the method descriptor's hash.
  public static Object ipc$super(DWNativeContentTagComponent component, String name, Object... args)
      throws InstantReloadException {
    // A matched name calls the superclass method and returns null; an unknown one throws
    // InstantReloadException giving the name, its hash and this class.
    switch (name.hashCode()) {
      case -1983604863:
        component.super$destroy();
        break;
      case -355899481:
        component.super$hideComponentView();
        break;
      case 267248023:
        component.super$init();
        break;
      case 1021260205:
        component.super$showComponentView((DWVideoScreenType) args[0]);
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            name, Integer.valueOf(name.hashCode()),
            "com/taobao/avplayer/component/client/DWNativeContentTagComponent"));
    }
    return null;
  }

  /**
   * These private bridges expose the superclass methods so the static ipc$super can call them on
   * an instance.
   */
  private void super$destroy() {
    super.destroy();
  }

  private void super$hideComponentView() {
    super.hideComponentView();
  }

  private void super$init() {
    super.init();
  }

  private void super$showComponentView(DWVideoScreenType screenType) {
    super.showComponentView(screenType);
  }

}
