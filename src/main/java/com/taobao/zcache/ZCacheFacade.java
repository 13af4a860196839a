/*
 * Exposes a lazily created singleton whose deprecated methods hand offline-package work to
 * SceneContextProvider, the cache core from ZCacheProxyImpl and the Orange config. Each method
 * first reads the static $ipChange field. When that field is set, the call and its arguments go to
 * ipc$dispatch and that result is returned instead of running the body. getResource uses a remote
 * switch to choose between two lookup paths and turns either result into a ZCacheResourceResponse.
 * The package methods pass their arguments straight through, and updatePackage adapts the
 * completion callback to the wrapper's callback type.
 */
package com.taobao.zcache;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.orange.OrangeConfig;
import com.taobao.zcache.model.ZCacheResourceResponse;
import com.taobao.zcachecorewrapper.IZCacheCore;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

public class ZCacheFacade {
    /**
     * Read by every method of this class; while it is null, each method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    private ZCacheFacade() {
    }

    private static ZCacheFacade instance = null;

    public static ZCacheFacade getInstance() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (ZCacheFacade)change.ipc$dispatch("a.()Lcom/taobao/zcache/h;",new Object[0]);
      } else {
        // Checked once outside the lock so the common case takes no lock, and again inside it so
        // two threads that both saw null do not each build an instance.
        if (instance == null) {
          synchronized (ZCacheFacade.class) {
            if (instance == null) {
              instance = new ZCacheFacade();
            }
          }
        }
        return instance;
      }
    }

    /**
     * 获取资源，进行离线包的请求，请求头为空
     *
     * @param url 要请求的资源URL
     * @return ZCacheResourceResponse
     */
    @Deprecated
    public ZCacheResourceResponse getResource(String url) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (ZCacheResourceResponse)change.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/zcache/model/ZCacheResourceResponse;",new Object[]{this,url});
      } else {
        // Delegates with an empty, non-null header map, so the older path finds no Referer and
        // passes an empty string as the referer.
        return getResource(url, new HashMap<String, String>());
      }
    }

    /**
     * 获取资源，进行离线包的请求
     * 开关useNewResource为"1"时走新的资源接口，否则按Referer从缓存内核查找
     *
     * @param url     要请求的资源URL
     * @param headers 要请求的资源的header，可能会携带必要的信息
     * @return ZCacheResourceResponse
     */
    @Deprecated
    public ZCacheResourceResponse getResource(String url,  @Nullable Map<String, String> headers) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (ZCacheResourceResponse)change.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)Lcom/taobao/zcache/model/ZCacheResourceResponse;",new Object[]{this,url,headers});
      } else {

        // The default is "1", so the SceneContextProvider path is taken when the Orange config has
        // no useNewResource entry. Any other value, for example "0", falls through to the
        // Referer-based lookup in the cache core.
        if (TextUtils.equals(
            "1",
            OrangeConfig.getInstance().getConfig("ZCache", "useNewResource", "1"))) {
          ResourceRequest resourceRequest = new ResourceRequest(
              url,
              headers);
          ResourceResponse resourceResponse = SceneContextProvider.getResource(resourceRequest);
          ZCacheResourceResponse zCacheResourceResponse = new ZCacheResourceResponse();
          // Status encodes the outcome: 0 means no response at all, 1 means a response carrying an
          // error, and 2 means data was read.
          if (resourceResponse == null) {
            zCacheResourceResponse.isSuccess = false;
            zCacheResourceResponse.status = 0;
            zCacheResourceResponse.zcacheInfo = "NO_RESPONSE";
          } else {
            // zcacheInfo is filled from the X-ZCache-Info header whether or not the response has
            // an error; "NO_HEADER" marks a null header map or a missing key.
            zCacheResourceResponse.headers = resourceResponse.getHeader();
            if (zCacheResourceResponse.headers != null && zCacheResourceResponse.headers.containsKey("X-ZCache-Info")) {
              zCacheResourceResponse.zcacheInfo = zCacheResourceResponse.headers.get("X-ZCache-Info");
            } else {
              zCacheResourceResponse.zcacheInfo = "NO_HEADER";
            }

            if (resourceResponse.getError() == null) {
              // The data bytes are wrapped in an in-memory stream; on the error branch no stream
              // is assigned here, so isSuccess tells whether inputStream was set.
              zCacheResourceResponse.inputStream = new ByteArrayInputStream(resourceResponse.getData());
              zCacheResourceResponse.isSuccess = true;
              zCacheResourceResponse.status = 2;
            } else {
              zCacheResourceResponse.isSuccess = false;
              zCacheResourceResponse.status = 1;
            }
          }
          return zCacheResourceResponse;
        } else {
          // Capitalised Referer wins, and lowercase referer is consulted only when the first is
          // absent or empty. With null headers the empty string is passed on.
          String preReferer = "";
          if (headers != null) {
            if (headers.containsKey("Referer")) {
              preReferer = headers.get("Referer");
            }
            if (TextUtils.isEmpty(preReferer) && headers.containsKey("referer")) {
              preReferer = headers.get("referer");
            }
          }
          // The third argument to getResourceInfo is null, and the caller's headers, possibly
          // null, go to buildFrom together with the core's result.
          return ZCacheResourceResponse.buildFrom(ZCacheProxyImpl.getCacheCore().getResourceInfo(url, preReferer, null), headers);
        }

      }
    }


    /**
     * 判断该离线包是否存在
     *
     * @param packName 离线包的名字
     * @return 是否存在
     */
    @Deprecated
    public boolean hasPackage(String packName) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (Boolean)change.ipc$dispatch("b.(Ljava/lang/String;)Z",new Object[]{this,packName});
      } else {
        return SceneContextProvider.hasPack(packName);
      }
    }

    /**
     * 触发离线包更新
     *
     * @param packageName    要更新的离线包的名字
     * @param version        离线包的版本
     * @param priority       优先级
     * @param updateCallback 更新完成的回调
     */
    @Deprecated
    public void updatePackage(String packageName, String version, int priority,final IZCacheCore.UpdateCallback updateCallback) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;ILcom/taobao/zcachecorewrapper/IZCacheCore$UpdateCallback;)V",new Object[]{this,packageName,version,new Integer(priority),updateCallback});
      } else {

        // The completion callback converts the package-layer Error into the wrapper's Error type
        // and forwards the name unchanged; with a null updateCallback, completion does nothing.
        SceneContextProvider.updatePack(new PackRequest(packageName, version), new PackUpdateFinishedCallback() {
          // The anonymous callback has its own dispatch hook, separate from the outer class's
          // field.
          public  transient volatile IpChange $ipChange;
          @Override
          public void finish(String py, Error error) {
            IpChange change1 = $ipChange;
            if (change1 != null && change1 instanceof IpChange) {
              change1.ipc$dispatch("finish.(Ljava/lang/String;Lcom/taobao/zcache/Error;)V",new Object[]{this,py,error});
            } else {
              if (updateCallback != null) {
                updateCallback.finish(py, new com.taobao.zcachecorewrapper.model.Error(error));
              }
            }
          }
        });
      }
    }

    /**
     * 获取离线包配置
     *
     * @param packName  离线包的名字
     * @param configKey 配置的key
     * @return 配置内容
     */
    @Deprecated
    public String getConfig2(String packName, String configKey) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        return (String)change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;",new Object[]{this,packName,configKey});
      } else {
        return SceneContextProvider.getConfig(packName, configKey);
      }
    }
    /**
     * 预加载离线包
     *
     * @param packName 离线包的名字
     */
    @Deprecated
    public void preparePackage(String packName) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("c.(Ljava/lang/String;)V",new Object[]{this,packName});
      } else {
        SceneContextProvider.preparePack(packName);
      }
    }
    /**
     * 移除离线包
     *
     * @param packName 离线包的名字
     */
    @Deprecated
    public void removePackage(String packName) {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("d.(Ljava/lang/String;)V",new Object[]{this,packName});
      } else {
        SceneContextProvider.removePack(packName, null);
      }
    }
    /**
     * 清空当前所有离线包资源
     */
    @Deprecated
    public void clearCache() {
      IpChange change = $ipChange;
      if (change != null && change instanceof IpChange) {
        change.ipc$dispatch("b.()V",new Object[]{this});
      } else {
        SceneContextProvider.clearCache();
      }
    }

}
