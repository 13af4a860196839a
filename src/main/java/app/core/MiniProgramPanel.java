/*
 * Shows and hides an overlay panel of up to four items: one scan entry plus up to three entries
 * read from a configured JSON string, with a built-in JSON used when that string is empty. The
 * constructor finds or inflates the overlay, builds one MiniProgramPanel2 per item and wires
 * gesture detectors to the icon area and the arrow. show() makes the overlay visible, slides the
 * icon area down from 241 dp above its rest position, darkens the background, pushes the content
 * view 20 dp down and posts each item's spring animation with its own delay. hide() runs the
 * reverse animations and drops any spring posts still pending. Taps on the bare overlay, taps on
 * the arrow and slow or upward flings on the icon area or arrow all lead to hide(), and expanded
 * records whether show() or hide() ran last.
 */
package app.core;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.miniprogrampanel.data.MiniProgramData;
import com.taobao.homeai.liquid_ext.miniprogrampanel.data.PanelData;
import com.taobao.homeai.utils.ConfigResources;

import java.util.ArrayList;
import java.util.List;

public class MiniProgramPanel implements View.OnClickListener {
  /**
   * When this hook is non-null, every method of this class passes its call, with this instance and
   * boxed arguments, to ipc$dispatch and skips its own body. When it is null, the body after the
   * check runs.
   */
  public transient static volatile IpChange $ipChange;

  /**
   * View ids for the three item slots, matched by index to dataList entries 0, 1 and 2. The
   * constructor loop runs exactly three times, so this array must hold at least three ids.
   */
  private int[] itemIds = {R.id.first_mini_program, R.id.second_mini_program, R.id.third_mini_program};

  /**
   * Built from scanData, hidden at the start of every show() and then sprung in after its own
   * delay like the other items.
   */
  private MiniProgramPanel2 scanItem;
  /**
   * Holds only the slots that got data, so its size is 0 to 3, in dataList order. That order sets
   * each item's spring delay.
   */
  private List<MiniProgramPanel2> miniPrograms = new ArrayList<>();

  // Fallback panel configuration, used when the configured resource is empty
  private String defaultPanelJson =
      " {\"scanData\":{\"logoUrl\":\"https://assets.example/tfs/TB15GhikkL0gK0jSZFtXXXQCXXa-312-312.png\",\"targetUrl\":\"panelapp://app.example/scancode\",\"name\":\"扫一扫\"},\"dataList\":[{\"logoUrl\":\"https://assets.example/tfs/TB1TxdakhD1gK0jSZFsXXbldVXa-312-312.png\",\"targetUrl\":\"https://miniapp.example?_ariver_appid=APP_ID_PLACEHOLDER\",\"name\":\"家居定制\"},{\"logoUrl\":\"https://assets.example/tfs/TB1TxdakhD1gK0jSZFsXXbldVXa-312-312.png\",\"targetUrl\":\"https://miniapp.example?_ariver_appid=APP_ID_PLACEHOLDER\",\"name\":\"家居定制\"},{\"logoUrl\":\"https://assets.example/tfs/TB1TxdakhD1gK0jSZFsXXbldVXa-312-312.png\",\"targetUrl\":\"https://miniapp.example?_ariver_appid=APP_ID_PLACEHOLDER\",\"name\":\"家居定制\"}]}";

  /**
   * View outside the overlay that is shifted 20 dp down while the panel opens and returned to 0
   * when it closes.
   */
  private View contentView;
  /**
   * Full-size overlay whose black background alpha is animated between 0 and 125. It stays VISIBLE
   * until the slide-out ends, so it keeps taking clicks during the close animation.
   */
  private View panelView;
  /**
   * Slid vertically by the slide animations: translationY is -241 dp when closed and 0 when open.
   */
  private View iconContainer;

  /**
   * Built on the main looper so the delayed spring runnables from show() run on the UI thread,
   * where touching the item views is allowed.
   */
  private PanelHandler handler;

