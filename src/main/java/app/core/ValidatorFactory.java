/*
 * Picks the key serializer for an API call from its module and method names, and records the
 * matching ApiType on the request params as a side effect.
 */
package app.core;

import com.taobao.wopccore.common.ApiType;

/**
 * 权限认证组件的工厂类实现
 */
public class ValidatorFactory {

	/**
	 * 根据接口信息创建对应的解析器
	 *
	 * @param moduleName 模块名
	 * @param methodName 方法名
	 * @param validatorContext 校验
	 * @return
	 */
  public static ValueSerializer createResolver(String moduleName, String methodName, RequestParams validatorContext) {
    // Branches are tried in order and the first match wins. Unmatched methods of a listed module
    // fall through to the default, so navigator with pop, unlike push, gets ModuleKeyResolver and
    // WEEX_M.
    if ("WopcMtopPlugin".equals(moduleName) &&
      ("request".equals(methodName) || "send".equals(methodName))) {
      /**
       * 使用mtop请求
       */
      validatorContext.apiType = ApiType.MTOP;
      return new MtopRequestDetector();
    } else if ("stream".equals(moduleName) &&
      ("fetch".equals(methodName))) {
      /**
       * 使用Weex Stream
       */
      validatorContext.apiType = ApiType.HTTP;
      return new StreamHostParser();
    } else if ("component".equals(moduleName)) {
      /**
       * 使用组件
       */
      validatorContext.apiType = ApiType.WEEX_C;
      // The component branch ignores methodName entirely.
      return new ComponentKeyResolver();
    } else if ("navigator".equals(moduleName)
				&& "push".equals(methodName)) {
      /**
       * 使用页面跳转
       */
	    validatorContext.apiType = ApiType.WEEX_M;
      return new MtopRequestKeyBuilder();
    } else if ("storage".equals(moduleName)) {
	    validatorContext.apiType = ApiType.WEEX_M;
      return new StorageKeyResolver();
    }  else if ("windvane".equals(moduleName)
        && "call2".equals(methodName)) {
      /**
       * 直接使用Js Bridge
       */
      validatorContext.apiType = ApiType.JSBRIDGE;
      return new JsBridgeUrlParser();
    } else if ("windvane".equals(moduleName)
        && "call".equals(methodName)) {
      /**
       * 使用Js Bridge
       */
      validatorContext.apiType = ApiType.JSBRIDGE;
      return new JsBridgeMethodParser();
    }

    /**
     * 使用模块及方法名构建校验值
     */
    validatorContext.apiType = ApiType.WEEX_M;
    // Any other pair, including stream with a method other than fetch, ends here and is keyed by
    // module and method name.
    return new ModuleKeyResolver();
  }
}
