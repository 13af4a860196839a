/*
 * Keeps a process-wide list of decoration factories and picks one to build a view for each
 * decoration model. The list starts with DefaultDecorationFactory, and register appends, so
 * factories are tried in registration order with the default first. Both methods are synchronized
 * on the class, so registration and lookup do not interleave.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.ugcvision.core.script.models.DecorationModel;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 装饰器的注册类, 不同创作中可以自定义装饰器
 */
public class DecorationFactoryRegistry {
  private static List<DecorationFactory> factories = null;

  static {
    factories = new ArrayList<>();
    factories.add(new DefaultDecorationFactory());
  }

  /**
   * 注册定制的装饰器{@link DecorationView}
   *
   * @param factory 实现{@link DecorationFactory}的定制装饰器
   */
  public static synchronized void register(DecorationFactory factory) {
    factories.add(factory);
  }

  /**
   * 根据装饰器数据{@link DecorationModel}创建不同的{@link DecorationView}试图
   *
   * @param context                 android context
   * @param dir                     工程素材所在的工作目录
   * @param model                   数据model
   * @param decorationEventListener 装饰器数产生的事件监听
   * @return 如果找到匹配的DecorationView，直接返回
   * 否则，返回null
   */
  public static synchronized DecorationView createView(Context context, String dir, DecorationModel model, DecorationEventListener decorationEventListener) {
    // The first factory that claims the model's type and returns a non-null view wins; a null
    // result falls through to the next factory.
    for (DecorationFactory factory : factories) {
      if (supportsType(factory, model.type)) {
        DecorationView decorationView = factory.createView(context, dir, model, decorationEventListener);
        if (decorationView != null) {
          return decorationView;
        }
      }
    }
    return null;
  }

  private static boolean supportsType(DecorationFactory factory, String type) {
    String newType = (TextUtils.isEmpty(type)) ? "default" : type;
    return factory.getSupportedTypes() != null && factory.getSupportedTypes().contains(newType);
  }
}
