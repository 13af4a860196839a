/*
 * Gives empty default handling for both label listener interfaces: unpatched, every void callback
 * does nothing and both boolean callbacks return false. A subclass can override only the events it
 * needs and inherit the rest. When a $ipChange patch is set, each call and its arguments go to the
 * patch instead, with primitives boxed for ipc$dispatch.
 */
package app.media;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.label.LabelData;
import com.taobao.android.label.LabelEventListener;
import com.taobao.android.label.LabelRotateListener;

public class LabelEventAdapter implements LabelEventListener, LabelRotateListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public void onLabelAdded(View view, LabelData labelData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Lcom/taobao/android/label/LabelData;)V", this, view, labelData);
        }
    }

    @Override
    public void onLabelMoveStart(LabelData labelData, float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // Both coordinates are boxed so they fit the Object arguments of ipc$dispatch.
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/label/LabelData;FF)V", this, labelData, new Float(f), new Float(f2));
        }
    }

    @Override
    public boolean onBlankClick(int x, int y) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Unpatched, returns false for any coordinates.
            return false;
        }
        // A patch must return a non-null Boolean here, since unboxing null throws
        // NullPointerException.
        return ((Boolean) ipChange.ipc$dispatch("a.(II)Z", this, new Integer(x), new Integer(y))).booleanValue();
    }

    @Override
    public boolean onLabelClick(LabelData labelData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        // Same unboxing rule as onBlankClick: the patch's result must be a non-null Boolean.
        return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/label/LabelData;)Z", this, labelData)).booleanValue();
    }

    @Override
    public void onLabelDelete(LabelData labelData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a_.(Lcom/taobao/android/label/LabelData;)V", this, labelData);
        }
    }

    @Override
    public void onLabelUpdate(LabelData labelData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/label/LabelData;)V", this, labelData);
        }
    }

    @Override
    public void onLabelMove(LabelData labelData, float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/label/LabelData;FF)V", this, labelData, new Float(f), new Float(f2));
        }
    }

    @Override
    public void onLabelRotate(LabelData labelData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/android/label/LabelData;)V", this, labelData);
        }
    }

    @Override
    public void onLabelMoveEnd(LabelData labelData, float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/android/label/LabelData;FF)V", this, labelData, new Float(f), new Float(f2));
        }
    }
}
