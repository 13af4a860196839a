/*
 * A TextView that lets pluggable feature objects hook into its measure, layout, draw, touch, focus
 * and scroll steps. Features live in one FeatureList owned by the view, set up from the
 * constructor's context and attributes, and are added, found, removed and cleared through the
 * IFeatureList methods, which all forward to that list. Each hooked method calls the matching
 * before-callback on every feature that implements that callback interface in list order, then the
 * TextView implementation, then the after-callbacks in reverse order. When the static $ipChange is
 * set, every overridden method instead hands its signature string and arguments to it and skips
 * the features, while ipc$super and the private super$ helpers let that dispatcher reach the plain
 * TextView behavior.
 */
package com.taobao.uikit.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.feature.callback.CanvasCallback;
import com.taobao.uikit.feature.callback.FocusCallback;
import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.callback.MeasureCallback;
import com.taobao.uikit.feature.callback.ScrollCallback;
import com.taobao.uikit.feature.callback.TouchEventCallback;
import com.taobao.uikit.feature.features.AbsFeature;
import com.taobao.uikit.utils.FeatureList;
import com.taobao.uikit.utils.IFeatureList;

/**
 * Serves both as the view and as its own feature container, so callers can treat it as an
 * IFeatureList of TextView.
 */
public class TTextView extends TextView implements ViewHelper, IFeatureList<TextView> {
    /**
     * Static, so one non-null value reroutes every TTextView instance at once; volatile so a value
     * set on another thread is seen by the next call on the UI thread, and transient so it is left
     * out of serialization.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Field initializers run after the super constructor returns, so the list exists by the time
     * each constructor below calls init on it.
     */
    private FeatureList<TextView> mFeatureList = new FeatureList<TextView>(this);

