/*
 * Drives the bottom color panel, which has an undo button, a color selector, and cancel and
 * confirm buttons. onViewCreated finds these views, dims undo to DEFAULT_UNABLED_ALPHA and wires
 * them up. Undo taps and chosen colors go to the ColorCallback, while cancel and confirm go to the
 * ConfirmCancelListener. Both receivers are separate fields with their own setters and are read at
 * event time, so they may be set before or after the view exists. The public setUndoAlpha switches
 * undo's opacity and needs onViewCreated to have run first; every method defers to the $ipChange
 * hook when one is installed.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.view.ColorSelectorView;
import com.taobao.homeai.R;

public class BottomColorFragment extends BaseFragment implements View.OnClickListener, ColorSelectorView.OnColorCheckedListener {
    public static transient volatile IpChange $ipChange;
    /**
     * Full opacity for an available undo button; DEFAULT_UNABLED_ALPHA (0.3) is the dimmed look,
     * which BottomMosaicFragment also uses.
     */
    public static final float DEFAULT_ENABLED_ALPHA = 1f;
    public static final float DEFAULT_UNABLED_ALPHA = 0.3f;

    /**
     * Both listeners may stay null; every use checks for null first, so events are then dropped.
     */
    private ColorCallback mCallback;
    private ConfirmCancelListener mOnBottomClickListener;

    /**
     * Assigned in onViewCreated; setUndoAlpha dereferences it, so it must not be called earlier.
     */
    private View mUndoView;
    private ColorSelectorView mColorSelectorView;

    public BottomColorFragment() {
        super();
    }

    public void setColorCallback(ColorCallback ColorCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setColorCallback.(Lcom/taobao/android/pissarro/album/fragment/BottomColorFragment$a;)V",new Object[]{this,ColorCallback});
            return;
        }

        mCallback = ColorCallback;
    }

    public void setOnBottomClickListener(ConfirmCancelListener onBottomClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnBottomClickListener.(Lcom/taobao/android/pissarro/album/fragment/BottomColorFragment$b;)V",new Object[]{this,onBottomClickListener});
            return;
        }

        mOnBottomClickListener = onBottomClickListener;
    }

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResId.()I",new Object[]{this})).intValue();
        }

        return R.layout.pissarro_bottom_color_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V",new Object[]{this,view,savedInstanceState});
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        mUndoView = view.findViewById(R.id.undo);
        // Undo starts dimmed at 0.3 until a caller raises it with
        // setUndoAlpha(DEFAULT_ENABLED_ALPHA). The alpha is purely visual: the click listener
        // below still forwards onUndo while undo is dimmed.
        setUndoAlpha(DEFAULT_UNABLED_ALPHA);
        mUndoView.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                    return;
                }

                // The field is read at tap time, so a callback set after the view was created
                // still receives undo taps.
                if (mCallback != null) {
                    mCallback.onUndo();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
        mColorSelectorView = (ColorSelectorView) view.findViewById(R.id.color_selector);
        // Chosen colors arrive through onColorChecked, which forwards the ARGB int unchanged to
        // the ColorCallback.
        mColorSelectorView.setOnColorCheckedListener(this);
    }

    @Override
    public void onColorChecked(int colorArgb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onColorChecked.(I)V",new Object[]{this,new Integer(colorArgb)});
            return;
        }

        if (mCallback != null) {
            mCallback.onColorSelected(colorArgb);
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
            return;
        }

        int id = v.getId();
        // Only the cancel and confirm views are registered with this listener, so any other id
        // falls through with no effect.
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

    /**
     * Changes only opacity, through ViewCompat; it neither enables nor disables the view.
     */
    public void setUndoAlpha(float alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUndoAlpha.(F)V",new Object[]{this,new Float(alpha)});
            return;
        }

        ViewCompat.setAlpha(mUndoView, alpha);
    }

    /**
     * Routes a replacement implementation's super call by the hash of the method name; only the
     * onViewCreated case exists, and anything else throws InstantReloadException with the name,
     * its hash and this class.
     */
    public static Object ipc$super(BottomColorFragment fragment, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/android/pissarro/album/fragment/BottomColorFragment"));
        }
    }

    /**
     * Also used by BottomMosaicFragment for its own cancel and confirm buttons.
     */
    public interface ConfirmCancelListener {

        void onConfirm();

        void onCancel();
    }

    /**
     * onColorSelected receives the ARGB value reported by ColorSelectorView.
     */
    public interface ColorCallback {

        void onUndo();

        void onColorSelected(int color);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
