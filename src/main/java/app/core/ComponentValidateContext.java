/*
 * Holds the component name, Weex instance and app key for one component permission check, and
 * derives the domain and scheme from the instance's page url.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.taobao.weex.WXSDKInstance;

/**
 * 组件权限检测时的环境对象
 */
public class ComponentValidateContext extends RequestParams {
  public String componentName;
	public WXSDKInstance instance;
  private String appKey;

	/**
	 * 获取域名
	 *
	 * @return
	 */
	@Override
	public String getDomain() {
		// The domain is the host after the instance rewrites the page url as a bundle uri; it is
		// null when there is no instance, the url is empty or the rewrite returns null.
		if (this.instance == null || TextUtils.isEmpty(this.instance.af()))
			return null;

		String url = this.instance.af();
		Uri uri = this.instance.rewriteUri(Uri.parse(url), "bundle");
		if (uri == null)
			return null;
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
   * @param appKey
   */
  public void setAppKey(String appKey) {
    this.appKey = appKey;
  }

  /**
   * 获取当前页面Scheme
   *
   * @return
   */
  @Override
  public String getScheme() {
    return instance == null ? null : this.instance.af();
  }

}
