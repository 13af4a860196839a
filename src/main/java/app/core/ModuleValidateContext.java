/*
 * Holds the Weex instance, module, method, arguments and app key for one module permission check,
 * and derives the domain, scheme and Android Context from the instance. The response methods are
 * left to subclasses, such as the anonymous one in WeexValidateProcessor.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.taobao.weex.WXSDKInstance;

/**
 * 模块权限检测时的环境对象
 */
public abstract class ModuleValidateContext extends AuthEnvironment {
  public WXSDKInstance instance;
  public String     moduleName;
  public String     methodName;
  public JSONArray  params;

  private String appKey;

  /**
   * 获取请求域名
   *
   * @return
   */
  @Override
  public String getDomain() {
    if (instance == null || TextUtils.isEmpty(instance.af()))
      return null;

    String url = instance.af();
    Uri uri = Uri.parse(url);
    // When the page url carries a _wx_tpl query parameter, the domain comes from the host of that
    // parameter's value instead of the page url's own host.
    String wxTpl = uri.getQueryParameter("_wx_tpl");
    if (!TextUtils.isEmpty(wxTpl))
      uri = Uri.parse(wxTpl);
    return uri.getHost();
  }

  /**
   * 获取ISV AppKey
   *
   * @return
   */
  @Override
  public String getAppKey() {
    return appKey;
  }

  /**
   * 设置isv appkey
   *
   * @param appKey
   */
  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  /**
   * 获取Context
   *
   * @return
   */
  @Override
  public Context getContext() {
    return instance != null ? instance.J() : null;
  }

  /**
   * 获取请求url
   *
   * @return
   */
  @Override
  public String getScheme() {
    return instance == null ? null : instance.af();
  }

}
