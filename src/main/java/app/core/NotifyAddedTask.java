/*
 * Holds an editor, element type and element so an added notification can be queued on the main
 * handler and delivered via notifyAdded.
 */
package app.core;

import com.taobao.ugcvision.element.ElementType;

public final class NotifyAddedTask implements Runnable {
  private final SceneEditorImpl editor;
  private final ElementType type;
  private final Object element;

  public NotifyAddedTask(SceneEditorImpl editor, ElementType type, Object element) {
    this.editor = editor;
    this.type = type;
    this.element = element;
  }

  @Override
  public void run() {
    editor.notifyAdded(type, element);
  }
}
