/*
 * Starts the DaiEngine edge-computing engine for the app. init builds the engine config with the
 * app's debug flag and a DeviceInfoProvider that answers identity queries from the login,
 * environment and device SDKs. The provider keeps no copies: each of its three getters reads its
 * value at call time.
 */
package com.taobao.homeai.edgecompute;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.login4android.api.Login;
import com.tmall.android.dai.DaiEngine;
import com.ut.device.UTDevice;

import java.io.Serializable;
import java.util.HashMap;

import tb.UserInfoProvider;

public class InitWalle implements Serializable {
  public static transient volatile IpChange $ipChange;
  private final String TAG = "InitWalle";

  public InitWalle() {
  }

  public void init(Application application, HashMap<String, Object> config) {
    IpChange _ipChange = $ipChange;
    if (_ipChange != null) {
      _ipChange.ipc$dispatch("init.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, config});
      return;
    }

    // Any exception from building or starting the engine is printed and swallowed, so it does not
    // propagate to the caller.
    try {
      // 初始化边缘计算引擎
      DaiEngine.init(application,
        DaiEngine.newConfigBuilder(application)
          .setUserInfoProvider(new DeviceInfoProvider(application))
          .setDebug(AppConfig.isDebug)
          .build());
      String message = "InitWalle finished debug:" + AppConfig.isDebug;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static class DeviceInfoProvider implements UserInfoProvider {
    public static transient volatile IpChange $ipChange;
    /**
     * Kept so getUtdid can reach the application context; set once by the constructor.
     */
    public Application application;

    public DeviceInfoProvider(Application application) {
      this.application = application;
    }

    @Override
    public String getUserId() {
      IpChange _ipChange = $ipChange;
      if (_ipChange != null && _ipChange instanceof IpChange) {
        return (String)_ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[]{this});
      }

      // Read on each call, so the result reflects the current login rather than the one at init
      // time.
      return Login.getUserId();
    }

    @Override
    public String getTtid() {
      IpChange _ipChange = $ipChange;
      if (_ipChange != null && _ipChange instanceof IpChange) {
        return (String)_ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
      }

      return IHomeAppEnv.getInstance().getTTID();
    }

    @Override
    public String getUtdid() {
      IpChange _ipChange = $ipChange;
      if (_ipChange != null && _ipChange instanceof IpChange) {
        return (String)_ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
      }

      // The UTDID lookup is given the application context, not the Application itself.
      return UTDevice.getUtdid(application.getApplicationContext());
    }
  }
}