    public TTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Called only after super(...) so the TextView is fully built before the features read
        // their attributes.
        mFeatureList.init(context, attr, defStyle);
    }

    public TTextView(Context context) {
        // Goes through the two-argument constructor, which ends up calling init with a null
        // AttributeSet and defStyle 0.
        this(context, null);
    }

    public TTextView(Context context, AttributeSet attr) {
        super(context, attr);
        // Passes 0 as defStyle because this path has no default style attribute of its own.
        mFeatureList.init(context, attr, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A non-null dispatcher takes over the whole call; neither the features nor
        // TextView.onMeasure run on this path.
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, widthMeasureSpec, heightMeasureSpec});
        } else {
            // The size is read once, so the before pass and the after pass walk the same index
            // range.
            int count = mFeatureList.size();
            for (int i = 0; i < count; i++) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof MeasureCallback) {
                    ((MeasureCallback) feature).beforeOnMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }

            // The real measurement runs between the two passes, so before-callbacks see the view
            // unmeasured and after-callbacks can read or adjust the measured size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Walking backwards nests the callbacks like a stack: with features A then B the order
            // is A.before, B.before, super, B.after, A.after, so the first feature added wraps all
            // others.
            for (int i = count - 1; i >= 0; i--) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof MeasureCallback) {
                    ((MeasureCallback) feature).afterOnMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, changed, left, top, right, bottom});
        } else {
            int count = mFeatureList.size();
            for (int i = 0; i < count; i++) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof LayoutCallback) {
                    ((LayoutCallback) feature).beforeOnLayout(changed, left, top, right, bottom);
                }
            }

            // Children and text layout are placed here, between the two callback passes, the same
            // bracketing used for measure.
            super.onLayout(changed, left, top, right, bottom);

            for (int i = count - 1; i >= 0; i--) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof LayoutCallback) {
                    ((LayoutCallback) feature).afterOnLayout(changed, left, top, right, bottom);
                }
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("draw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
            int count = mFeatureList.size();
            for (int i = 0; i < count; i++) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof CanvasCallback) {
                    ((CanvasCallback) feature).beforeDraw(canvas);
                }
            }

            // The full TextView draw, including background, onDraw and dispatchDraw, runs inside
            // this bracket, so draw callbacks enclose the onDraw and dispatchDraw callbacks below.
            super.draw(canvas);

            for (int i = count - 1; i >= 0; i--) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof CanvasCallback) {
                    ((CanvasCallback) feature).afterDraw(canvas);
                }
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            // Returns early instead of using an else branch; the effect matches the other
            // overrides.
            return;
        }
        int count = mFeatureList.size();
        for (int i = 0; i < count; i++) {
            AbsFeature feature = mFeatureList.get(i);
            if (feature instanceof CanvasCallback) {
                ((CanvasCallback) feature).beforeDispatchDraw(canvas);
            }
        }
        // For a TextView this draws any children; the callbacks still run around it even when
        // there is nothing to draw.
        super.dispatchDraw(canvas);

        for (int i = count - 1; i >= 0; i--) {
            AbsFeature feature = mFeatureList.get(i);
            if (feature instanceof CanvasCallback) {
                ((CanvasCallback) feature).afterDispatchDraw(canvas);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
            // 能响应 before
            int count = mFeatureList.size();
            for (int i = 0; i < count; i++) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof CanvasCallback) {
                    ((CanvasCallback) feature).beforeOnDraw(canvas);
                }
            }

            // 本身的在中间
            super.onDraw(canvas);

            // Runs after the text has been painted, so anything a feature draws here lands on top
            // of the text.
            for (int i = count - 1; i >= 0; i--) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof CanvasCallback) {
                    ((CanvasCallback) feature).afterOnDraw(canvas);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != $ipChange) {
            // The dispatcher's result is unboxed to boolean, so it has to return a Boolean here.
            return (Boolean) $ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }
        int count = mFeatureList.size();
        for (int i = 0; i < count; i++) {
            AbsFeature feature = mFeatureList.get(i);
            if (feature instanceof TouchEventCallback) {
                ((TouchEventCallback) feature).beforeOnTouchEvent(event);

            }
        }
        // The consumed flag comes only from TextView; the feature callbacks cannot change what is
        // returned.
        boolean res = super.onTouchEvent(event);
        for (int i = count - 1; i >= 0; i--) {
            AbsFeature feature = mFeatureList.get(i);
            if (feature instanceof TouchEventCallback) {
                ((TouchEventCallback) feature).afterOnTouchEvent(event);
            }
        }
        // Returned after the after-callbacks so features see the event even when TextView consumed
        // it.
        return res;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event});
        }
        int count = mFeatureList.size();
        for (int i = 0; i < count; i++) {
            AbsFeature feature = mFeatureList.get(i);
            if (feature instanceof TouchEventCallback) {
                ((TouchEventCallback) feature).beforeDispatchTouchEvent(event);
            }
        }
        // Dispatching calls onTouchEvent, so with both overrides active a feature sees
        // beforeDispatchTouchEvent, then beforeOnTouchEvent, then the two after-callbacks in
        // reverse.
        boolean res = super.dispatchTouchEvent(event);
        for (int i = count - 1; i >= 0; i--) {
            AbsFeature feature = mFeatureList.get(i);
            if (feature instanceof TouchEventCallback) {
                ((TouchEventCallback) feature).afterDispatchTouchEvent(event);
            }
        }
        return res;
    }

    @Override
    public void setMeasuredDimension(long width,
                                     long height) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setMeasuredDimension.(JJ)V", new Object[]{this, width, height});
        } else {
            // The long values are narrowed by a plain int cast, which keeps only their low 32
            // bits; no feature callbacks run here.
            super.setMeasuredDimension((int) width, (int) height);
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction,
                               Rect previouslyFocusedRect) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onFocusChanged.(ZILandroid/graphics/Rect;)V", new Object[]{this, gainFocus, direction, previouslyFocusedRect});
        } else {
            int count = mFeatureList.size();
            for (int i = 0; i < count; i++) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof FocusCallback) {
                    ((FocusCallback) feature).beforeOnFocusChanged(gainFocus, direction, previouslyFocusedRect);
                }
            }

            // Focus state changes inside the bracket, so before-callbacks see the old state and
            // after-callbacks the new one.
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

            for (int i = count - 1; i >= 0; i--) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof FocusCallback) {
                    ((FocusCallback) feature).afterOnFocusChanged(gainFocus, direction, previouslyFocusedRect);
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("onWindowFocusChanged.(Z)V", new Object[]{this, hasWindowFocus});
        } else {
            int count = mFeatureList.size();
            for (int i = 0; i < count; i++) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof FocusCallback) {
                    ((FocusCallback) feature).beforeOnWindowFocusChanged(hasWindowFocus);
                }
            }

            // Fires when the whole window gains or loses focus, which is separate from the view
            // focus handled in onFocusChanged.
            super.onWindowFocusChanged(hasWindowFocus);

            for (int i = count - 1; i >= 0; i--) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof FocusCallback) {
                    ((FocusCallback) feature).afterOnWindowFocusChanged(hasWindowFocus);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("computeScroll.()V", new Object[]{this});
        } else {
            int count = mFeatureList.size();
            for (int i = 0; i < count; i++) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof ScrollCallback) {
                    ((ScrollCallback) feature).beforeComputeScroll();
                }
            }

            // Called by the framework during drawing to advance scrolling, so scroll features get
            // a before and after hook on every such step.
            super.computeScroll();

            for (int i = count - 1; i >= 0; i--) {
                AbsFeature feature = mFeatureList.get(i);
                if (feature instanceof ScrollCallback) {
                    ((ScrollCallback) feature).afterComputeScroll();
                }
            }
        }
    }

    @Override
    public AbsFeature<? super TextView> findFeature(Class<? extends AbsFeature<? super TextView>> klass) {
        if (null != $ipChange) {
            return (AbsFeature) $ipChange.ipc$dispatch("findFeature.(Ljava/lang/Class;)Lcom/taobao/uikit/feature/features/AbsFeature;", new Object[]{this, klass});
        } else {
            // Matching is done entirely by the list for the given feature class.
            return mFeatureList.findFeature(klass);
        }
    }

    @Override
    public boolean removeFeature(Class<? extends AbsFeature<? super TextView>> klass) {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("removeFeature.(Ljava/lang/Class;)Z", new Object[]{this, klass});
        } else {
            // The boolean comes straight from the list, reporting whether a feature of that class
            // was removed.
            return mFeatureList.removeFeature(klass);
        }
    }

    @Override
    public void clearFeatures() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("clearFeatures.()V", new Object[]{this});
        } else {
            // Drops every feature, after which the hooked methods behave like a plain TextView.
            mFeatureList.clearFeatures();
        }
    }

    @Override
    public void init(Context ctx, AttributeSet attrs, int defStyle) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("init.(Landroid/content/Context;Landroid/util/AttributeSet;I)V", new Object[]{this, ctx, attrs, defStyle});
        } else {
            // Reaches the same FeatureList.init the constructors call, with whatever context and
            // attributes the caller passes.
            mFeatureList.init(ctx, attrs, defStyle);
        }
    }

    @Override
    public boolean addFeature(AbsFeature<? super TextView> feature) {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("addFeature.(Lcom/taobao/uikit/feature/features/AbsFeature;)Z", new Object[]{this, feature});
        } else {
            // The returned boolean is whatever the list reports for the add.
            return mFeatureList.addFeature(feature);
        }
    }

    // Lets a hot patch call the superclass implementation, selected by the hash code of its signature.
    public static Object ipc$super(TTextView view, String name, Object... args) throws InstantReloadException {
        Boolean result;
        // Chooses the method by the hash code of its name string; each case unboxes the Object
        // arguments to the parameter types, and any other hash falls to the exception below.
        switch (name.hashCode()) {
            case -2012646654:
                view.super$onWindowFocusChanged((Boolean) args[0]);
                result = null;
                break;
            case -1838743131:
                // Numeric arguments go through Number.intValue, so any boxed number works, and a
                // Long narrows to int as it would in setMeasuredDimension above.
                view.super$setMeasuredDimension(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                result = null;
                break;
            case -1665133574:
                view.super$draw((Canvas) args[0]);
                result = null;
                break;
            case -1447998406: {
                boolean onTouchEvent = view.super$onTouchEvent((MotionEvent) args[0]);
                // Methods with a boolean result return it boxed; all other cases return null.
                result = new Boolean(onTouchEvent);
                break;
            }
            case -1117127205:
                view.super$onDraw((Canvas) args[0]);
                result = null;
                break;
            case -894236565:
                view.super$computeScroll();
                result = null;
                break;
            case -244855388:
                view.super$onLayout((Boolean) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue(),
                        ((Number) args[3]).intValue(), ((Number) args[4]).intValue());
                result = null;
                break;
            case 623593120:
                view.super$dispatchDraw((Canvas) args[0]);
                result = null;
                break;
            case 650865254:
                view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                result = null;
                break;
            case 678958088:
                view.super$onFocusChanged((Boolean) args[0], ((Number) args[1]).intValue(), (Rect) args[2]);
                result = null;
                break;
            case 2075560917: {
                boolean dispatchTouchEvent = view.super$dispatchTouchEvent((MotionEvent) args[0]);
                result = new Boolean(dispatchTouchEvent);
                break;
            }
            // Reached for any name whose hash matches no case; the message carries the name, its
            // hash and the class path.
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/uikit/feature/view/TTextView"));
        }
        // Either null for a void method or the boxed boolean result.
        return result;
    }

    /**
     * Each super$ helper is private and calls super directly, so ipc$super, a static method in
     * this class, can run the TextView body without going through the override and its $ipChange
     * check again.
     */
    private void super$onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    private void super$setMeasuredDimension(int width, int height) {
        super.setMeasuredDimension(width, height);
    }

    private void super$draw(Canvas canvas) {
        super.draw(canvas);
    }

    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void super$computeScroll() {
        super.computeScroll();
    }

    private void super$onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Passes the previous focus rectangle through unchanged, null included.
     */
    private void super$onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Returns TextView's own dispatch result, with no feature callbacks around it.
     */
    private boolean super$dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }
}
