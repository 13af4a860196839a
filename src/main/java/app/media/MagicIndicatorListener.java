/*
 * Pager event callbacks, plus notices when attached to or detached from a magic indicator.
 */
package app.media;

public interface MagicIndicatorListener {
  void onAttachToMagicIndicator();
  
  void onDetachFromMagicIndicator();
  
  void onPageScrollStateChanged(int state);
  
  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
  
  void onPageSelected(int position);
}
