/*
 * Group-chat @-mention extension, exported under the NAME key. It hands lifecycle, notify and
 * bubble events to GroupAtFeature, with one input event as the exception.
 */
package app.media;

import android.support.annotation.NonNull;

import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.groupchat.groupat.GroupAtFeature;

/**
 * 群聊@业务模块实现
 */
@ExportExtension
public class GroupAtExtension extends GroupAtFeature {
  public static final String NAME = "extension.message.chat.groupAt";
  private String featureName = "GroupAtFeature";

  @Override
  public void componentWillMount(@NonNull AbsComponentGroup componentGroup) {
    super.componentWillMount(componentGroup);
  }

  @Override
  public boolean handleEvent(BubbleEvent<?> event) {
    // The input text-change event is answered with false here and never reaches the parent
    // handler, so GroupAtFeature's handling of typing does not run through this extension.
    if (equalsEvent(event, "event.message.input.texChanged")) {
      return false;
    }
    return super.handleEvent(event);
  }

  @Override
  public void onReceive(NotifyEvent<?> event) {
    super.onReceive(event);
  }

  @Override
  public void componentWillUnmount() {
    super.componentWillUnmount();
  }

  @NonNull
  @Override
  public String getName() {
    // Returns the same constant key the class declares, not featureName.
    return NAME;
  }
}
