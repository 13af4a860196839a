/*
 * A FrameLayout bound to a MyTBVideoEmbedView whose stored height and width it reads and writes
 * through the static access$ methods. When its size really changes, it passes the new size to
 * whichever of two owner-held objects is present. It also changes what touch dispatch reports for
 * down and move events.
 */
package com.taobao.avplayer.embed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MyTBVideoEmbedView$1 extends FrameLayout
{
  public final MyTBVideoEmbedView owner;

  public MyTBVideoEmbedView$1(MyTBVideoEmbedView embedView, Context context)
  {
    super(context);
    this.owner = embedView;
  }

  @Override
  public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    super.onSizeChanged(width, height, oldWidth, oldHeight);

    // The first layout pass, coming from 0x0, is skipped, so the initial size is neither stored
    // nor forwarded.
    if ((oldHeight == oldWidth) && (oldHeight == 0))
    {
      return;
    }
    // forward only real size changes
    if ((MyTBVideoEmbedView.access$000(this.owner) != height) || (MyTBVideoEmbedView.access$100(this.owner) != width))
    {
      // Storing the size first means a repeat call, for example 720x405 followed by 720x405 again,
      // is ignored.
      MyTBVideoEmbedView.access$002(this.owner, height);
      MyTBVideoEmbedView.access$102(this.owner, width);
      // The object from access$200 wins, and access$300 is used only when it is null. If both are
      // null, the new size is still stored.
      if (MyTBVideoEmbedView.access$200(this.owner) != null)
      {
        MyTBVideoEmbedView.access$200(this.owner).updateFrameSize(width, height);
      }
      else if (MyTBVideoEmbedView.access$300(this.owner) != null)
      {
        MyTBVideoEmbedView.access$300(this.owner).updateViewSize(width, height);
      }
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // The superclass runs first, so children still get every event. Only the returned value
    // changes, and only for ACTION_DOWN (0) and ACTION_MOVE (2).
    boolean bool = super.dispatchTouchEvent(event);
    // down and move events are reported as not consumed
    if (event.getActionMasked() == 0) {
      bool = false;
    }
    if (event.getActionMasked() == 2) {
      bool = false;
    }
    return bool;
  }
}
