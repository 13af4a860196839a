/*
 * LinearLayout that keeps the id of one checked child in mCheckedId, counting only children that
 * implement Checkable2. init installs PassThroughListener as the real hierarchy listener, so the
 * group sees each added child first, gives an id-less Checkable2 child an id, then forwards the
 * event to any listener set through setOnHierarchyChangeListener. The id is updated by addView for
 * children already checked, by check and clearCheck, and by CheckedStateTracker when a child's
 * state changes; mProtectFromCheckedChange is raised around the group's own changes so the tracker
 * ignores them. Inflated children get this class's LayoutParams, which default a missing width or
 * height to WRAP_CONTENT.
 */
package com.alibaba.android.pixel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class IgRadioGroup extends LinearLayout {
    /**
     * Static hook checked first in each method; when set, the call and its arguments go to
     * ipc$dispatch and the method's own body is skipped.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * NO_ID means no child is checked; getCheckedRadioButtonId returns the value as is.
     */
    private int mCheckedId = View.NO_ID;

    /**
     * Raised while the group changes child state itself, so CheckedStateTracker ignores the
     * resulting callbacks; each place that raises it lowers it again before calling setCheckedId.
     */
    private boolean mProtectFromCheckedChange = false;
    private CheckedChangeListener mOnCheckedChangeListener;
    private PassThroughListener mPassThroughListener;

    //指向RadioButton的listener
    private CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener;

    public IgRadioGroup(Context context) {
        super(context);
        // Only this constructor forces vertical; the XML constructor keeps the orientation from
        // attributes, which LinearLayout makes horizontal when none is given.
        setOrientation(LinearLayout.VERTICAL);
        init();
    }

    public IgRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }

        // setOnHierarchyChangeListener writes into mPassThroughListener, so it relies on init
        // having run.
        mChildOnCheckedChangeListener = new CheckedStateTracker();
        mPassThroughListener = new PassThroughListener();
        // super is called directly because this class's own override only records a delegate and
        // would never register the pass-through listener.
        super.setOnHierarchyChangeListener(mPassThroughListener);
    }

    public CompoundButton.OnCheckedChangeListener getCheckedStateTracker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CompoundButton.OnCheckedChangeListener) ipChange.ipc$dispatch("getCheckedStateTracker.()Landroid/widget/CompoundButton$OnCheckedChangeListener;", new Object[]{this});
        }

        // A caller can attach this to child buttons through setOnCheckedChangeListener; its
        // callbacks then keep mCheckedId in step with the children.
        return mChildOnCheckedChangeListener;
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnHierarchyChangeListener.(Landroid/view/ViewGroup$OnHierarchyChangeListener;)V", new Object[]{this, listener});
            return;
        }
        //防止用户设置我们自己设置的Hierarchy listener, 只记录, 后面实现回调
        mPassThroughListener.delegateListener=listener;
    }

    @Override
    public void onFinishInflate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFinishInflate.()V", new Object[]{this});
            return;
        }

        super.onFinishInflate();
        // mCheckedId can already be set here by addView meeting a checked Checkable2 during
        // inflation; the state is reapplied under protection so the tracker stays quiet, then the
        // id is recorded again.
        if (mCheckedId != View.NO_ID) {
            mProtectFromCheckedChange=true;
            setCheckedStateForView(mCheckedId, true);
            mProtectFromCheckedChange=false;
            setCheckedId(mCheckedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addView.(Landroid/view/View;ILandroid/view/ViewGroup$LayoutParams;)V", new Object[]{this, child, new Integer(index), params});
            return;
        }

        // Every ViewGroup.addView overload ends here, so each way of adding a child passes this
        // check. The id is read before super.addView, so it is the id as given, before
        // onChildViewAdded fills in a missing one. Example: with 4 recorded and a checked child 9
        // added, 4 goes to setCheckedStateForView with false under protection, then mCheckedId
        // becomes 9.
        if(child instanceof Checkable2 && ((Checkable2)child).isChecked()){
            mProtectFromCheckedChange=true;
            if (mCheckedId != View.NO_ID) {
                setCheckedStateForView(mCheckedId, false);
            }
            mProtectFromCheckedChange=false;
            setCheckedId(child.getId());
        }
        super.addView(child, index, params);
    }

    public void check(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("check.(I)V", new Object[]{this, new Integer(id)});
            return;
        }

        //选中了自己
        if(id==mCheckedId){
            // Example: clearCheck with nothing checked calls check(NO_ID), which equals mCheckedId
            // and returns here.
            return;
        }

        // Example: moving from 5 to 8 passes 5 with false and 8 with true, then records 8;
        // check(NO_ID) from 5 passes only 5 and records NO_ID.
        if (mCheckedId != View.NO_ID) {
            setCheckedStateForView(mCheckedId, false);
        }

        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }

        setCheckedId(id);
    }

    private void setCheckedId(int id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCheckedId.(I)V", new Object[]{this, new Integer(id)});
            return;
        }

        // The only write to mCheckedId after its initial NO_ID.
        mCheckedId = id;
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCheckedStateForView.(IZ)V", new Object[]{this, new Integer(viewId), new Boolean(checked)});
            return;
        }

        findViewById(viewId);
    }


    public int getCheckedRadioButtonId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCheckedRadioButtonId.()I", new Object[]{this})).intValue();
        }

        return mCheckedId;
    }

    public void clearCheck() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearCheck.()V", new Object[]{this});
            return;
        }

        check(View.NO_ID);
    }

    public void setOnCheckedChangeListener(CheckedChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnCheckedChangeListener.(Lcom/alibaba/android/pixel/widget/IgRadioGroup$b;)V", new Object[]{this, listener});
            return;
        }

        mOnCheckedChangeListener = listener;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LayoutParams) ipChange.ipc$dispatch("generateLayoutParams.(Landroid/util/AttributeSet;)Lcom/alibaba/android/pixel/widget/IgRadioGroup$LayoutParams;", new Object[]{this, attrs});
        }

        // Used for children inflated from XML, so their params are this class's LayoutParams and
        // go through its setBaseAttributes.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("checkLayoutParams.(Landroid/view/ViewGroup$LayoutParams;)Z", new Object[]{this, p})).booleanValue();
        }

        // Only this class's LayoutParams are kept as given; ViewGroup converts any other type when a
        // child is added.
        return p instanceof LayoutParams;
    }

    @Override
    public LinearLayout.LayoutParams generateDefaultLayoutParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LinearLayout.LayoutParams) ipChange.ipc$dispatch("generateDefaultLayoutParams.()Landroid/widget/LinearLayout$LayoutParams;", new Object[]{this});
        }

        // For a child added without params: wrap_content both ways, built as this class's
        // LayoutParams so checkLayoutParams accepts them.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Same routing as in BasePlugin: the name's hashCode selects the superclass method to call,
     * with args unpacked by position for addView, and an unknown hash throws
     * InstantReloadException.
     */
    public static Object ipc$super(IgRadioGroup group, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -917083640:
                group.super$setOnHierarchyChangeListener((ViewGroup.OnHierarchyChangeListener) args[0]);
                break;
            case -436676516:
                group.super$onFinishInflate();
                break;
            case 1992612095:
                group.super$addView((View) args[0], ((Number) args[1]).intValue(), (ViewGroup.LayoutParams) args[2]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/alibaba/android/pixel/widget/IgRadioGroup"));
        }
        return null;
    }

    /**
     * A distinct subclass lets checkLayoutParams tell params made for this group from others; the
     * constructors only forward to LinearLayout.LayoutParams.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        public static transient volatile IpChange $ipChange;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(int w, int h, float initWeight) {
            super(w, h, initWeight);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        @Override
        public void setBaseAttributes(TypedArray a, int widthAttr,
                                         int heightAttr) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setBaseAttributes.(Landroid/content/res/TypedArray;II)V", new Object[]{this, a, new Integer(widthAttr), new Integer(heightAttr)});
                return;
            }

            // A missing layout_width or layout_height becomes WRAP_CONTENT instead of the error
            // getLayoutDimension raises for an absent attribute when given a name.
            if (a.hasValue(widthAttr)) {
                this.width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                this.width = WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                this.height = a.getLayoutDimension(heightAttr, "layout_height");
            } else {
                this.height = WRAP_CONTENT;
            }
        }

    }

    /**
     * Children implementing this are the only ones addView and onChildViewAdded treat as group
     * members; isChecked is read once as each is added.
     */
    public interface Checkable2 {
        boolean isChecked();
    }

    /**
     * Inner rather than static because it reads and writes the group's mCheckedId and protection
     * flag.
     */
    public class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        public static transient volatile IpChange $ipChange;

        private CheckedStateTracker() {}

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onCheckedChanged.(Landroid/widget/CompoundButton;Z)V", new Object[]{this, button, new Boolean(isChecked)});
                return;
            }

            // Skips callbacks caused by this group and a repeat check of the current child.
            // A newly checked child has the previous child unchecked under protection and its id
            // recorded; an uncheck of the current child clears the recorded id.
            if (!mProtectFromCheckedChange && isChecked && mCheckedId != button.getId()) {
                // Example: with child 3 recorded and the user checking child 8, the flag is raised
                // while 3 goes to setCheckedStateForView with false, lowered, then 8 is recorded.
                mProtectFromCheckedChange=true;
                if (mCheckedId != NO_ID) {
                    setCheckedStateForView(mCheckedId, false);
                }
                mProtectFromCheckedChange=false;
                setCheckedId(button.getId());
            } else if (!mProtectFromCheckedChange && !isChecked && mCheckedId == button.getId()) {
                setCheckedId(View.NO_ID);
            }
        }
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface CheckedChangeListener{
    }

    /**
     * <p>This set provides a pass through listener for the onHierarchyChange
     * event.</p>
     */
    public class PassThroughListener implements OnHierarchyChangeListener {
        public static transient volatile IpChange $ipChange;
        /**
         * The listener given to setOnHierarchyChangeListener; while null, events stop at this
         * class.
         */
        public OnHierarchyChangeListener delegateListener;

        private PassThroughListener() {}

        @Override
        public void onChildViewAdded(View parent, View child) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onChildViewAdded.(Landroid/view/View;Landroid/view/View;)V", new Object[]{this, parent, child});
                return;
            }

            // Only direct children of this group that implement Checkable2 are handled; all other
            // views are just forwarded.
            if (parent == IgRadioGroup.this && child instanceof Checkable2) {
                int id = child.getId();
                // generates an id if it's missing
                if (id == View.NO_ID) {
                    // The child's hashCode becomes its id so the group has a value to record for
                    // it; an id already set is kept.
                    id = child.hashCode();
                    child.setId(id);
                }
                CompoundButton.OnCheckedChangeListener listener = mChildOnCheckedChangeListener;
            }

            // Forwarded for every child, after the group's own handling.
            if (delegateListener != null) {
                delegateListener.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onChildViewRemoved.(Landroid/view/View;Landroid/view/View;)V", new Object[]{this, parent, child});
                return;
            }

            // Removal is only forwarded; mCheckedId keeps whatever it held.
            if (delegateListener != null) {
                delegateListener.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * Private bridges so ipc$super can reach the superclass methods that this class overrides.
     */
    private void super$setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        super.setOnHierarchyChangeListener(listener);
    }

    private void super$onFinishInflate() {
        super.onFinishInflate();
    }

    private void super$addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }
}
