package app.core;

/**
 * API调用信息
 */
public class ApiCallInfo {
  /**
   * 模块名
   */
  public String   moduleName;
  /**
   * 方法名
   */
  public String   methodName;
  /**
   * 方法参数
   */
  public String   methodParam;
  /**
   * ISV AppKey
   */
  public String   appKey;
  /**
   * ISV AppId
   */
  public String   appId;

  /**
   * 是否需要授权验证
   */
  public boolean    needAuth;
  /**
   * 是否官方应用
   */
  public boolean officialApp;
}
