/*
 * Shows the posture picker that CameraFragment places in its lower panel: a snapping
 * DiscreteScrollView over a PostureAdapter, with a cancel button. Cancel reports back through
 * PostureCallback, which CameraFragment uses to switch back to the capture controls. The adapter
 * position of the centred item is recorded on each change and used to look up the adapter item
 * again when the fragment is shown, but only while a callback is set. The adapter's list is
 * created empty in onViewCreated.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.album.adapter.PostureAdapter;
import com.taobao.android.pissarro.album.entities.EntityConstants;
import com.taobao.android.pissarro.discretescrollview.DiscreteScrollView;
import com.taobao.android.pissarro.discretescrollview.transform.ScaleTransformer;
import com.taobao.homeai.R;

import java.util.ArrayList;

/**
 * CameraFragment shows and hides this fragment instead of replacing it, so onHiddenChanged, not
 * onResume, marks each return to the screen.
 */
public class CameraPostureFragment extends BaseFragment
        implements View.OnClickListener, DiscreteScrollView.OnItemChangedListener {

    public interface PostureCallback {

        void onPostureCancel();

    }

    public static transient volatile IpChange $ipChange;

    private PostureAdapter mCameraPostureAdapter;

    private PostureCallback mOnPostureCallback;

    private DiscreteScrollView mDiscreteScrollView;

    /**
     * -1 means no item has been centred yet, and onHiddenChanged skips its lookup while the value
     * is -1.
     */
    private int mCurrentPostion = -1;

    public void setOnPostureCallback(PostureCallback onPostureBackClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnPostureCallback.(Lcom/taobao/android/pissarro/album/fragment/CameraPostureFragment$a;)V", new Object[] { this, onPostureBackClickListener });
            return;
        }
        mOnPostureCallback = onPostureBackClickListener;
    }

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getLayoutResId.()I", new Object[] { this })).intValue();
        }
        return R.layout.pissarro_camera_pose_fragment;
    }

    /**
     * Runs when CameraFragment's transactions hide or show this fragment.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onHiddenChanged.(Z)V", new Object[] { this, new Boolean(hidden) });
            return;
        }
        super.onHiddenChanged(hidden);
        // The lookup needs a callback and a known position. For example, after centring item 2 and
        // hiding the picker, showing it again looks up item 2.
        if (!hidden && mOnPostureCallback != null && mCurrentPostion != -1) {
            mCameraPostureAdapter.getItem(mCurrentPostion);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[] { this, view, savedInstanceState });
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        ArrayList<EntityConstants> constants = new ArrayList<>();
        mCameraPostureAdapter = new PostureAdapter(constants);
        mDiscreteScrollView = (DiscreteScrollView) view.findViewById(R.id.discrete_scroll_view);
        mDiscreteScrollView.addOnItemChangedListener(this);
        mDiscreteScrollView.setAdapter(mCameraPostureAdapter);
        // Flings move between items, each change animates in 100 ms, and the item transformer
        // scales items down to a minimum of 0.75.
        mDiscreteScrollView.setSlideOnFling(true);
        mDiscreteScrollView.setItemTransitionTimeMillis(100);
        mDiscreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.75f)
                .build());
    }

    /**
     * The position is stored even without a callback, so a later onHiddenChanged uses the most
     * recent item.
     */
    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCurrentItemChanged.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[] { this, viewHolder, new Integer(adapterPosition) });
            return;
        }
        mCurrentPostion = adapterPosition;
        if (mOnPostureCallback != null) {
            mCameraPostureAdapter.getItem(adapterPosition);
        }
    }

    /**
     * Unregisters this fragment from the scroll view. This relies on onViewCreated having set
     * mDiscreteScrollView.
     */
    @Override public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[] { this });
            return;
        }
        super.onDestroy();
        mDiscreteScrollView.removeItemChangedListener(this);
    }

    /**
     * Cancel does nothing until a callback has been set with setOnPostureCallback.
     */
    @Override public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, v });
            return;
        }
        int id = v.getId();
        if (id == R.id.cancel
                && mOnPostureCallback != null) {
            mOnPostureCallback.onPostureCancel();
        }
    }

}
