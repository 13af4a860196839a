package app.core;

/**
 * 初始化 Style Provider（注意：使用组合方式，默认使用 OrangeStyleProvider ，也可由业务方设置自己的 StyleProvider）
 */
public class StyleProviderInitializer {

  /**
   * Replaces any provider set earlier, then loads the styles eagerly.
   */
  public static void initialize() {
    StyleProviderHolder.setProvider(new OrangeStyleProvider());
    StyleProviderHolder.getStyles();
  }
}
