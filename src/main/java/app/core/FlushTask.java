/*
 * Runnable that calls the editor's drainListeners; SceneEditorImpl.scheduleFlush posts it.
 */
package app.core;

public final class FlushTask implements Runnable {
  private final SceneEditorImpl editor;

  public FlushTask(SceneEditorImpl editor) {
    this.editor = editor;
  }

  @Override
  public void run() {
    editor.drainListeners();
  }
}
