/*
 * Shows the currently checked images as a horizontal RecyclerView strip and reports a tapped image
 * to an OnCheckedChangeListener. setCheckedList and setCheckedPosition store their values in
 * fields. They also pass them to the adapter once it exists, and onViewCreated pushes the stored
 * values into it, so either order of calls works. The adapter is built in onAttach, so addItem,
 * removeItem and notifyDataSetChanged do nothing before attachment. A tap position indexes the
 * list last given to setCheckedList, so that list must stay in step with what the adapter shows.
 */
package com.taobao.android.pissarro.album.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.android.pissarro.album.adapter.BottomImageAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.view.LinearSpacingItemDecoration;
import com.taobao.homeai.R;

import java.util.List;

public class CheckedBottomFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private BottomImageAdapter mAdapter;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private List<MediaImage> mCheckedImages;
    /**
     * Stays -1 until setCheckedPosition is called; onViewCreated hands it to the adapter
     * unchanged.
     */
    private int mCheckedPos = -1;

    public static CheckedBottomFragment newInstance() {
        return new CheckedBottomFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creating the adapter at attach time lets the setters below reach it even before the view
        // exists.
        mAdapter = new BottomImageAdapter(getActivity());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_album_preview_bottom;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearSpacingItemDecoration spacingItemDecoration = new LinearSpacingItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.pissarro_horizontal_spacing),
                getResources().getDimensionPixelSize(R.dimen.pissarro_vertical_spacing));
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(spacingItemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // Reapply any list and position stored by setters that ran before the view was created.
        mAdapter.setImages(mCheckedImages);
        mAdapter.setSelectedPosition(mCheckedPos);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mOnCheckedChangeListener != null) {
                    // The adapter position is used directly as an index into the stored list, not
                    // into the adapter's own items.
                    mOnCheckedChangeListener.onCheckedChanged(mCheckedImages.get(i));
                }
            }
        });
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setCheckedList(List<MediaImage> media) {
        mCheckedImages = media;
        if (mAdapter != null) {
            mAdapter.setImages(mCheckedImages);
        }
    }

    public void setCheckedPosition(int pos) {
        mCheckedPos = pos;
        if (mAdapter != null) {
            mAdapter.setSelectedPosition(mCheckedPos);
        }
        if (mRecyclerView != null) {
            // Scrolling happens only once the view exists; before that, onViewCreated applies the
            // position but does not scroll to it.
            mRecyclerView.scrollToPosition(mCheckedPos);
        }
    }

    /**
     * Changes only the adapter's items; the mCheckedImages field is left as it is.
     */
    public void addItem(MediaImage media) {
        if (mAdapter != null) {
            mAdapter.addImage(media);
        }
    }

    public void removeItem(MediaImage media) {
        if (mAdapter != null) {
            mAdapter.removeImage(media);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MediaImage mediaImage);
    }
}
