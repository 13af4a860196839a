/*
 * Shows how many characters have been entered against a fixed maximum, using the
 * create_topic_input_count format string. The maximum is read once from the maxCount styleable
 * attribute at construction and is then only read through getMaxCharsCount. setCount rewrites the
 * text each time it is called, and every method defers to $ipChange when one is set.
 */
package com.taobao.homeai.topic.ui.topic.createTopic;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class InputCountTextView extends AppCompatTextView {
    public static transient volatile IpChange $ipChange;

    private int mMaxCharsCount;

    public InputCountTextView(Context context) {
        this(context, null);
    }

    public InputCountTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance reads the attribute. Without
     * maxCount the maximum is 0, and any positive count is then shown as 0. The TypedArray is
     * recycled right after use, and setCount(0) fills in the text before first display.
     */
    public InputCountTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mMaxCharsCount = 0;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.InputCountTextView);
        this.mMaxCharsCount = typedArray.getInt(R.styleable.InputCountTextView_maxCount, 0);
        typedArray.recycle();
        setCount(0);
    }

    public void setCount(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only counts above the maximum are clamped: with a maximum of 20, setCount(25) passes
            // 20 as the first format argument. Negative counts pass through unchanged.
            if (i > this.mMaxCharsCount) {
                i = this.mMaxCharsCount;
            }
            setText(getResources().getString(R.string.create_topic_input_count, Integer.valueOf(i), Integer.valueOf(this.mMaxCharsCount)));
            return;
        }
        ipChange.ipc$dispatch("setCount.(I)V", new Object[]{this, new Integer(i)});
    }

    public int getMaxCharsCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.mMaxCharsCount;
        }
        return ((Number) ipChange.ipc$dispatch("getMaxCharsCount.()I", new Object[]{this})).intValue();
    }

    /**
     * Always throws InstantReloadException with the requested name and its hash code.
     */
    public static Object ipc$super(InputCountTextView view, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/homeai/topic/ui/topic/createTopic/InputCountTextView"));
    }
}
