/*
 * Holds one item's outer and content bounds as public int edges. Width and horizontal center come
 * from left and right only, and both getters forward to $ipChange.ipc$dispatch when that field is
 * set.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class PositionData {
  public static transient volatile IpChange $ipChange;
  
  public int left;
  
  public int right;
  
  public int top;
  
  public int contentLeft;
  
  public int bottom;
  
  public int contentRight;
  
  public int contentTop;
  
  public int contentBottom;
  
  public int getWidth() {
    IpChange $ipChange = PositionData.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange)
      return ((Number)$ipChange.ipc$dispatch("a.()I", new Object[] { this })).intValue(); 
    return this.right - this.left;
  }
  
  public int getCenterX() {
    IpChange $ipChange = PositionData.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange)
      return ((Number)$ipChange.ipc$dispatch("b.()I", new Object[] { this })).intValue(); 
    // Integer division truncates: left 10 and right 31 give width 21 and center 10+10=20; the
    // content edges are never used.
    return this.left + getWidth() / 2;
  }
}
