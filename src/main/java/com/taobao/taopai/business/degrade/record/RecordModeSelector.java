/*
 * Horizontal RecyclerView strip for choosing between picture and video recording modes. init
 * builds one item per mode id, or only the current one when others are hidden, attaches a
 * ModeSnapHelper and shifts the list left by one item width per index of the current mode. The
 * selection changes only in onTargetViewFind, the snap helper callback. Clicks, setNextRecordMode
 * and setPreRecordMode only scroll toward a view. The listener is told only when the snapped mode
 * differs from the adapter's current selection. init must run before the other methods, which use
 * the adapter, layout manager and snap helper it creates.
 */
package com.taobao.taopai.business.degrade.record;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

public class RecordModeSelector extends RecyclerView implements ModeSnapHelper.OnTargetViewFindListener, RecordModeAdapter.OnRecordModeClickListener {

    public static transient volatile IpChange $ipChange;

    /**
     * Mode ids in display order. Index i pairs with the label at MODE_NAME_RESIDS[i], so both
     * arrays must keep the same length and order.
     */
    private static final String[] MODE_IDS = {"record_mode_pic", "record_mode_video"};
    private static final int[] MODE_NAME_RESIDS = {R.string.taopai_pissarro_mode_pic, R.string.taopai_pissarro_mode_video};
    private RecordModeAdapter mAdapter;
    private OnModeSelectedListener mListener;
    /**
     * When true, the list holds only the current mode, and setNextRecordMode and setPreRecordMode
     * do nothing.
     */
    private boolean mHideOthers;
    private ModeSnapHelper mSnapHelper;
    private LinearLayoutManager mLayoutManager;

    public RecordModeSelector(Context context) {
        super(context);
    }

    public RecordModeSelector(Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
    }

    /**
     * Initialize
     *
     * @param listener   OnModeSelectedListener instance
     * @param currentMode Current selected record mode
     * @param hideOthers If true, only show current mode in RecordModeSelector.
     */
    public void init(OnModeSelectedListener listener, String currentMode, boolean hideOthers) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("init.(Lcom/taobao/taopai/business/degrade/record/RecordModeSelector$a;Ljava/lang/String;Z)V", new Object[]{this, listener, currentMode, new Boolean(hideOthers)});
        } else {
            mListener = listener;
            mHideOthers = hideOthers;
            mLayoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
            setLayoutManager(mLayoutManager);

            mSnapHelper = new ModeSnapHelper();
            mSnapHelper.setListener(this);
            // Attaching hooks the snap helper into this list's scrolling, and setListener above
            // routes its callback to onTargetViewFind.
            mSnapHelper.attachToRecyclerView(this);

            List<RecordModeItem> dataList = new ArrayList<RecordModeItem>();
            for (int i = 0; i < MODE_IDS.length; i++) {
                // If hideOthers is set and currentMode matches no id, the list ends up empty.
                if (!mHideOthers || MODE_IDS[i].equals(currentMode)) {
                    RecordModeItem recordModeItem = new RecordModeItem();
                    recordModeItem.value = MODE_IDS[i];
                    recordModeItem.label = getContext().getString(MODE_NAME_RESIDS[i]);
                    dataList.add(recordModeItem);
                }
            }
            mAdapter = new RecordModeAdapter(getContext(), dataList, this);
            // The initial selection is set directly, so the listener is not called for it.
            mAdapter.setSelectedMode(currentMode);
            setAdapter(mAdapter);

            int selectedModeIndex = getRecordModeIndex(currentMode);
            // Index 0 needs no scroll. For record_mode_video the index is 1, so the first item is
            // placed at minus one record mode width, shifting the strip left by one item.
            if (selectedModeIndex > 0) {
                mLayoutManager.scrollToPositionWithOffset(0, 0 - selectedModeIndex * getContext().getResources().getDimensionPixelSize(R.dimen.taopai_record_mode_width));
            }
        }
    }

    @Override
    public void onTargetViewFind(View targetView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTargetViewFind.(Landroid/view/View;)V", new Object[]{this, targetView});
        } else if (targetView != null && targetView.getTag() != null) {
            // The item view's tag is expected to hold its mode id as a String; any other tag type
            // fails this cast.
            String clickedMode = (String) targetView.getTag();
            // Reporting the already selected mode again changes nothing and does not notify the
            // listener.
            if (!clickedMode.equals(mAdapter.getSelectedMode())) {
                mAdapter.setSelectedMode(clickedMode);
                mAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onModeSelected(clickedMode);
                }
            }
        }
    }

    @Override
    public void onRecordModeClicked(View itemView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRecordModeClicked.(Landroid/view/View;)V", new Object[]{this, itemView});
        } else {
            // Asks the snap helper how far the clicked view is from its snapped position. Only the
            // horizontal component is used, since the list scrolls horizontally.
            int[] snapDistance = mSnapHelper.calculateDistanceToFinalSnap(mLayoutManager, itemView);
            if (snapDistance != null) {
                smoothScrollBy(snapDistance[0], 0);
            }
        }
    }

    private int getRecordModeIndex(String mode) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getRecordModeIndex.(Ljava/lang/String;)I", new Object[]{this, mode})).intValue();
        } else {
            // Linear search that returns MODE_IDS.length, which is 2, for an unknown or null mode.
            // For example, record_mode_pic gives 0 and record_mode_video gives 1.
            int index = 0;
            while (index < MODE_IDS.length && !MODE_IDS[index].equals(mode)) {
                index++;
            }
            return index;
        }
    }

    public void setNextRecordMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNextRecordMode.()V", new Object[]{this});
        } else if (!mHideOthers) {
            String currentMode = mAdapter.getSelectedMode();
            int index = getRecordModeIndex(currentMode);

            // From record_mode_pic (0) this asks for 1. From record_mode_video (1) it asks for 2,
            // which setRecordModeByIndex ignores as out of range.
            setRecordModeByIndex(index + 1);
        }
    }

    public void setPreRecordMode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPreRecordMode.()V", new Object[]{this});
        } else if (!mHideOthers) {
            String currentMode = mAdapter.getSelectedMode();
            int index = getRecordModeIndex(currentMode);

            // From record_mode_pic (0) this asks for -1, which is ignored. From record_mode_video
            // (1) it asks for 0.
            setRecordModeByIndex(index - 1);
        }
    }

    private void setRecordModeByIndex(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRecordModeByIndex.(I)V", new Object[]{this, new Integer(index)});
        } else if (index >= 0 && index < MODE_IDS.length) {
            // findViewByPosition returns null for a position that is not currently laid out.
            View childToSelect = mLayoutManager.findViewByPosition(index + 1);
            onRecordModeClicked(childToSelect);
        }
    }

    // No superclass method is exposed to patches.
    public static Object ipc$super(RecordModeSelector selector, String name, Object... args) throws InstantReloadException {
        // No superclass method is bridged, so every name throws.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/degrade/record/RecordModeSelector"));
    }

    /**
     * Receives the mode id each time the snapped selection changes.
     */
    interface OnModeSelectedListener {
        void onModeSelected(String str);
    }

}
