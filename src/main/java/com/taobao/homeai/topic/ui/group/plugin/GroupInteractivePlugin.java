/*
 * Counts cell unbinds and, once the count reaches a threshold, fetches interactive data for one
 * group and broadcasts it inside the app. onUnbind raises bindCount, setThreshold moves the bar,
 * and loadInteractiveData compares the two before sending a POST request through RemoteBusiness.
 * On success the listener digs an array out of nested JSON and sends it, with the group id, in a
 * group_interactive Intent through LocalBroadcastManager. Each method defers to the static
 * IpChange hook when it is set.
 */
package com.taobao.homeai.topic.ui.group.plugin;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.network.IHomeTacRequest;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.CellListener;

public class GroupInteractivePlugin extends CellListener {
  public transient static volatile IpChange $ipChange;
  /**
   * Counts onUnbind calls. Nothing here resets it, so once it reaches threshold every later
   * loadInteractiveData call sends a request.
   */
  private int bindCount = 0;
  /**
   * Minimum unbind count before a load goes out. With the default of 10, the tenth unbind is the
   * first that lets a load through.
   */
  private  int threshold = 10;
  private String groupId;

  /**
   * Static accessor for the private groupId. The anonymous success listener uses it to read the id
   * when it builds the broadcast.
   */
  public static String accessGroupId(GroupInteractivePlugin plugin) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/topic/ui/group/plugin/a;)Ljava/lang/String;", new Object[]{plugin});
    }
    return plugin.groupId;
  }

  public GroupInteractivePlugin(String groupId) {
    this.groupId = groupId;
  }

  @Override
  public void onUnbind(BaseCell baseCell, View view) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("c.(Lcom/tmall/wireless/tangram3/structure/BaseCell;Landroid/view/View;)V", new Object[]{this, baseCell, view});
      return;
    }
    // The superclass runs first and then the count rises. When the hook is set, neither happens.
    super.onUnbind(baseCell, view);
    bindCount++;
  }

  public void setThreshold(int threshold) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(threshold)});
      return ;
    }
    this.threshold = threshold;
  }

  public void loadInteractiveData() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.()V", new Object[]{this});
      return ;
    }
     // Example: with the default threshold of 10, a call after 9 unbinds returns without a
     // request, while after 10 or more it proceeds.
     if( bindCount < threshold) {
       return ;
     }
    // Request parameters are a fixed liquid name plus the group id given to the constructor, which
    // may be null.
    HashMap paramMap = new HashMap<>();
    paramMap.put("liquidName", "discovery_interactive");
    paramMap.put("groupId", groupId);

    // The same code string serves as the request code, as the msCodes value and as the key read
    // back from the response data, so all three must change together.
    IHomeTacRequest businessRequest = new IHomeTacRequest("2020041302", "1.0", false);
    businessRequest.paramMap = paramMap;
    businessRequest.msCodes =  "2020041302";
    // Sent as a POST with 2-second connect and socket timeouts and no retries.
    RemoteBusiness.build(businessRequest, TaoHelper.getTTID())
      .reqMethod(MethodEnum.POST)
      .registerListener(new IRemoteBaseListener() {
        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
            return;
          }
          // The bytes are decoded with the platform default charset. The path read is data, then
          // the object under the request code, then data again. A null at any of these levels ends
          // the call without a broadcast.
          JSONObject resObj = JSONObject.parseObject(new String(mtopResponse.getBytedata()));
          JSONObject dataObj = resObj == null ? null : resObj.getJSONObject("data");
          JSONObject codeObj = dataObj == null ? null : dataObj.getJSONObject("2020041302");
          JSONObject innerObj = codeObj == null ? null : codeObj.getJSONObject("data");
          if (innerObj == null) {
            return;
          }
          // The array is null if its key is absent, and it is still sent. Receivers registered for
          // group_interactive get the array under "data" and the id under "groupId".
          JSONArray jsonArrays = innerObj.getJSONArray("data");
          Intent ite_d = new Intent("group_interactive");
          ite_d.putExtra("data", jsonArrays);
          ite_d.putExtra("groupId", GroupInteractivePlugin.accessGroupId(GroupInteractivePlugin.this));
          LocalBroadcastManager.getInstance(Globals.getApplication()).sendBroadcast(ite_d);
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
            return;
          }
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
          IpChange ipChange = $ipChange;
          if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
            return;
          }
        }
      })
      .reqMethod(MethodEnum.POST)
      .setConnectionTimeoutMilliSecond(2000)
      .setSocketTimeoutMilliSecond(2000)
      .retryTime(0)
      .startRequest();
  }

  /**
   * Only the name whose hash matches is routed, to the superclass onUnbind, with the cell and view
   * taken from args. Every other name throws.
   */
  public static Object ipc$super(GroupInteractivePlugin plugin, String s, Object... args) throws InstantReloadException {
    if (s.hashCode() != -527207872) {
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
        s, Integer.valueOf(s.hashCode()), "com/taobao/homeai/topic/ui/group/plugin/a"));
    }
    plugin.super$onUnbind((BaseCell) args[0], (View) args[1]);
    return null;
  }

  /**
   * Lets the dispatch path run CellListener.onUnbind, which the static ipc$super cannot reach
   * through super.
   */
  private void super$onUnbind(BaseCell baseCell, View view) {
    super.onUnbind(baseCell, view);
  }
}
