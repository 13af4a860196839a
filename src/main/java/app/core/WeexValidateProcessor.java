/*
 * Gates each Weex module call and component creation on a permission check through the
 * WXValidateProcessor hooks. For urls that pass any of the three url checks in class b, it builds
 * a validation context. It then resolves the app key from KeyValueCache, the call options or an
 * enclosing isv-div component, and hands the context to the subclass's validateModuleAuth or
 * validateComponentAuth. Module checks run on an AsyncTask while the calling JS thread blocks
 * until the outcome is reported; component checks run synchronously. A strict config value can
 * deny untrusted module calls on other urls.
 */
package app.core;

import android.net.Uri;
import android.os.AsyncTask;
import android.taobao.windvane.WindVaneSDK;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXValidateProcessor;
import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.service.ValueFormatter;

import java.util.Arrays;
import java.util.List;

import app.media.WopcMonitor;

public abstract class WeexValidateProcessor implements WXValidateProcessor {
  /**
   * 不需要校验的模块名
   */
  private final static List<String> NO_CHECK_MODULES = Arrays.asList("dom", "globalEvent", "meta", "modal");

  @Override
  public WXModuleValidateResult onModuleValidate(WXSDKInstance instance, String moduleName, String methodName, JSONArray arguments, JSONObject options) {
    // isSuccess starts false, so each early return below reports failure unless it is set
    // otherwise.
    final WXModuleValidateResult moduleResult = new WXModuleValidateResult();
    moduleResult.isSuccess = false;
    //Weex SDK 框架的wopcSDK就不需要授权校验了
    if ("wopc".equals(moduleName)) {
      moduleResult.isSuccess = true;
      return moduleResult;
    }

    //需要授权
    String url = instance.af();
    //  判断Url是否需要做校验
    if (com.taobao.wopccore.common.b.a(url) ||
        com.taobao.wopccore.common.b.b(url) ||
        com.taobao.wopccore.common.b.c(url)) {
      // done is a one-element array so the anonymous context and the AsyncTask can set a flag the
      // waiting thread reads; each write to it holds the moduleResult lock.
      final boolean[] done = new boolean[1];
      ModuleValidateContext context = new ModuleValidateContext() {
        @Override
        public void sendResponse(RequestParams requestParams) {
          synchronized (moduleResult) {
            moduleResult.isSuccess = true;
            done[0] = true;
            moduleResult.notify();
          }
        }

        @Override
        public void invokeCallback(String code, String message) {
          // invokeCallback records failure with the code and message as error JSON, wakes the
          // waiter, and in debuggable builds also reports the error.
          synchronized (moduleResult) {
            moduleResult.isSuccess = false;
            moduleResult.validateInfo = WopcError.toErrorJson(code, message);
            done[0] = true;
            moduleResult.notify();
          }
          if (WopcMonitor.isDebuggable())
            WopcError.reportDebugError(code, message);
        }
      };
      // The page url without its query is the KeyValueCache lookup key for an app key already tied
      // to this page.
      final String key = UrlUtils3.stripQuery(instance.af());
      context.instance = instance;
      context.moduleName = moduleName;
      context.methodName = methodName;
      context.params = arguments;

			/*
       * 获取页面关联的AppKey，如果存在就直接使用
			 */
      String appKey = null;
      if (!TextUtils.isEmpty(key)) {
        appKey = KeyValueCache.getValue(key);
        if (!TextUtils.isEmpty(appKey)) {
          context.setAppKey(appKey);
        }
      }

      // Without a cached app key, a url that passes the b.b check takes isvAppKey from options and
      // fails with NO_APP_KEY if it is absent; any other url fails with INIT_FAIL.
      if (appKey == null) {
        if (com.taobao.wopccore.common.b.b(key)) {
          /**
           * 没有关联的AppKey时使用Options里面的isvAppKey
           */
          if (options == null || TextUtils.isEmpty(options.getString("isvAppKey"))) {
            moduleResult.isSuccess = false;
            moduleResult.validateInfo = WopcError.toErrorJson(WopcError.ErrorType.NO_APP_KEY.errorCode, WopcError.ErrorType.NO_APP_KEY.errorMsg);
            WopcLogger.debug("[WeexProcessor]", "onModuleValidate:" + WopcError.ErrorType.NO_APP_KEY.toJson().toJSONString());
            return moduleResult;
          } else {
            context.setAppKey(options.getString("isvAppKey"));
          }
        }  else {
	        moduleResult.isSuccess = false;
	        moduleResult.validateInfo = WopcError.toErrorJson(WopcError.ErrorType.INIT_FAIL.errorCode, WopcError.ErrorType.INIT_FAIL.errorMsg);
	        WopcLogger.debug("[WeexProcessor]", "onModuleValidate:" + WopcError.ErrorType.INIT_FAIL.toJson().toJSONString());
	        return moduleResult;
        }
      }

      // validateModuleAuth runs on a background AsyncTask. If it throws, done is still set so the
      // JS thread is released, and isSuccess is left as it was: false, unless a callback already
      // succeeded.
      new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... params) {
          try {
            validateModuleAuth(context);
          } catch (Exception e) {
            WopcLogger.error("[WeexProcessor]", key + " onModuleAuth error ", e);
            synchronized (moduleResult) {
              done[0] = true;
              moduleResult.notify();
            	}
          	}
          return null;
        	}
      }.execute();

