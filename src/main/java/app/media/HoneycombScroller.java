/*
 * A subclass of OverScrollerCompat that FlingScroller.create returns on API 14 and up. Its
 * computeScrollOffset override passes through to the same OverScroller.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class HoneycombScroller extends OverScrollerCompat {

  public HoneycombScroller(Context context) {
    super(context);
  }

  @Override
  public boolean computeScrollOffset() {
    return scroller.computeScrollOffset();
  }
}
