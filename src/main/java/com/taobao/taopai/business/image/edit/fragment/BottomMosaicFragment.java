/*
 * Drives the bottom panel of the mosaic tool: an undo button, a size selector and cancel and
 * confirm buttons. Undo taps and size choices go to MosaicCallback, with the selector's index
 * mapped through mPaintSize to a brush size. Cancel and confirm are routed through onClick to the
 * shared BottomActionListener. Both listeners are read at click time, so they may be set before or
 * after the view is created.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.android.pissarro.view.MosaicSizeView;

/**
 * 马赛克
 */

public class BottomMosaicFragment extends BaseFragment implements View.OnClickListener {
    /**
     * When this holds a patch object, a method that reads it hands its name signature and
     * arguments to ipc$dispatch.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Brush sizes by selector index: index 0 gives 48, 1 gives 68, 2 gives 88.
     */
    private int[] mPaintSize = new int[]{48, 68, 88};
    private View mUndoView;
    private MosaicCallback mCallback;

    private BottomColorFragment.BottomActionListener mOnBottomClickListener;

    public void setMosaicCallback(MosaicCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setMosaicCallback.(Lcom/taobao/taopai/business/image/edit/fragment/BottomMosaicFragment$a;)V", new Object[]{this, callback});
            return;
        }
        this.mCallback = callback;
    }

    public void setOnBottomClickListener(BottomColorFragment.BottomActionListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setOnBottomClickListener.(Lcom/taobao/taopai/business/image/edit/fragment/BottomColorFragment$b;)V", new Object[]{this, listener});
            return;
        }
        this.mOnBottomClickListener = listener;
    }

    @Override
    public int getLayoutResId() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue();
        }
        return R.layout.taopai_bottom_mosaic_fragment;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, root, savedInstanceState});
            return;
        }
        super.onViewCreated(root, savedInstanceState);
        mUndoView = root.findViewById(R.id.undo);
        mUndoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.onUndo();
                }
            }
        });
        setUndoAlpha(0.3f);

        MosaicSizeView mosaicSizeView = (MosaicSizeView) root.findViewById(R.id.size_selector);
        mosaicSizeView.setOnCheckChangedListener(new MosaicSizeView.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(int which) {
                // Indexes outside the table are dropped; for example, which = 1 sends 68, while
                // which = 3 sends nothing.
                if (mCallback != null && which < mPaintSize.length) {
                    mCallback.onSizeSelected(mPaintSize[which]);
                }
            }
        });

        // Both buttons share this fragment as their listener, and onClick tells them apart by view
        // id.
        root.findViewById(R.id.cancel).setOnClickListener(this);
        root.findViewById(R.id.confirm).setOnClickListener(this);
    }

    public void setUndoAlpha(float alpha) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setUndoAlpha.(F)V", new Object[]{this, new Float(alpha)});
        }
    }

    @Override
    public void onClick(View v) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Ids other than cancel and confirm fall through and do nothing.
        switch (v.getId()) {
            case R.id.cancel:
                if (mOnBottomClickListener != null) {
                    mOnBottomClickListener.onCancel();
                }
                break;
            case R.id.confirm:
                if (mOnBottomClickListener != null) {
                    mOnBottomClickListener.onConfirm();
                }
                break;
        }
    }

    /**
     * onUndo runs on each undo tap; onSizeSelected receives the mPaintSize value for the chosen
     * index.
     */
    public interface MosaicCallback {
        void onUndo();

        void onSizeSelected(int size);
    }

    /**
     * Only onViewCreated has a super$ helper here; any other id throws InstantReloadException.
     */
    public  static Object ipc$super(BottomMosaicFragment instance, String id, Object... params) throws InstantReloadException {
            switch (id.hashCode()) {
            case 1860817453: instance.super$onViewCreated((android.view.View) params[0],(android.os.Bundle) params[1]); return null;
            default: throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{id,Integer.valueOf(id.hashCode()),"com/taobao/taopai/business/image/edit/fragment/BottomMosaicFragment"}));
            }
    }
    private void super$onViewCreated(android.view.View param0, android.os.Bundle param1){
        super.onViewCreated( param0, param1);
    }


}
