/*
 * Runs an overlay panel that shows a single horizontal row of service items above a host content
 * view. The constructor finds or inflates the overlay inside a parent and fills its RecyclerView.
 * expand() shows the overlay and starts three animations together: the icon container slides down
 * from above, the background darkens, and the host view is pushed down; each item then animates in
 * after its own delay. collapse() runs the reverse, drops pending item animations and hides the
 * overlay when the slide ends. The expanded flag guards both calls, and touch and key handlers
 * stay bound only while it is true.
 */
package app.media;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.view.DensityUtils;
import com.taobao.homeai.view.panel.adapter.ServiceAdapter;
import com.taobao.homeai.view.panel.servicepanel.data.ServicePanelData;

/**
 * Acts as the click listener for the overlay root and is also handed to ServiceAdapter; onClick
 * reacts only to the root's id.
 */
public class MiniProgramPanelController implements View.OnClickListener {

    /**
     * When this static field is non-null, every method and callback below (the constructor
     * excepted) passes its receiver and arguments to ipc$dispatch with a descriptor string, and
     * returns that result instead of running its own body. The instanceof test always holds once
     * the null test has passed.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Static accessor for the private field, used by the anonymous touch listener. It returns null
     * while the panel is collapsed, because bindTouchListeners creates the detector and
     * unbindTouchListeners clears it.
     */
    public static GestureDetector getPanelGestureDetector(MiniProgramPanelController miniProgramPanelController) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (GestureDetector) ipChange.ipc$dispatch("a.(Ltb/dzd;)Landroid/view/GestureDetector;", new Object[]{miniProgramPanelController});
        }
        return miniProgramPanelController.panelGestureDetector;
    }

    /**
     * Built by bindTouchListeners from panelGestureListener and fed by touches on the
     * RecyclerView; null before the first expand and after every collapse.
     */
    private GestureDetector panelGestureDetector;

    /**
     * Static accessor used by the arrow's touch listener; it follows the same null lifecycle as
     * the panel detector.
     */
    public static GestureDetector getArrowGestureDetector(MiniProgramPanelController miniProgramPanelController) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (GestureDetector) ipChange.ipc$dispatch("b.(Ltb/dzd;)Landroid/view/GestureDetector;", new Object[]{miniProgramPanelController});
        }
        return miniProgramPanelController.arrowGestureDetector;
    }

    /**
     * Built by bindTouchListeners from arrowGestureListener and fed by touches on the
     * arrow_container view.
     */
    private GestureDetector arrowGestureDetector;

    /**
     * Static accessor through which the animation listeners reach the overlay root to change its
     * visibility and background colour.
     */
    public static View getRootView(MiniProgramPanelController miniProgramPanelController) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("c.(Ltb/dzd;)Landroid/view/View;", new Object[]{miniProgramPanelController});
        }
        return miniProgramPanelController.rootView;
    }

    /**
     * The full-size overlay inside the constructor's parent. It is GONE after a finished collapse,
     * VISIBLE during expand, and its background alpha runs between 0 and 125.
     */
    private View rootView;

    /**
     * Static accessor through which the slide animators write the icon container's translationY.
     */
    public static View getIconContainer(MiniProgramPanelController miniProgramPanelController) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("d.(Ltb/dzd;)Landroid/view/View;", new Object[]{miniProgramPanelController});
        }
        return miniProgramPanelController.iconContainer;
    }

    /**
     * Moved vertically by slideInPanel and slideOutPanel, between the negative offset and 0.
     */
    private View iconContainer;
    /**
     * Shows the service items in one horizontal row once the constructor has set an adapter.
     */
    private RecyclerView recyclerView;

    /**
     * Static accessor through which the content slide animators write the host view's
     * translationY.
     */
    public static View getContentView(MiniProgramPanelController miniProgramPanelController) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("e.(Ltb/dzd;)Landroid/view/View;", new Object[]{miniProgramPanelController});
        }
        return miniProgramPanelController.contentView;
    }

    /**
     * A view owned by the caller; this class only changes its translationY, between 0 and the
     * pixel value for 20.
     */
    private View contentView;
    /**
     * Stays null unless the constructor received data with a non-empty mpVoList. expand iterates
     * its holders directly.
     */
    private ServiceAdapter adapter;
    /**
     * The shared open/closed state. expand sets it last, collapse clears it first, and the
     * slide-out end handler reads it.
     */
    private volatile boolean expanded = false;
    /**
     * Bound to the main looper, so the delayed per-item runnables posted by expand run on the UI
     * thread; collapse clears them.
     */
    private LooperHandler handler;
    /**
     * Taken from the parent in the constructor and used to create the inflater and the panel
     * gesture detector.
     */
    private Context context;

    /**
     * Interprets gestures on the item list; of its callbacks, only a fling can close the panel.
     */
    private GestureDetector.OnGestureListener panelGestureListener = new GestureDetector.OnGestureListener() {

        public static transient volatile IpChange $ipChange;

        // GestureDetector.onTouchEvent returns onDown's result for ACTION_DOWN. Returning true
        // makes the list's touch listener report the down as consumed, so the rest of the gesture
        // keeps arriving and onFling can fire.
        @Override
        public boolean onDown(MotionEvent e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("onDown.(Landroid/view/MotionEvent;)Z", new Object[]{this, e});
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onShowPress.(Landroid/view/MotionEvent;)V", new Object[]{this, e});
            }
        }

        // Taps on the list are not consumed here, so a tap does not close the panel.
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", new Object[]{this, e});
            }
            return false;
        }

        // Scrolls are reported as unhandled, so the detector's result for move events is false.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(distanceX), new Float(distanceY)});
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onLongPress.(Landroid/view/MotionEvent;)V", new Object[]{this, e});
            }
        }

        // Only the size of each velocity counts, so up and down flings are treated alike. For
        // example, vx=200 and vy=-900 give 900-200=700, which is above 500, so the panel collapses
        // and the fling is consumed. vx=600 and vy=1000 give 400, so the method returns false and
        // nothing happens.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(velocityX), new Float(velocityY)});
            }
            // a mostly vertical fling closes the panel
            if (Math.abs(velocityY) - Math.abs(velocityX) > 500) {
                // collapse itself returns early if the panel is already closed, so a repeated
                // fling has no effect.
                collapse();
                return true;
            }
            return false;
        }
    };

    /**
     * Interprets gestures on the arrow area. A tap always closes the panel, and a fling closes it
     * depending on its vertical velocity.
     */
    private GestureDetector.OnGestureListener arrowGestureListener = new GestureDetector.OnGestureListener() {

        public static transient volatile IpChange $ipChange;

        // As with the panel listener, consuming the down keeps the gesture flowing to this
        // detector, so the later tap or fling callbacks are delivered.
        @Override
        public boolean onDown(MotionEvent e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("onDown.(Landroid/view/MotionEvent;)Z", new Object[]{this, e});
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onShowPress.(Landroid/view/MotionEvent;)V", new Object[]{this, e});
            }
        }

        // Any completed tap on the arrow collapses the panel and is consumed.
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", new Object[]{this, e});
            }
            collapse();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(distanceX), new Float(distanceY)});
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onLongPress.(Landroid/view/MotionEvent;)V", new Object[]{this, e});
            }
        }

        // velocityY keeps its sign, so every upward fling (negative) and any slow downward fling
        // closes the panel. For example, -2000 and 300 both collapse, while 1500 returns false and
        // leaves the panel open.
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(velocityX), new Float(velocityY)});
            }
            if (velocityY < 1000) {
                collapse();
                return true;
            }
            return false;
        }

    };

    /**
     * Expects the parent to be laid out, and later expanded, on the UI thread. A null data, or one
     * with a null or empty mpVoList, leaves the list without an adapter. contentView is not
     * reparented; only its translation is animated later.
     */
    public MiniProgramPanelController(ViewGroup contentParent, View contentView, ServicePanelData data) {
        context = contentParent.getContext();

        this.contentView = contentView;
        // The main looper is used no matter which thread builds the controller, so the delayed
        // item animations always post to the UI thread.
        handler = new LooperHandler(Looper.getMainLooper());
        // An overlay already present in the parent is reused, so a second controller on the same
        // parent shares the view instead of adding another.
        rootView = contentParent.findViewById(R.id.mini_program_panel);
        if (rootView == null) {
            // attachToRoot is false so the inflated view can be added with explicit MATCH_PARENT
            // params on the next line, which makes the overlay cover the whole parent.
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_mini_program_panel, contentParent, false);
            contentParent.addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Both lookups search inside the overlay, so its layout must contain these ids.
        iconContainer = rootView.findViewById(R.id.mini_program_icon_container);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.ihome_panel_mini_recycler_view);

        // Makes the overlay clickable. A tap that reaches the root, rather than a child that
        // handles it, goes to onClick and collapses the panel.
        rootView.setOnClickListener(this);

        if(data != null && data.mpVoList != null && data.mpVoList.size() > 0){
            // 初始化recyclerView
            adapter = new ServiceAdapter(context, data.mpVoList, this);
            // One span with HORIZONTAL orientation gives a single row that scrolls sideways.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Called only from expand and undone by unbindTouchListeners from collapse. Each call builds
     * new detectors and replaces all three listeners.
     */
    private void bindTouchListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // An OnKeyListener only receives key events while its view has focus. Being focusable in
        // touch mode lets the root take focus even when the user has been touching the screen.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("onKey.(Landroid/view/View;ILandroid/view/KeyEvent;)Z", new Object[]{this, v, new Integer(keyCode), event});
                }
                // Only the key release is handled, and the down event returns false. The release
                // is consumed only when the panel was open, so with the panel closed the back key
                // reaches other handlers.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return collapseIfExpanded();
                    }
                }
                return false;
            }
        });
        // A new detector is made on each expand; the listener object it wraps is the same field
        // every time.
        panelGestureDetector = new GestureDetector(context, panelGestureListener);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                }
                // The detector's result is returned as the listener's. When it is true, View
                // dispatch skips the RecyclerView's own onTouchEvent for that event.
                return getPanelGestureDetector(MiniProgramPanelController.this).onTouchEvent(event);
            }
        });

        arrowGestureDetector = new GestureDetector(iconContainer.getContext(), arrowGestureListener);
        // The arrow area is looked up on every bind, so the layout must contain arrow_container or
        // this call fails.
        rootView.findViewById(R.id.arrow_container).setOnTouchListener(new View.OnTouchListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                }
                return getArrowGestureDetector(MiniProgramPanelController.this).onTouchEvent(event);
            }
        });
    }

    /**
     * Replaces the listeners with ones that return false, so events fall back to the views'
     * default handling. The detectors are nulled in the same call that swaps out the listeners
     * reading them, so nothing left bound dereferences the cleared fields.
     */
    private void unbindTouchListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        arrowGestureDetector = null;
        panelGestureDetector = null;
        // Returning false here lets the RecyclerView handle its own touches again.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                }
                return false;
            }
        });
        // The root keeps the focus it took in bindTouchListeners; only the handling changes, so
        // the back key is no longer consumed.
        rootView.setOnKeyListener(new View.OnKeyListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("onKey.(Landroid/view/View;ILandroid/view/KeyEvent;)Z", new Object[]{this, v, new Integer(keyCode), event});
                }
                return false;
            }
        });

        rootView.findViewById(R.id.arrow_container).setOnTouchListener(new View.OnTouchListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    return (Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                }
                return false;
            }
        });
    }

    /**
     * Only a click on the overlay root collapses the panel. The case has no break and falls into
     * default, which just exits. Clicks on any other view, including any the adapter sends here,
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        switch (v.getId()) {
            case R.id.mini_program_panel:
                collapse();
            default:
                break;
        }
    }

    /**
     * Does nothing if already expanded. Otherwise it shows the overlay, starts the slide, fade and
     * content push together, schedules the item animations and binds input. It dereferences
     * adapter, so the constructor must have received a non-empty mpVoList.
     */
    public void expand() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (expanded) {
            return;
        }

        // Every holder is hidden before the overlay appears, so each one stays hidden until its
        // own delayed animateIn runs.
        for (ServiceAdapter.ServiceViewHolder holder : adapter.getHolders()) {
            holder.hide();
        }

        // Negative, so the container starts above its resting place. collapse computes the same
        // value as the end point. For example, if dipToPx(241) returns 723, the container moves
        // from -723 to 0.
        final int offset = -DensityUtils.dipToPx(241);
        // A previous collapse leaves the root GONE, so it is shown here before any animator
        // starts.
        rootView.setVisibility(View.VISIBLE);
        // The three animators start in the same call: a 400 ms slide, a 300 ms fade and a 400 ms
        // content push.
        slideInPanel(offset);
        fadeInBackground();
        slideContentIn();

        // Each holder gets its own runnable, delayed by that holder's getDelay value. collapse
        // removes any that have not run yet.
        for (final ServiceAdapter.ServiceViewHolder holder : adapter.getHolders()) {
            handler.postDelayed(new Runnable() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    // Passes the panel's starting offset and 0 to the holder's own animation.
                    holder.animateIn(offset, 0);
                }
            }, holder.getDelay());
        }

        // Input is bound while the slide-in is still running, so the panel can be closed before
        // its entry animation has finished.
        bindTouchListeners();
        // Set only after everything is started. Until this line, collapse and collapseIfExpanded
        // treat the panel as closed.
        expanded = true;
    }

    /**
     * Animates the icon container's translationY from the given negative value up to 0 over 400
     * ms, and makes the root visible when the animation starts.
     */
    private void slideInPanel(int from) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(from)});
            return;
        }
        ValueAnimator anim = new ValueAnimator();
        final ValueAnimator v = anim;
        v.setDuration(400);
        v.setFloatValues(from, 0);
        v.addListener(new Animator.AnimatorListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                getRootView(MiniProgramPanelController.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                // On end, the animator drops both its listener lists; the cancel and repeat
                // callbacks do nothing.
                animation.removeAllListeners();
                v.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }
        });
        // PathInterpolator exists only from API 21. Older devices fall back to the support
        // library's FastOutSlowInInterpolator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setInterpolator(new PathInterpolator(0.54f, 0, 0.19f, 1));
        } else {
            v.setInterpolator(new FastOutSlowInInterpolator());
        }
        v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                    return;
                }
                // setFloatValues makes the animated value a Float, which this cast unboxes.
                getIconContainer(MiniProgramPanelController.this).setTranslationY((float) v.getAnimatedValue());
            }
        });
        v.start();

    }

    /**
     * Darkens the overlay from a fully transparent background to black at alpha 125 over 300 ms.
     */
    private void fadeInBackground() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        ValueAnimator anim = new ValueAnimator();
        final ValueAnimator v = anim;
        v.setDuration(300);
        // 125 of 255 gives black at about 49% opacity at the end of the fade.
        v.setIntValues(0, 125);
        v.addListener(new Animator.AnimatorListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                animation.removeAllListeners();
                v.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
        } else {
            v.setInterpolator(new FastOutSlowInInterpolator());
        }
        v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                    return;
                }
                // Only the alpha channel changes; red, green and blue stay 0, so the overlay is
                // always a shade of translucent black.
                getRootView(MiniProgramPanelController.this).setBackgroundColor(Color.argb((int) v.getAnimatedValue(), 0, 0, 0));
            }
        });
        v.start();
    }

    /**
     * The external content view is pushed 20 dp (via DensityUtils.dipToPx) down while the panel
     * opens. slideContentOut brings it back to 0.
     */
    private void slideContentIn() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        ValueAnimator anim = new ValueAnimator();
        final ValueAnimator v = anim;
        // Runs for the same 400 ms as the panel slide and starts in the same call from expand, but
        // uses the softer curve that the fades use.
        v.setDuration(400);
        v.setFloatValues(0, DensityUtils.dipToPx(20));
        v.addListener(new Animator.AnimatorListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                animation.removeAllListeners();
                v.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
        } else {
            v.setInterpolator(new FastOutSlowInInterpolator());
        }
        v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                    return;
                }
                // Writes the host view's translationY on each frame, moving it from 0 to the pixel
                // value for 20.
                getContentView(MiniProgramPanelController.this).setTranslationY((float) v.getAnimatedValue());
            }
        });
        v.start();
    }

    /**
     * Returns early if not expanded. Otherwise it clears the flag, unbinds input, starts the three
     * reverse animations and drops the pending item runnables.
     */
    public void collapse() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        if (!expanded) {
            return;
        }
        // Cleared before anything else, so a second collapse returns at once and the slide-out end
        // handler sees the closed state.
        expanded = false;
        // Input is unbound before the exit animations run, so no further gesture or back press is
        // handled during the slide-out.
        unbindTouchListeners();
        // The same offset expand started from, so the container leaves along the path it came in
        // on.
        int offset = -DensityUtils.dipToPx(241);
        slideOutPanel(offset);
        fadeOutBackground();
        slideContentOut();
        // Removes every runnable expand posted to this handler. Holders whose delay has not yet
        // passed never start their animateIn after the panel closes.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Moves the icon container from 0 to the negative end value over 400 ms. It always starts at
     * 0, not at the container's current translation.
     */
    private void slideOutPanel(int to) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(to)});
            return;
        }
        ValueAnimator anim = new ValueAnimator();
        final ValueAnimator v = anim;
        v.setDuration(400);
        // The start is fixed at 0 and the end is the caller's negative offset, the reverse of
        // slideInPanel's range.
        v.setFloatValues(0, to);
        v.addListener(new Animator.AnimatorListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                animation.removeAllListeners();
                v.removeAllUpdateListeners();
                // The root is hidden only when the 400 ms slide-out ends. By then the 300 ms
                // background fade is finished, and the panel stays visible for the whole slide.
                // If expand ran again in the meantime, the root is left visible.
                if (!isExpanded()) {
                    getRootView(MiniProgramPanelController.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setInterpolator(new PathInterpolator(0.54f, 0, 0.19f, 1));
        } else {
            v.setInterpolator(new FastOutSlowInInterpolator());
        }
        v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                    return;
                }
                getIconContainer(MiniProgramPanelController.this).setTranslationY((float) v.getAnimatedValue());
            }
        });
        v.start();
    }

    /**
     * Brings the overlay background from alpha 125 to fully transparent over 300 ms. It starts at
     * 125 regardless of the alpha shown when collapse is called.
     */
    private void fadeOutBackground() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        ValueAnimator anim = new ValueAnimator();
        final ValueAnimator v = anim;
        v.setDuration(300);
        // The range is the reverse of fadeInBackground's, so a full open and close returns the
        // root to a transparent background.
        v.setIntValues(125, 0);
        v.addListener(new Animator.AnimatorListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                animation.removeAllListeners();
                v.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
        } else {
            v.setInterpolator(new FastOutSlowInInterpolator());
        }
        v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                    return;
                }
                getRootView(MiniProgramPanelController.this).setBackgroundColor(Color.argb((int) v.getAnimatedValue(), 0, 0, 0));
            }
        });
        v.start();
    }

    /**
     * Moves the host view from the pixel value for 20 back to 0 over 400 ms, the reverse of
     * slideContentIn.
     */
    private void slideContentOut() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        ValueAnimator anim = new ValueAnimator();
        final ValueAnimator v = anim;
        v.setDuration(400);
        v.setFloatValues(DensityUtils.dipToPx(20), 0);
        v.addListener(new Animator.AnimatorListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                animation.removeAllListeners();
                v.removeAllUpdateListeners();
                // After the update listeners are removed, the end handler writes 0 directly, so
                // the host view rests at its untranslated position.
                getContentView(MiniProgramPanelController.this).setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1));
        } else {
            v.setInterpolator(new FastOutSlowInInterpolator());
        }
        v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                    return;
                }
                getContentView(MiniProgramPanelController.this).setTranslationY((float) v.getAnimatedValue());
            }
        });
        v.start();
    }

    /**
     * True from the end of expand until the start of the next collapse; the flag is volatile, so a
     * read from another thread sees the latest value.
     */
    public boolean isExpanded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this});
        }

        return expanded;
    }

    /**
     * Returns whether a collapse was started. The back-key listener returns this value, so the key
     * is consumed only when the panel was actually open.
     */
    public boolean collapseIfExpanded() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("d.()Z", new Object[]{this});
        }

        if (expanded) {
            collapse();
            return true;
        }
        return false;
    }
}
