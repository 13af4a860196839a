/*
 * Receives the pager's scroll, state and selection events, plus the position data of every item.
 */
package app.media;

import java.util.List;

public interface IndicatorPageListener {
  void onPageScrollStateChanged(int state);
  
  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
  
  void onPageSelected(int position);
  
  void onPositionDataProvide(List<PositionData> positions);
}
