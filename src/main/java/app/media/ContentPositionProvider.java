/*
 * Adds the four edges of a view's content area to the content state callbacks.
 */
package app.media;

public interface ContentPositionProvider extends ContentStateListener {
  int getContentBottom();
  
  int getContentLeft();
  
  int getContentRight();
  
  int getContentTop();
}
