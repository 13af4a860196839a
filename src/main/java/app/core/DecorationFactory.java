package app.core;

import android.content.Context;

import com.taobao.ugcvision.core.script.models.DecorationModel;

import java.util.List;

/**
 *装饰器view创建接口
 */
public interface DecorationFactory {
  /**
   *获取受支持的{@link DecorationModel#type}列表
   * 如果{@link DecorationModel#type}为空，则使用默认的装饰器类型 "default"
   * 如果想要修改默认的装饰器UI，则必须把 "default" 添加到列表中
   */
  List<String> getSupportedTypes();

  /**
   *根据不同的装饰器数据{@link DecorationModel}创建不同的{@link DecorationView}实例
   * @param context android context
   * @param dir 创作项目的工作目录
   * @param model 装饰器数据
   * @param decorationEventListener 对于装饰器元素产生的事件监听
   */
  DecorationView createView(Context context, String dir, DecorationModel model, DecorationEventListener decorationEventListener);
}