  /**
   * Set at the moment show() or hide() is called, not when their animations finish.
   */
  private volatile boolean expanded = false;

  /**
   * The last slide-out started by hide(); show() cancels it so it cannot end on a shown panel.
   */
  private ValueAnimator slideOutAnimator;

  /**
   * Detector callbacks for the icon area. Only onDown and onFling do work when no hook is set.
   */
  private GestureDetector.OnGestureListener panelGestureListener = new GestureDetector.OnGestureListener() {
    // Each anonymous class has its own static hook, checked in the same way as the outer class's.
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean onDown(MotionEvent motionEvent) {
      IpChange change = $ipChange;
      return change != null ? (Boolean)change.ipc$dispatch("onDown.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent}) : true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
      IpChange change = $ipChange;
      if (change != null) {
        change.ipc$dispatch("onShowPress.(Landroid/view/MotionEvent;)V", new Object[]{this, motionEvent});
      }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
      IpChange change = $ipChange;
      return change != null ? (Boolean)change.ipc$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent}) : false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
      IpChange change = $ipChange;
      return change != null ? (Boolean)change.ipc$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, motionEvent, motionEvent1, new Float(v), new Float(v1)}) : false;
    }

    @Override 
    public void onLongPress(MotionEvent motionEvent) {
      IpChange change = $ipChange;
      if (change != null) {
        change.ipc$dispatch("onLongPress.(Landroid/view/MotionEvent;)V", new Object[]{this, motionEvent});
      }
    }

    // velocityY is in pixels per second, with positive values meaning downward. Any upward fling
    // (negative) and any downward fling under 1000 hides the panel and consumes the event. A
    // downward fling of 1000 or more, say 1500, returns false and leaves the panel open.
    @Override 
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
      IpChange change = $ipChange;
      boolean result;
      if (change != null) {
        result = (Boolean)change.ipc$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, motionEvent, motionEvent1, new Float(v), new Float(v1)});
      } else if (v1 < 1000) {
        hide();
        result = true;
      } else {
        result = false;
      }
      
      return result;
    }
  };

  /**
   * Detector callbacks for the arrow area. A single tap, or a fling that passes the same velocity
   * test as the icon area, closes the panel.
   */
  private GestureDetector.OnGestureListener arrowGestureListener = new GestureDetector.OnGestureListener() {
    public static transient volatile IpChange $ipChange;

    @Override
    public boolean onDown(MotionEvent motionEvent) {
      // As with the icon area, claiming onDown lets the detector go on to report taps and flings
      // for this gesture.
      IpChange change = $ipChange;
      return change != null ? (Boolean)change.ipc$dispatch("onDown.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent}) : true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
      IpChange change = $ipChange;
      if (change != null) {
        change.ipc$dispatch("onShowPress.(Landroid/view/MotionEvent;)V", new Object[]{this, motionEvent});
      }
    }

    // Any completed single tap on the arrow closes the panel, with no check on where it landed.
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
      IpChange change = $ipChange;
      boolean result;
      if (change != null) {
        result = (Boolean)change.ipc$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent});
      } else {
        hide();
        result = true;
      }
      return result;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
      IpChange change = $ipChange;
      return change != null ? (Boolean)change.ipc$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, motionEvent, motionEvent1, new Float(v), new Float(v1)}) : false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
      IpChange change = $ipChange;
      if (change != null) {
        change.ipc$dispatch("onLongPress.(Landroid/view/MotionEvent;)V", new Object[]{this, motionEvent});
      }
    }

    // Same rule as the icon area: a vertical velocity below 1000 px/s hides the panel, and a
    // faster downward fling is ignored.
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
      IpChange change = $ipChange;
      boolean result;
      if (change != null) {
        result = (Boolean)change.ipc$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, motionEvent, motionEvent1, new Float(v), new Float(v1)});
      } else if (v1 < 1000) {
        hide();
        result = true;
      } else {
        result = false;
      }
      
      return result;
    }
  };

  /**
   * container must hold the item views (item_scan and the three slot ids), since they are looked
   * up on it rather than on the panel. contentView is only translated, never re-parented.
   */
  public MiniProgramPanel(ViewGroup container, View contentView) {
    this.contentView = contentView;
    handler = new PanelHandler(Looper.getMainLooper());
    // Reuses a panel already in the layout when one exists, so building this twice on the same
    // container does not add a second overlay.
    this.panelView = container.findViewById(R.id.mini_program_panel);
    // Reuses a panel already in the layout; otherwise inflates one and adds it filling the
    // container.
    if (panelView == null) {
      panelView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_mini_program_panel, container, false);
      container.addView(panelView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    // Must be found before setupTouchListeners(), which attaches the icon-area detector to this
    // view.
    iconContainer = panelView.findViewById(R.id.mini_program_icon_container);
    // This class's onClick only reacts to this view's id, so background taps close the panel.
    panelView.setOnClickListener(this);
    // TextUtils.isEmpty is true for both null and "", so either case falls back to
    // defaultPanelJson.
    String data = ConfigResources.getString(R.string.mini_program_panel_data);
    PanelData panelData =
        JSONObject.parseObject(TextUtils.isEmpty(data) ? defaultPanelJson : data, PanelData.class);

    scanItem = new MiniProgramPanel2(container.findViewById(R.id.item_scan), panelData.scanData, this);
    // Example: with a dataList of two entries, slots 0 and 1 get items with delays of 200 and 240
    // ms and the third view is set GONE. With a null dataList, all three views are hidden and
    // miniPrograms stays empty.
    for (int i = 0; i < 3; i++) {
      View miniProgramView = container.findViewById(itemIds[i]);
      if (panelData.dataList != null && panelData.dataList.size() > i) {
        MiniProgramData data1 = panelData.dataList.get(i);
        MiniProgramPanel2 miniProgram = new MiniProgramPanel2(miniProgramView, data1, this);
        // Staggers the items by 40 ms: 200, 240 and 280 ms after show() for slots 0, 1 and 2.
        miniProgram.setOffset(200 + i * 40);
        miniPrograms.add(miniProgram);
      } else {
        miniProgramView.setVisibility(View.GONE);
      }
    }
    setupTouchListeners();
  }

  /**
   * Gives the icon area and the arrow each their own GestureDetector. A detector keeps per-gesture
   * state, so sharing one between two views would mix their touch streams.
   */
  private void setupTouchListeners() {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("d.()V", new Object[]{this});
    } else {
      // Every touch on the icon area goes to this detector, and the onTouch result is the
      // detector's. Because onDown returns true, the icon area consumes its touches and they never
      // reach the overlay's click listener.
      GestureDetector comp = new GestureDetector(iconContainer.getContext(), panelGestureListener);
      iconContainer.setOnTouchListener(new View.OnTouchListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          IpChange innerChange = $ipChange;
          return innerChange != null ? (Boolean)innerChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, motionEvent}) : comp.onTouchEvent(motionEvent);
        }
      });
      // The arrow is looked up inside panelView, so the panel layout must contain arrow_container.
      GestureDetector comp2 = new GestureDetector(iconContainer.getContext(), arrowGestureListener);
      panelView.findViewById(R.id.arrow_container).setOnTouchListener(new View.OnTouchListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
          IpChange innerChange = $ipChange;
          return innerChange != null ? (Boolean)innerChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, motionEvent}) : comp2.onTouchEvent(motionEvent);
        }
      });
    }
  }

  /**
   * Registered only on panelView in the constructor.
   */
  @Override 
  public void onClick(View view) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
    } else if (view.getId() == R.id.mini_program_panel) {
      hide();
    }
  }

  /**
   * Can be called while a hide is still animating: the check on slideOutAnimator below stops the
   * old slide before the new one starts.
   */
  public void show() {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a.()V", new Object[]{this});
    } else {
      // Puts every item back into its hidden state first, so each spring starts from the same
      // place whether or not an earlier show left items visible.
      scanItem.hide();
      for (final MiniProgramPanel2 programPanel : miniPrograms) {
        programPanel.hide();
      }
      // -(234 + 7) dp, the same distance hide() slides out to, so the slide in starts where a
      // finished slide out left the icon area.
      final int offset = -DensityUtils3.dpToPx(234 + 7);
      // Android's cancel() also delivers onAnimationEnd, and the slide-out's end listener sets the
      // panel GONE. The cancel therefore has to run before the setVisibility(VISIBLE) call below,
      // or the panel would be hidden again straight away.
      if (slideOutAnimator != null) {
        slideOutAnimator.cancel();
      }
      panelView.setVisibility(View.VISIBLE);
      slideIn(offset);
      fadeInBackground();
      // The four animations start together on the same frame: slide and content move take 400 ms,
      // the background fade takes 300 ms.
      moveContentDown();
      // Items spring in one after another, each after its own delay
      handler.postDelayed(new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override 
        public void run() {
          IpChange innerChange = $ipChange;
          if (innerChange != null) {
            innerChange.ipc$dispatch("run.()V", new Object[]{this});
          } else {
            // Springs the scan item from the panel's hidden offset to 0 once its own delay has
            // passed.
            scanItem.animateSpring(offset, 0);
          }
        }
      }, scanItem.getOffset());
      // One post per built item. Each delay comes from the item's setOffset value, so with three
      // items the springs start at 200, 240 and 280 ms.
      for (int i = 0; i< miniPrograms.size(); i++) {
        final MiniProgramPanel2 programPanel = miniPrograms.get(i);
        handler.postDelayed(new Runnable() {
          public static transient volatile IpChange $ipChange;

          @Override 
          public void run() {
            IpChange innerChange = $ipChange;
            if (innerChange != null) {
              innerChange.ipc$dispatch("run.()V", new Object[]{this});
            } else {
              programPanel.animateSpring(offset, 0);
            }
          }
        }, programPanel.getOffset());
      }
      // Becomes true as soon as the animations are posted, so isExpanded() is true during the
      // whole 400 ms opening.
      expanded = true;
    }
  }

  /**
   * Runs a 400 ms float animation from fromOffset to 0 and writes each value to the icon area's
   * translationY. This animator is not kept, so hide() cannot cancel it.
   */
  private void slideIn(int fromOffset) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(fromOffset)});
    } else {
      final ValueAnimator comp = new ValueAnimator();
      comp.setDuration(400);
      comp.setFloatValues(fromOffset, 0);
      comp.addListener(new Animator.AnimatorListener() {
        public static transient volatile IpChange $ipChange;

        @Override 
        public void onAnimationStart(Animator animator) {
          IpChange innerChange = $ipChange;
          if (innerChange != null) {
            innerChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          } else {
            // Sets the overlay VISIBLE again at the moment the animator starts, repeating what
            // show() already did.
            panelView.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          IpChange innerChange = $ipChange;
          if (innerChange != null) {
            innerChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          } else {
            // Drops both listener kinds once the slide has finished, so the finished animator no
            // longer holds the panel and its views.
            animator.removeAllListeners();
            comp.removeAllUpdateListeners();
          }
        }

        @Override 
        public void onAnimationCancel(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }

        @Override 
        public void onAnimationRepeat(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }
      });
      // Cubic-bezier easing with control points (0.54, 0) and (0.19, 1): slow start, fast middle,
      // gentle landing. slideOut uses the same curve.
      comp.setInterpolator(new PathInterpolator(0.54f, 0, 0.19f, 1));
      comp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override 
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          IpChange innerChange = $ipChange;
          if (innerChange != null) {
            innerChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, valueAnimator});
          } else {
            iconContainer.setTranslationY((float)valueAnimator.getAnimatedValue());
          }
        }
      });
      comp.start();
    }
  }

  /**
   * Fades the overlay background from transparent to partly opaque black over 300 ms.
   */
  private void fadeInBackground() {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("e.()V", new Object[]{this});
    } else {
      final ValueAnimator comp = new ValueAnimator();
      comp.setDuration(300);
      // Alpha 125 of 255, so the overlay ends at about 49% black.
      comp.setIntValues(0, 125);
      comp.addListener(new Animator.AnimatorListener() {
        public static transient volatile IpChange $ipChange;

        @Override 
        public void onAnimationStart(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }

        @Override 
        public void onAnimationEnd(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          } else {
            animator.removeAllListeners();
            comp.removeAllUpdateListeners();
          }
        }

        @Override 
        public void onAnimationCancel(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }

        @Override 
        public void onAnimationRepeat(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }
      });
      // Control points (0.25, 0.1) and (0.25, 1), the same values as the CSS "ease" curve. The
      // fades and content moves all use it.
      comp.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
      comp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, valueAnimator});
          } else {
            // Only the alpha changes, so the background stays pure black at every step.
            panelView.setBackgroundColor(Color.argb((int)valueAnimator.getAnimatedValue(), 0, 0, 0));
          }
        }
      });
      comp.start();
    }
  }

  /**
   * Pushes contentView from 0 down to 20 dp over 400 ms, in step with the icon area sliding in.
   */
  private void moveContentDown() {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("f.()V", new Object[]{this});
    } else {
      final ValueAnimator comp = new ValueAnimator();
      comp.setDuration(400);
      // The 20 dp is converted to pixels once, when the animation is built, and moveContentUp()
      // must start from the same value.
      comp.setFloatValues(0, DensityUtils3.dpToPx(20));
      comp.addListener(new Animator.AnimatorListener() {
        public static transient volatile IpChange $ipChange;

        @Override 
        public void onAnimationStart(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }

        @Override 
        public void onAnimationEnd(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          } else {
            animator.removeAllListeners();
            comp.removeAllUpdateListeners();
          }
        }

        @Override 
        public void onAnimationCancel(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }

        @Override 
        public void onAnimationRepeat(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }
      });
      comp.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
      comp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, valueAnimator});
          } else {
            // Writes directly to contentView, so any translationY set elsewhere on that view is
            // overwritten while this runs.
            contentView.setTranslationY((float)valueAnimator.getAnimatedValue());
          }
        }
      });
      comp.start();
    }
  }

  /**
   * Can be called repeatedly, for example by both a click and a fling. Each call starts a fresh
   * set of close animations and replaces slideOutAnimator with the newest one.
   */
  public void hide() {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("b.()V", new Object[]{this});
    } else {
      expanded = false;
      // Same -241 dp distance as show(), so after a full close the icon area sits exactly where
      // the next slide in begins.
      int offset = -DensityUtils3.dpToPx(234 + 7);
      slideOut(offset);
      fadeOutBackground();
      moveContentUp();
      // Clears every pending runnable on the handler, so items whose spring delay has not yet
      // passed do not spring in after the panel starts closing. It does not stop springs that have
      // already begun.
      handler.removeCallbacksAndMessages(null);
    }
  }

  /**
   * Slides the icon area from 0 to toOffset over 400 ms and makes the overlay GONE only when the
   * animation ends.
   */
  private void slideOut(int toOffset) {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(toOffset)});
    } else {
      final ValueAnimator comp = new ValueAnimator();
      // Stored before start() so that a show() arriving mid-slide can cancel exactly this
      // animator.
      slideOutAnimator = comp;
      comp.setDuration(400);
      // Always starts from 0 rather than the current translation, so hiding during a slide in
      // makes the icon area jump to 0 first.
      comp.setFloatValues(0, toOffset);
      comp.addListener(new Animator.AnimatorListener() {
        public static transient volatile IpChange $ipChange;

        @Override 
        public void onAnimationStart(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }

        @Override 
        public void onAnimationEnd(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          } else {
            animator.removeAllListeners();
            comp.removeAllUpdateListeners();
            // Reached both on normal completion and when show() cancels this animator, which is
            // why show() sets VISIBLE again after cancelling.
            panelView.setVisibility(View.GONE);
          }
        }

        @Override 
        public void onAnimationCancel(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }
      });
      // Same easing as slideIn, so opening and closing mirror each other in timing.
      comp.setInterpolator(new PathInterpolator(0.54f, 0, 0.19f, 1));
      comp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override 
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          IpChange innerChange = $ipChange;
          if (innerChange != null) {
            innerChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, valueAnimator});
          } else {
            // Shares iconContainer's translationY with slideIn, so while both are running each
            // frame is written by whichever listener runs last.
            iconContainer.setTranslationY((float)valueAnimator.getAnimatedValue());
          }
        }
      });
      comp.start();
    }
  }

  /**
   * Fades the background from 125 back to 0 in 300 ms, finishing 100 ms before the slide-out hides
   * the overlay.
   */
  private void fadeOutBackground() {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("g.()V", new Object[]{this});
    } else {
      final ValueAnimator comp = new ValueAnimator();
      comp.setDuration(300);
      // Reverse of fadeInBackground: alpha runs 125 to 0, from about 49% black down to fully
      // transparent.
      comp.setIntValues(125, 0);
      comp.addListener(new Animator.AnimatorListener() {
        public static transient volatile IpChange $ipChange;

        @Override 
        public void onAnimationStart(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }

        @Override 
        public void onAnimationEnd(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          } else {
            animator.removeAllListeners();
            comp.removeAllUpdateListeners();
          }
        }

        @Override 
        public void onAnimationCancel(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }

        @Override 
        public void onAnimationRepeat(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }
      });
      comp.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
      comp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override 
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, valueAnimator});
          } else {
            // Same black-only color as the fade in, so the two fades differ only in direction.
            panelView.setBackgroundColor(Color.argb((int)valueAnimator.getAnimatedValue(), 0, 0, 0));
          }
        }
      });
      comp.start();
    }
  }

  /**
   * Returns contentView from 20 dp to 0 over 400 ms, matching the slide out.
   */
  private void moveContentUp() {
    IpChange change = $ipChange;
    if (change != null) {
      change.ipc$dispatch("h.()V", new Object[]{this});
    } else {
      final ValueAnimator comp = new ValueAnimator();
      comp.setDuration(400);
      // Always starts from the full 20 dp, so if the panel is closed before moveContentDown() has
      // finished, the content first jumps down to 20 dp.
      comp.setFloatValues(DensityUtils3.dpToPx(20), 0);
      comp.addListener(new Animator.AnimatorListener() {
        public static transient volatile IpChange $ipChange;

        @Override 
        public void onAnimationStart(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }

        @Override 
        public void onAnimationEnd(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          } else {
            animator.removeAllListeners();
            comp.removeAllUpdateListeners();
            // Sets exactly 0 at the end, so the content's resting position does not depend on the
            // last float value the animator delivered.
            contentView.setTranslationY(0);
          }
        }

        @Override 
        public void onAnimationCancel(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }

        @Override 
        public void onAnimationRepeat(Animator animator) {
          IpChange change = $ipChange;
          if (change != null) {
            change.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
          }
        }
      });
      // Same ease curve as the other content and background animations.
      comp.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
      comp.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        public static transient volatile IpChange $ipChange;

        @Override 
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
          IpChange innerChange = $ipChange;
          if (innerChange != null) {
            innerChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, valueAnimator});
          } else {
            contentView.setTranslationY((float)valueAnimator.getAnimatedValue());
          }
        }
      });
      comp.start();
    }
  }

  /**
   * Reports the flag set by show() and cleared by hide(). It says nothing about whether the panel
   * is still animating or is actually on screen.
   */
  public boolean isExpanded() {
    IpChange change = $ipChange;
    return change != null ? (Boolean)change.ipc$dispatch("c.()Z", new Object[]{this}) : expanded;
  }

}
