/*
 * Bottom toolbar for a color-editing step: it wires an undo control, cancel and confirm buttons
 * and a ColorSelectorView, and forwards each user action to one of two optional listeners. Color
 * picks and undo go to ColorCallback, while cancel and confirm go to BottomActionListener. If the
 * matching listener is unset, the event is dropped. Listeners may be set before or after the view
 * exists, since they are read only when an event fires. Every method first checks the static
 * $ipChange field; when it is set, the method passes its signature string and arguments to
 * ipc$dispatch instead of running its own body.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.view.ColorSelectorView;

public class BottomColorFragment extends BaseFragment implements View.OnClickListener, ColorSelectorView.OnColorCheckedListener {

    /**
     * When non-null, each method of this class hands its call to this object and skips its own
     * body; ipc$super gives it a way back into superclass code.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Assigned only in onViewCreated; setUndoAlpha reads it, so that method relies on the view
     * having been created first.
     */
    private View mUndoView;

    private ColorSelectorView mColorSelectorView;

    /**
     * Alpha values for the undo control; the view starts at the 0.3 value, so undo looks dimmed
     * until an owner passes another value, such as 1, to setUndoAlpha.
     */
    public static final float DEFAULT_ENABLED_ALPHA = 1F;
    public static final float DEFAULT_UNABLED_ALPHA = 0.3F;
    private ColorCallback mCallback;

    public void setColorCallback(ColorCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setColorCallback.(Lcom/taobao/taopai/business/image/edit/fragment/BottomColorFragment$a;)V", new Object[]{this, callback});
        } else {
            mCallback = callback;
        }
    }

    public void setOnBottomClickListener(BottomActionListener onBottomClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnBottomClickListener.(Lcom/taobao/taopai/business/image/edit/fragment/BottomColorFragment$b;)V", new Object[]{this, onBottomClickListener});
        } else {
            mOnBottomClickListener = onBottomClickListener;
        }
    }

    private BottomActionListener mOnBottomClickListener;

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue();
        }

        return R.layout.taopai_bottom_color_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
        } else {
            super.onViewCreated(view, savedInstanceState);

            mUndoView = view.findViewById(R.id.undo);
            // Undo begins dimmed; this must follow the findViewById above, because setUndoAlpha
            // works on mUndoView.
            setUndoAlpha(DEFAULT_UNABLED_ALPHA);
            // Undo gets its own listener rather than this fragment's onClick, so its clicks reach
            // ColorCallback.onUndo and not BottomActionListener.
            mUndoView.setOnClickListener(new View.OnClickListener() {

                public transient static volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else if (mCallback != null) {
                        mCallback.onUndo();
                    }
                }
            });

            view.findViewById(R.id.cancel).setOnClickListener(this);
            view.findViewById(R.id.confirm).setOnClickListener(this);

            mColorSelectorView = (ColorSelectorView) view.findViewById(R.id.color_selector);
            // From here, each color checked in the selector arrives in onColorChecked.
            mColorSelectorView.setOnColorCheckedListener(this);
        }
    }

    @Override
    public void onColorChecked(int color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onColorChecked.(I)V", new Object[]{this, new Integer(color)});
        } else {
            // The color int is passed through unchanged; with no callback set, the pick is
            // ignored.
            if (mCallback != null) {
                mCallback.onColorSelected(color);
            }
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            // Only the cancel and confirm ids registered in onViewCreated are acted on; any other
            // id, or a click while no listener is set, has no effect.
            int id = v.getId();
            if (id == R.id.cancel) {
                if (mOnBottomClickListener != null) {
                    mOnBottomClickListener.onCancel();
                }
            } else if (id == R.id.confirm) {
                if (mOnBottomClickListener != null) {
                    mOnBottomClickListener.onConfirm();
                }
            }
        }
    }

    /**
     * Changes appearance only: the undo click listener keeps firing whatever alpha is set.
     */
    public void setUndoAlpha(float alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUndoAlpha.(F)V", new Object[]{this, new Float(alpha)});
        } else {
            ViewCompat.setAlpha(mUndoView, alpha);
        }
    }

    /**
     * Switches on the hash of the given name string; its single case runs super$onViewCreated with
     * the first two arguments cast to View and Bundle and returns null, and any other string
     * throws InstantReloadException naming the string, its hash and this class.
     */
    public static Object ipc$super(BottomColorFragment fragment, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case 1860817453:
                fragment.super$onViewCreated((View) os[0], (Bundle) os[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/taopai/business/image/edit/fragment/BottomColorFragment"));
        }
    }

    /**
     * Receives undo clicks and each color picked in the selector.
     */
    public interface ColorCallback {

        public void onUndo();

        @ColorInt
        public void onColorSelected(int color);
    }

    public interface BottomActionListener {
        public void onCancel();

        public void onConfirm();
    }

    /**
     * Exposes the superclass onViewCreated so the static ipc$super can call it on a given
     * instance.
     */
    private void super$onViewCreated(View p0, Bundle p1) {
        super.onViewCreated(p0, p1);
    }

}