			//让JS线程等待授权
      synchronized (moduleResult) {
        // The loop checks done again, so a callback that finished before the wait began is not
        // missed and spurious wake-ups are ignored; an interrupt ends the wait with whatever
        // result is set at that point.
        try {
          while (!done[0])
            moduleResult.wait();
        } catch (InterruptedException e) {
          WopcLogger.error("[WeexProcessor]", key + "js thread wait error ", e);
        }
      }
      // Only successful checks commit the complete event, tagged with the context's action.
      if (moduleResult.isSuccess) {
        WopcMonitor.commitEvent("complete", context.getAppKey(), context.getScheme(), new String[]{"action=" + context.action});
      }
    } else if (!isTrustedRequest(url, moduleName)) {
      // Debuggable builds only show a toast naming the call and url, and skip it for hosts made
      // only of digits once the dots are removed.
      if (WopcMonitor.isDebuggable()) {
        if (url != null) {
          String domain = Uri.parse(url).getHost();
          if (domain != null && !TextUtils.isDigitsOnly(domain.replaceAll("\\.", "")))
            Toast.makeText(instance.J(), "没有调用权限: [" + moduleName + "." + methodName + "] URL:" + url, Toast.LENGTH_LONG).show();
        }
      } else {
        // Outside debuggable builds, the weex_validate_strict config value denies the call with
        // PERMISSION_DENIED. The value is read as a boolean and counts as false when the
        // ValueFormatter service is missing.
        ValueFormatter valueFormatter = ServiceManager.getService(ValueFormatter.class);
        if (Boolean.parseBoolean(valueFormatter != null ? valueFormatter.formatValue("weex_validate_strict") : "false")) {
          moduleResult.isSuccess = false;
          moduleResult.validateInfo = WopcError.ErrorType.PERMISSION_DENIED.toJson();
          return moduleResult;
        }
      }
      AppMonitor.Alarm.commitSuccess("weex", "ModuleInvokePermission");
    } else {
      AppMonitor.Alarm.commitFail("weex", "ModuleInvokePermission", "403", url);
    }
    moduleResult.isSuccess = true;
    return moduleResult;
  }

  @Override
  public WXComponentValidateResult onComponentValidate(WXSDKInstance instance, String key, WXComponent wxComponent) {
    WXComponentValidateResult result = new WXComponentValidateResult();
    result.isSuccess = true;
    // Components that ComponentWhitelist.isDefaultComponent accepts skip all checks and succeed.
    if (!ComponentWhitelist.isDefaultComponent(key)) {
      //需要授权
      String url = instance.af();
      //  判断Url是否需要做校验
      if (com.taobao.wopccore.common.b.a(url) ||
          com.taobao.wopccore.common.b.b(url) ||
          com.taobao.wopccore.common.b.c(url)) {

        // As for modules, the page url without its query is the KeyValueCache lookup key, and it
        // is also what gets logged and reported for this check.
        final String domain = UrlUtils3.stripQuery(instance.af());
        ComponentValidateContext context = new ComponentValidateContext();
        context.instance = instance;
        context.componentName = key;

        String appKey = null;
        if (!TextUtils.isEmpty(domain)) {
          appKey = KeyValueCache.getValue(domain);
          if (!TextUtils.isEmpty(appKey))
            context.setAppKey(appKey);
        }


        // Without a cached key, urls passing the b.b check look for an enclosing isv-div. If none
        // is found, the component passes unchecked; if one is found without an isvAppKey
        // attribute, it fails with NO_APP_KEY. Other urls fail with INIT_FAIL.
        if (appKey == null) {
          if (com.taobao.wopccore.common.b.b(domain)) {
            ValidateResult isvConfig = findIsvConfig(wxComponent);
            if (isvConfig == null || (isvConfig.found && TextUtils.isEmpty(isvConfig.appKey))) {
              result.isSuccess = false;
              result.validateInfo = WopcError.toErrorJson(WopcError.ErrorType.NO_APP_KEY.errorCode, WopcError.ErrorType.NO_APP_KEY.errorMsg);
              WopcLogger.debug("[WeexProcessor]", "onComponentValidate:" + WopcError.ErrorType.NO_APP_KEY.toJson().toJSONString());
              return result;
            } else if (!isvConfig.found) {
              result.isSuccess = true;
              return result;
            }

            context.setAppKey(isvConfig.appKey);
          } else {
            result.isSuccess = false;
            result.validateInfo = WopcError.toErrorJson(WopcError.ErrorType.INIT_FAIL.errorCode, WopcError.ErrorType.INIT_FAIL.errorMsg);
            WopcLogger.debug("[WeexProcessor]", "onComponentValidate:" + WopcError.ErrorType.INIT_FAIL.toJson().toJSONString());
	          return result;
          }
        }

        try {
          WXComponentValidateResult componentResult = validateComponentAuth(context);
          result.isSuccess = componentResult.isSuccess;
          result.replacedComponent = componentResult.replacedComponent;
          result.validateInfo = componentResult.validateInfo;
        } catch (Exception e) {
          WopcLogger.error("[WeexProcessor]", domain + " onComponentAuth error ", e);
        }
        if (result.isSuccess) {
          WopcMonitor.commitEvent("complete", context.getAppKey(), domain, new String[]{"action=" + context.action});
        }
      }
    }
    return result;
  }

  /**
   * Validation is needed for any non-empty url that WindVaneSDK does not trust or that passes any
   * of the three b checks; empty or null urls never need it.
   */
  @Override
  public boolean needValidate(String url) {
    //需要授权
    //  判断Url是否需要做校验
    if (!TextUtils.isEmpty(url) && (!WindVaneSDK.isTrustedUrl(url) ||
      com.taobao.wopccore.common.b.a(url) ||
      com.taobao.wopccore.common.b.b(url) ||
      com.taobao.wopccore.common.b.c(url)))
      return true;


    return false;
  }

  /**
   * 模块权限校验逻辑
   *
   * @param context
   */
  public abstract void validateModuleAuth(ModuleValidateContext context);

  /**
   * 组件权限校验逻辑
   *
   * @param context
   * @return
   */
  public abstract WXComponentValidateResult validateComponentAuth(ComponentValidateContext context);

	/**
	 * 查找ISV应用Key
	 *
	 * @param component
	 * @return
	 */
  private ValidateResult findIsvConfig(WXComponent component) {
    // Walks from the component up through its parents to the nearest one whose type is isv-div,
    // ignoring case. found stays false and appKey null when the chain ends or a component type is
    // null.
    ValidateResult result = new ValidateResult();
    result.found = false;
    result.appKey = null;
    if (component == null)
      return result;
    String type = component.getComponentType();
    if (type == null)
      return result;
    if (type.toLowerCase().equals("isv-div")) {
      //找到自定义组件
      result.appKey = getIsvAppKey(component);
      result.found = true;
      return result;
    } else if (component.getParent() != null) {
      //递归向上面查找
      return findIsvConfig(component.getParent());
    }
    return result;
  }

  /**
   * Only a String isvAppKey attribute is returned; any other value type, or no attributes at all,
   * gives null.
   */
  private String getIsvAppKey(WXComponent component) {
    WXAttr attr = component.getAttrs();
    if (attr != null) {
      Object appKey = attr.get("isvAppKey");
      if (appKey != null && appKey instanceof String)
        return (String) appKey;
    }

    return null;
  }

	/**
	 * 是否是不需要校验的访问
	 *
	 * @param url
	 * @param moduleName
	 * @return
	 */
  private boolean isTrustedRequest(String url, String moduleName) {
    // A call is trusted when its module is in NO_CHECK_MODULES, the url is empty, the url scheme
    // is assets, or WindVaneSDK trusts the url.
    if (NO_CHECK_MODULES.contains(moduleName))
      return true;
    if (TextUtils.isEmpty(url))
      return true;
    Uri uri = Uri.parse(url);
    if ("assets".equals(uri.getScheme()) || WindVaneSDK.isTrustedUrl(url))
      return true;
    return false;
  }

  /**
   * found tells whether an isv-div ancestor was reached; appKey is that component's isvAppKey
   * attribute, which may be null.
   */
  public static class ValidateResult {
    public boolean found;
    public String  appKey;
  }
}
