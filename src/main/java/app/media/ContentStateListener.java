/*
 * Callbacks for one item among totalCount; enter and leave also get the scroll fraction and
 * direction.
 */
package app.media;

public interface ContentStateListener {
  void onDeselected(int index, int totalCount);
  
  void onEnter(int index, int totalCount, float fraction, boolean leftToRight);
  
  void onLeave(int index, int totalCount, float fraction, boolean leftToRight);
  
  void onSelected(int index, int totalCount);
}
