/*
 * Drives a mini program panel row: the constructor fills its icon and name from MiniProgramData
 * and routes touches on the root view through a GestureDetector. A tap opens the data's target URL
 * and hides the owning MiniProgramPanel. Any upward fling also hides it, as does a downward fling
 * slower than 1000 px/s. animateSpring shows the view and moves it vertically with a spring from
 * one offset to another, while hide makes it invisible at once.
 */
package app.core;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.liquid_ext.miniprogrampanel.data.MiniProgramData;
import com.taobao.homeai.view.widgets.TPImageView;

public class MiniProgramPanel2 {

    public static transient volatile IpChange $ipChange;

    /**
     * Default 200; stored and returned by setOffset and getOffset.
     */
    private int offset = 200;
    /**
     * Tension and friction for the spring built in animateSpring. Higher tension pulls toward the
     * end value harder, and higher friction damps the overshoot.
     */
    private int tension = 378;
    private int friction = 29;
    /**
     * Initialized as a field so that it already exists when the constructor builds the
     * GestureDetector from it.
     */
    private GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("onDown.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
            }
            // Returning true for the down event makes onTouch consume it. That keeps the view
            // receiving the rest of the gesture, so taps and flings can be detected.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onShowPress.(Landroid/view/MotionEvent;)V", new Object[]{this, motionEvent});
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
            }
            // Reads rootView, data and panel, all set in the constructor before the touch listener
            // is installed.
            Nav.from(MiniProgramPanel2.this.rootView.getContext()).toUri(MiniProgramPanel2.this.data.targetUrl);
            MiniProgramPanel2.this.panel.hide();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, motionEvent, motionEvent2, new Float(f), new Float(f2)})).booleanValue();
            }
            // Scrolls are not consumed, so dragging does not move the panel.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onLongPress.(Landroid/view/MotionEvent;)V", new Object[]{this, motionEvent});
            }
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, motionEvent, motionEvent2, new Float(f), new Float(f2)})).booleanValue();
            } else if (f2 < 1000.0f) {
                MiniProgramPanel2.this.panel.hide();
                return true;
            } else {
                return false;
            }
        }
    };
    private MiniProgramPanel panel;
    private MiniProgramData data;
    private View rootView;
    private TPImageView iconView;
    private TextView textView;

    public void animateSpring(int startOffset, int endOffset) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(startOffset), new Integer(endOffset)});
            return;
        }
        // Made visible first because hide leaves the view INVISIBLE, which would hide the motion.
        rootView.setVisibility(View.VISIBLE);
        // A new spring system and spring are built on every call and configured with the tension
        // and friction fields.
        Spring createSpring = SpringSystem.create().createSpring();
        createSpring.setSpringConfig(new SpringConfig((double) this.tension, (double) this.friction));
        // The start value is set before the listener and the end value, so updates run from startOffset
        // toward endOffset. For (200, 0) the view slides up from 200 px below its place to rest.
        createSpring.setCurrentValue((double) startOffset);
        createSpring.addListener(new SpringListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onSpringUpdate(Spring spring) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onSpringUpdate.(Lcom/facebook/rebound/Spring;)V", new Object[]{this, spring});
                    return;
                }
                // The spring value is used directly as the view's translationY in pixels.
                float currentValue = (float) spring.getCurrentValue();
                String message = "onSpringUpdate: " + currentValue;
                MiniProgramPanel2.this.rootView.setTranslationY(currentValue);
            }

            // No work is done at rest, on activation or on end-state change; only updates move the
            // view.
            @Override
            public void onSpringAtRest(Spring spring) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onSpringAtRest.(Lcom/facebook/rebound/Spring;)V", new Object[]{this, spring});
                }
            }

            @Override
            public void onSpringActivate(Spring spring) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onSpringActivate.(Lcom/facebook/rebound/Spring;)V", new Object[]{this, spring});
                }
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onSpringEndStateChange.(Lcom/facebook/rebound/Spring;)V", new Object[]{this, spring});
                }
            }
        });
        // Setting the end value is what starts the spring moving, so it comes after the listener
        // is attached and no update is missed.
        createSpring.setEndValue((double) endOffset);
    }

    /**
     * The view must contain mini_program_icon and mini_program_text. Their setters run
     * immediately, so a missing id fails here.
     */
    public MiniProgramPanel2(View view, MiniProgramData miniProgramData, MiniProgramPanel miniProgramPanel) {
        this.rootView = view;
        this.panel = miniProgramPanel;
        this.iconView = (TPImageView) view.findViewById(R.id.mini_program_icon);
        this.textView = (TextView) view.findViewById(R.id.mini_program_text);
        this.data = miniProgramData;
        this.iconView.setImageUrl(miniProgramData.logoUrl);
        this.textView.setText(miniProgramData.name);
        final GestureDetector gestureDetector = new GestureDetector(view.getContext(), this.gestureListener);
        this.rootView.setOnTouchListener(new View.OnTouchListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, motionEvent})).booleanValue();
                }
                // The detector's result decides whether each event is consumed. Down events return
                // true through onDown, while scrolls and slow downward flings return false.
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    public void setOffset(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
        } else {
            this.offset = i;
        }
    }

    public int getOffset() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return this.offset;
    }

    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            // Hides without animation and keeps the view's layout space, unlike GONE.
            this.rootView.setVisibility(View.INVISIBLE);
        }
    }
}
