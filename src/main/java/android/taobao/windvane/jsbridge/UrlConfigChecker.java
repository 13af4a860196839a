package android.taobao.windvane.jsbridge;

import android.taobao.windvane.config.f;
import android.taobao.windvane.config.ConfigManager;
import android.taobao.windvane.monitor.MonitorReporter;
import android.taobao.windvane.webview.IWVWebView;

/**
 * 插件权限检查
 */
// The bridge's check is i (the file named it JsApiChecker, with checkPermission/isAllowed), and the
// container's common config f (named ConfigHolder).
public class UrlConfigChecker extends i {
	
	/**
	 * Grants only what ConfigManager allows for this url, class and method; jsParams is ignored.
	 */
	@Override
	public boolean a(String url, String clazz, String method,
			String jsParams) {
		if(ConfigManager.getInstance().isUrlApiAllowed(url, clazz, method)){
			return true;
		}
		
		// Each denial is reported under the key class + "." + method, for example "A.b", along
		// with the url.
		MonitorReporter.commitFail("UrlConfigJsApiType", 1, clazz+"."+method, url);
		
		return false;
	}

	@Override
	public boolean a(IWVWebView webView) {
		//如果关闭url级别的plugin权限控制开关，则无论如何都不起作用
		if(!f.commonConfig.enableUrlConfigCheck){
			return false;
		}
		
		//先检查是否使用全局的trust设置
		if(webView.canUseGlobalUrlConfig()){
			return true;
		}
		
		//使用特别的trust设置
		if(webView.canUseUrlConfig()){
			return true;
		}
		
		return false;
	}

}
