/*
 * Performs the actual permission checks for Weex module calls and components. Both paths ask
 * ValidatorFactory for a key serializer that matches the call, then run AuthChecker against the
 * WeexLicenses instance. For modules, the outcome goes out through the context's sendResponse or
 * invokeCallback, or authorization starts and the page's disappearance is watched. For components,
 * a result object is returned directly.
 */
package app.core;

import com.taobao.weex.WXSDKInstance;
import com.taobao.wopccore.ServiceManager;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.service.AuthService2;

public class DefaultWeexValidateProcessor extends WeexValidateProcessor {
  @Override
  public void validateModuleAuth(final ModuleValidateContext context) {
    ValueSerializer keyBuilder = ValidatorFactory.createResolver(context.moduleName, context.methodName, context);
    AuthChecker.AuthCheckResult result = AuthChecker.check(WeexLicenses.getInstance(), keyBuilder, context);
    if (result.success) {
      // For Mtop requests, needAuth is copied onto the context before persist runs, and the
      // response is sent at once; no authorization is started here.
      if (result.resolver instanceof MtopRequestDetector) {
        /**
         * Mtop请求方式需要记录是否需要授权的标记
         */
        context.needAuth = result.needAuth;
        result.resolver.persist(context);
        context.sendResponse(context);
      } else {
        result.resolver.persist(context);
        if (result.needAuth) {
          /**
           * 需要授权时发起授权，并监听页面退出
           */
          WopcAuthEngine.authorize(context, false);
          //检测页面退出事件
          bindInstanceListener(context.instance, context);
        } else {
          context.sendResponse(context);
        }
      }
    } else {
      context.invokeCallback(result.errorCode, result.errorMsg);
    }
  }

  @Override
  public WXComponentValidateResult validateComponentAuth(ComponentValidateContext componentContext) {
    WXComponentValidateResult result = new WXComponentValidateResult();

    ValueSerializer keyBuilder = ValidatorFactory.createResolver("component", componentContext.componentName, componentContext);
    AuthChecker.AuthCheckResult authResult = AuthChecker.check(WeexLicenses.getInstance(), keyBuilder, componentContext);
    if (authResult.success) {
      result.isSuccess = true;
    } else {
      result.isSuccess = false;
      result.validateInfo = WopcError.toErrorJson(authResult.errorCode, authResult.errorMsg);
      // A failed check substitutes the component named InvalidateComponent and carries the error
      // JSON in validateInfo.
      result.replacedComponent = "InvalidateComponent";
    }
    return result;
  }

	/**
	 * 页面退出取消授权
	 *
	 * @param instance
	 * @param context
	 */
  private void bindInstanceListener(WXSDKInstance instance, final ModuleValidateContext context) {
    if (instance == null || instance.J() == null)
      return;
    // When the page disappears and the user is logged in, the pending call ends with USER_CANCEL;
    // the session is cleared whether or not the user was logged in.
    instance.a(new WXSDKInstance.OnInstanceVisibleListener() {
      @Override
      public void onAppear() {
      }

      @Override
      public void onDisappear() {
        AuthService2 authService = ServiceManager.getService(AuthService2.class);
        if (authService != null) {
          if (authService.isLoggedIn()) {
            //关闭页面应该取消授权
            context.invokeCallback(WopcError.ErrorType.USER_CANCEL.errorCode, WopcError.ErrorType.USER_CANCEL.errorMsg);
          }
          authService.clearSession();
        }
      }
    });
  }
}
