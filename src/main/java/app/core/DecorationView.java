/*
 * A LayerAttachable view that also returns the DecorationModel it shows.
 */
package app.core;

import com.taobao.ugcvision.core.script.models.DecorationModel;

/**
 * 为装饰器 {@link DecorationModel}定义view接口
 */
public interface DecorationView extends LayerAttachable {

  DecorationModel getData();
}
