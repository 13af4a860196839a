/*
 * Drives the bottom mosaic panel, which has an undo button, a three-step brush size selector, and
 * cancel and confirm buttons. onViewCreated wires undo taps and size changes to the
 * MosaicCallback. It wires cancel and confirm to a BottomColorFragment.ConfirmCancelListener,
 * reusing that fragment's listener type and dimmed alpha. The selector reports an index, which
 * mPaintSize turns into a brush size before the callback sees it. Listeners are read at event
 * time, so they can be set before or after the view exists, while setUndoAlpha needs the view
 * first; every method defers to the $ipChange hook when one is installed.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.view.MosaicSizeView;
import com.taobao.homeai.R;

public class BottomMosaicFragment extends BaseFragment implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    private MosaicCallback mCallback;
    private BottomColorFragment.ConfirmCancelListener mOnBottomClickListener;

    // 马赛克画笔尺寸，按尺寸选择器的选中下标取值
    private int mPaintSize[] = new int[]{48, 68, 88};

    /**
     * Assigned in onViewCreated; setUndoAlpha dereferences it, so it must not be called earlier.
     */
    private View mUndoView;

    public BottomMosaicFragment() {
        // Required empty public constructor
    }

    public void setMosaicCallback(MosaicCallback mosaicCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMosaicCallback.(Lcom/taobao/android/pissarro/album/fragment/BottomMosaicFragment$a;)V",new Object[]{this,mosaicCallback});
            return;
        }

        mCallback = mosaicCallback;
    }

    public void setOnBottomClickListener(BottomColorFragment.ConfirmCancelListener onBottomClickListener) {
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

        return R.layout.pissarro_bottom_mosaic_fragment;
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
        // The listener reads mCallback on each tap, so a callback set after view creation still
        // gets onUndo; taps reach it even while undo is drawn dimmed.
        mUndoView.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                    return;
                }

                if (mCallback != null) {
                    mCallback.onUndo();
                }
            }
        });
        // Called only after mUndoView is assigned, since setUndoAlpha dereferences it; undo starts
        // at 0.3 opacity.
        setUndoAlpha(BottomColorFragment.DEFAULT_UNABLED_ALPHA);
        MosaicSizeView sizeView = (MosaicSizeView) view.findViewById(R.id.size_selector);
        sizeView.setOnCheckChangedListener(new MosaicSizeView.OnCheckChangedListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onCheckChanged(int checkedId) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(I)V",new Object[]{this,new Integer(checkedId)});
                    return;
                }

                // checkedId indexes mPaintSize, so 0 gives 48, 1 gives 68 and 2 gives 88; an id of
                // 3 or more fails the length check and is ignored, as is any change made while no
                // callback is set.
                if (mCallback != null && checkedId < mPaintSize.length) {
                    mCallback.onSizeSelected(mPaintSize[checkedId]);
                }
            }
        });
        // These two are the only views that send clicks to this fragment's onClick.
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
            return;
        }

        int id = v.getId();
        // Unrecognised ids fall through silently, and each branch also tolerates a missing
        // listener.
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
     * Changes only opacity, through ViewCompat; the view stays clickable at any alpha. Valid only
     * after onViewCreated.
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
     * onViewCreated case exists, and anything else throws InstantReloadException naming the method
     * and this class.
     */
    public static Object ipc$super(BottomMosaicFragment fragment, String methodName, Object... args) throws InstantReloadException {
        switch (methodName.hashCode()) {
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()),
                        "com/taobao/android/pissarro/album/fragment/BottomMosaicFragment"));
        }
    }

    /**
     * onSizeSelected receives a brush size taken from mPaintSize, not the selector index.
     */
    public interface MosaicCallback {

        void onUndo();

        void onSizeSelected(int size);
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
