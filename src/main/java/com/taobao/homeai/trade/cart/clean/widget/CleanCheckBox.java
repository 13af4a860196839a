/*
 * Draws a checkable button: a Button subclass that keeps its own checked flag and paints a
 * separate button drawable placed by the view's gravity. It reports that flag to drawable state,
 * accessibility and saved instance state. setChecked only changes the flag and refreshes drawable
 * state, and the listener is called only from performClick, so programmatic changes never notify
 * it. onCreateDrawableState adds the checked state, drawableStateChanged pushes the combined state
 * into the drawable, and onDraw positions and paints it. Every overridden method first forwards to
 * ipc$dispatch when the static $ipChange is set, and the static ipc$super routes method names to
 * private super$ helpers.
 */
package com.taobao.homeai.trade.cart.clean.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewDebug;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.Checkable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class CleanCheckBox extends Button implements Checkable {
    public static transient volatile IpChange $ipChange;
    /**
     * Extra drawable state merged in while checked; onCreateDrawableState reserves one array slot
     * for it.
     */
    private static final int[] CHECKED_STATE_SET = {16842912};
    /**
     * Guards against re-entrant notification: if the listener causes performClick to run again,
     * the nested call still toggles and clicks but skips the listener.
     */
    private boolean mBroadcasting;
    private boolean mChecked;
    /**
     * The drawable painted in onDraw; it stays null until setButtonDrawable gets a non-null
     * drawable, and passing null later does not clear it.
     */
    private Drawable mButtonDrawable;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Last resource id given to setButtonDrawable(int), so a repeated non-zero id can return early
     * without reloading.
     */
    private int mButtonResource;

    public CleanCheckBox(Context context) {
        this(context, null);
    }

    public CleanCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Reads two styleable attributes: a drawable, applied only when present, and an initial
     * checked flag that defaults to false. The TypedArray is recycled once both reads are done, so
     * it must not be touched afterwards. Since mChecked starts false, a default of false leaves
     * the state unchanged.
     */
    public CleanCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.CleanCheckBox, defStyle, 0);

        final Drawable drawable = typedArray.getDrawable(R.styleable.CleanCheckBox_button);
        if (drawable != null) {
            setButtonDrawable(drawable);
        }

        final boolean checked = typedArray.getBoolean(R.styleable.CleanCheckBox_checked, false);
        setChecked(checked);
        typedArray.recycle();
    }
    @Override
    public void toggle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("toggle.()V", new Object[]{this});
            return;
        }
        // Goes through setChecked, so the drawable state refreshes but no listener is called here.
        setChecked(!mChecked);
    }
    @Override
    public boolean performClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("performClick.()Z", new Object[]{this})).booleanValue();
        }

        /* When clicked, toggle the state */
        toggle();
        // The listener runs after toggling, so it sees the new value; for example, clicking an
        // unchecked box sets mChecked to true and then calls onCheckedChanged(this, true).
        if (!mBroadcasting) {
            mBroadcasting = true;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
            }
            mBroadcasting = false;
        }
        // Runs after the listener, so any OnClickListener set on the view sees the already-toggled
        // state.
        return super.performClick();
    }
    @Override
    @ViewDebug.ExportedProperty
    public boolean isChecked() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("isChecked.()Z", new Object[]{this})).booleanValue();
        }
        return mChecked;
    }
    @Override
    public void setChecked(boolean checked) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setChecked.(Z)V", new Object[]{this, new Boolean(checked)});
            return;
        }
        // Skips redundant updates: setting the current value changes neither the field nor the
        // drawable state.
        if (mChecked != checked) {
            mChecked = checked;
            // Rebuilds the drawable state through onCreateDrawableState, and drawableStateChanged
            // then passes it to the button drawable and redraws.
            refreshDrawableState();
        }
    }
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnCheckedChangeListener.(Lcom/taobao/homeai/trade/cart/clean/widget/CleanCheckBox$a;)V", new Object[]{this, listener});
            return;
        }
        // Holds a single listener; a new one replaces the old, and null stops notifications.
        mOnCheckedChangeListener = listener;
    }
    public void setButtonDrawable(int resid) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setButtonDrawable.(I)V", new Object[]{this, new Integer(resid)});
            return;
        }
        // Skips reloading when the same non-zero id is passed again. An id of 0 always falls
        // through and yields a null drawable, which the Drawable overload does not store.
        if (resid != 0 && resid == mButtonResource) {
            return;
        }
        mButtonResource = resid;
        Drawable d = null;
        if (mButtonResource != 0) {
            d = getResources().getDrawable(mButtonResource);
        }
        setButtonDrawable(d);
    }
    public void setButtonDrawable(Drawable d) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setButtonDrawable.(Landroid/graphics/drawable/Drawable;)V", new Object[]{this, d});
            return;
        }
        // Detaches the old drawable first, so it no longer calls back into this view or keeps
        // scheduled frames on it.
        if (d != null) {
            if (mButtonDrawable != null) {
                mButtonDrawable.setCallback(null);
                unscheduleDrawable(mButtonDrawable);
            }
            // Makes this view the callback, so the drawable's invalidations reach verifyDrawable
            // and trigger a redraw.
            d.setCallback(this);
            d.setState(getDrawableState());
            d.setVisible(getVisibility() == VISIBLE, false);
            mButtonDrawable = d;
            mButtonDrawable.setState(null);
            // Makes the view at least as tall as the drawable's intrinsic height.
            setMinHeight(mButtonDrawable.getIntrinsicHeight());
        }
        // Runs even when d is null, so the current state is reapplied either way.
        refreshDrawableState();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onInitializeAccessibilityEvent.(Landroid/view/accessibility/AccessibilityEvent;)V", new Object[]{this, event});
            return;
        }
        super.onInitializeAccessibilityEvent(event);
        // Reports this class name and the checked flag to accessibility services.
        event.setClassName(CleanCheckBox.class.getName());
        event.setChecked(mChecked);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onInitializeAccessibilityNodeInfo.(Landroid/view/accessibility/AccessibilityNodeInfo;)V", new Object[]{this, info});
            return;
        }
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(CleanCheckBox.class.getName());
        // Marks the node as checkable, so accessibility services present it as a toggle together
        // with the current checked value.
        info.setCheckable(true);
        info.setChecked(mChecked);
    }
    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);

        if (mButtonDrawable != null) {
            // Vertical placement: top or unset gravity uses the top padding, BOTTOM aligns above
            // the bottom padding, and CENTER_VERTICAL adds the top padding to half the spare
            // height. For example, height 100, drawable 40 and paddingTop 10 give y = 10 + 30 =
            // 40.
            final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
            final int height = mButtonDrawable.getIntrinsicHeight();

            int y = getPaddingTop();
            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    y = getHeight() - height - getPaddingBottom();
                    break;
                case Gravity.CENTER_VERTICAL:
                    y = getPaddingTop() + (getHeight() - height) / 2;
                    break;
            }

            final int horizontalGravity = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
            final int width = mButtonDrawable.getIntrinsicWidth();

            // Horizontal placement follows the same pattern; for example, RIGHT with width 200,
            // drawable width 24 and paddingRight 8 gives x = 168.
            int x = getPaddingLeft();
            switch (horizontalGravity) {
                case Gravity.RIGHT:
                    x = getWidth() - width - getPaddingRight();
                    break;
                case Gravity.CENTER_HORIZONTAL:
                    x = getPaddingLeft() + (getWidth() - width) / 2;
                    break;
            }

            // Bounds use the intrinsic size, so the drawable is drawn at its own size and never
            // stretched to fill the view.
            mButtonDrawable.setBounds(x, y, x + width, y + height);
            mButtonDrawable.draw(canvas);
        }
    }
    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (int[])ipChange.ipc$dispatch("onCreateDrawableState.(I)[I", new Object[]{this, new Integer(extraSpace)});
        }

        // Requests one extra slot so the checked state can be merged into the array without
        // overflowing it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        // Uses isChecked rather than mChecked, so a dispatched isChecked also decides the drawable
        // state.
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void drawableStateChanged() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("drawableStateChanged.()V", new Object[]{this});
            return;
        }
        super.drawableStateChanged();
        if (mButtonDrawable != null) {
            // This state already includes the checked entry from onCreateDrawableState; invalidate
            // repaints the view with it.
            final int[] myDrawableState = getDrawableState();
            mButtonDrawable.setState(myDrawableState);
            invalidate();
        }
    }
    @Override
    public boolean verifyDrawable(Drawable who) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("verifyDrawable.(Landroid/graphics/drawable/Drawable;)Z", new Object[]{this, who})).booleanValue();
        }
        // Also accepts the button drawable, so its invalidation and scheduling requests are
        // honored by this view.
        return super.verifyDrawable(who) || (who == mButtonDrawable);
    }
    @Override
    public void jumpDrawablesToCurrentState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("jumpDrawablesToCurrentState.()V", new Object[]{this});
            return;
        }
        super.jumpDrawablesToCurrentState();
        // Also ends any running state transition on the button drawable, not just those of the
        // Button's own drawables.
        if (mButtonDrawable != null) mButtonDrawable.jumpToCurrentState();
    }

    public static class SavedState extends View.BaseSavedState {
        public static transient volatile IpChange $ipChange;
        /**
         * Written to the parcel after the superclass state and read back in the same order, so the
         * two sides must stay in step.
         */
        public boolean checked;

        /**
         * Constructor called from {@link CleanCheckBox#onSaveInstanceState()}
         */
        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        private SavedState(Parcel in) {
            super(in);
            // Reads the boxed Boolean that writeToParcel stored with writeValue, then unboxes it
            // into the flag.
            checked = (Boolean)in.readValue(null);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, out, new Integer(flags)});
                return;
            }

            super.writeToParcel(out, flags);
            out.writeValue(checked);
        }

        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (String)ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }
            return "AdvancedCheckBox.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " checked=" + checked
                    + "}";
        }

        /**
         * Rebuilds SavedState from a parcel; createFromParcel and newArray delegate to readState
         * and newStateArray, which call the private Parcel constructor and allocate arrays.
         */
        public static final Creator<SavedState> CREATOR = new Creator() {
            public static transient volatile IpChange $ipChange;
            @Override
            public Object createFromParcel(Parcel in) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, in});
                }

                return readState(in);
            }

            @Override
            public Object[] newArray(int size) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (Object[])ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)});
                }

                return newStateArray(size);
            }
            public SavedState readState(Parcel in) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (SavedState)ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/homeai/trade/cart/clean/widget/CleanCheckBox$SavedState;", new Object[]{this, in});
                }

                return new SavedState(in);
            }

            public SavedState[] newStateArray(int size) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (SavedState[])ipChange.ipc$dispatch("a.(I)[Lcom/taobao/homeai/trade/cart/clean/widget/CleanCheckBox$SavedState;", new Object[]{this, new Integer(size)});
                }

                return new SavedState[size];
            }
        };

        // Lets the hot-patch runtime invoke superclass methods on a given instance.
        public static Object ipc$super(SavedState state, String methodName, Object... args)
                throws InstantReloadException {
            // Only the single hash routed to super$writeToParcel is accepted; any other method
            // name throws InstantReloadException.
            if (methodName.hashCode() != 603487776) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/homeai/trade/cart/clean/widget/CleanCheckBox$SavedState"));
            }
            // Expects args[0] to be a Parcel and args[1] a Number holding the flags.
            state.super$writeToParcel((Parcel) args[0], ((Number) args[1]).intValue());
            return null;
        }

        private void super$writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
        }
    }
    @Override
    public Parcelable onSaveInstanceState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Parcelable)ipChange.ipc$dispatch("onSaveInstanceState.()Landroid/os/Parcelable;", new Object[]{this});
        }

        // Force our ancestor class to save its state
        setFreezesText(true);
        // With freezesText set, the inherited state includes the text; the checked flag is then
        // added on top in SavedState.
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Reads isChecked, so the saved value follows a dispatched isChecked when one is
        // installed.
        ss.checked = isChecked();
        return ss;
    }
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRestoreInstanceState.(Landroid/os/Parcelable;)V", new Object[]{this, state});
            return;
        }

        // Assumes the state came from onSaveInstanceState; any other Parcelable type throws
        // ClassCastException here.
        SavedState ss = (SavedState) state;

        // Restores the superclass part first and then the checked flag; setChecked refreshes the
        // drawable state only if the value differs.
        super.onRestoreInstanceState(ss.getSuperState());
        setChecked(ss.checked);
        requestLayout();
    }
    @Override
    public CharSequence getAccessibilityClassName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CharSequence)ipChange.ipc$dispatch("getAccessibilityClassName.()Ljava/lang/CharSequence;", new Object[]{this});
        }
        return CleanCheckBox.class.getName();
    }

    // Lets the hot-patch runtime invoke superclass methods on a given instance.
    public static Object ipc$super(CleanCheckBox box, String methodName, Object... args) throws InstantReloadException {
        // Maps the hash code of a method name to the matching private super$ helper, unboxing the
        // arguments and boxing boolean results. Names that match no case throw
        // InstantReloadException.
        switch (methodName.hashCode()) {
            case -1894755994:
                {
                    boolean verifyDrawable = box.super$verifyDrawable((Drawable) args[0]);
                    return new Boolean(verifyDrawable);
                }
            case -1117127205:
                box.super$onDraw((Canvas) args[0]);
                return null;
            case -376150200:
                box.super$onInitializeAccessibilityEvent((AccessibilityEvent) args[0]);
                return null;
            case -221820127:
                box.super$jumpDrawablesToCurrentState();
                return null;
            case -182681184:
                return box.super$onCreateDrawableState(((Number) args[0]).intValue());
            case 27005610:
                return box.super$onSaveInstanceState();
            case 80153535:
                box.super$onRestoreInstanceState((Parcelable) args[0]);
                return null;
            case 362356466:
                box.super$onInitializeAccessibilityNodeInfo((AccessibilityNodeInfo) args[0]);
                return null;
            case 448480424:
                box.super$drawableStateChanged();
                return null;
            case 1774009266:
                {
                    boolean performClick = box.super$performClick();
                    return new Boolean(performClick);
                }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/trade/cart/clean/widget/CleanCheckBox"));
        }
    }

    /**
     * Called only from performClick, with the view and its checked value after the toggle.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(final CleanCheckBox cleanCheckBox, final boolean checked);
    }

    /**
     * Each super$ helper calls the Button implementation directly, so ipc$super can reach the
     * superclass behavior from a static context.
     */
    private boolean super$verifyDrawable(Drawable who) {
        return super.verifyDrawable(who);
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void super$onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
    }

    private void super$jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
    }

    private int[] super$onCreateDrawableState(int extraSpace) {
        return super.onCreateDrawableState(extraSpace);
    }

    private Parcelable super$onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    private void super$onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    private void super$onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    private void super$drawableStateChanged() {
        super.drawableStateChanged();
    }

    private boolean super$performClick() {
        return super.performClick();
    }
}
