/*
 * Shows the checked images as a horizontal strip of thumbnails and reports which one the user
 * taps. The ThumbnailAdapter is created in onAttach, and the RecyclerView is wired to it in
 * onViewCreated. Until they exist, setCheckedList and setCheckedPosition only store their values
 * in fields, which onViewCreated then applies to the adapter. A tap on a thumbnail is turned into
 * its MediaImage and handed to the OnCheckedChangeListener.
 */
package com.taobao.taopai.business.image.preview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.edit.fragment.BaseFragment;

import java.util.List;

import app.core.SpacingItemDecoration2;
import app.core.ThumbnailAdapter;

public class CheckedBottomFragment extends BaseFragment {

    private ThumbnailAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private List<MediaImage> mCheckedImages;

    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Stays -1 until setCheckedPosition is called, and is passed to the adapter as is.
     */
    private int mCheckedPos = -1;


    public static CheckedBottomFragment newInstance() {
        return new CheckedBottomFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here rather than in onViewCreated, so list updates made after attach but before
        // the view exists still reach the adapter.
        mAdapter = new ThumbnailAdapter(getActivity());
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mOnCheckedChangeListener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.taopai_album_preview_bottom;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);

        mRecyclerView.setHasFixedSize(true);

        // horizontal list with spacing between thumbnails
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        SpacingItemDecoration2 decoration2 = new SpacingItemDecoration2(
                getResources().getDimensionPixelSize(R.dimen.taopai_pissarro_horizontal_spacing),
                getResources().getDimensionPixelSize(R.dimen.taopai_pissarro_vertical_spacing));
        mRecyclerView.setLayoutManager(mLayoutManager2);
        mRecyclerView.addItemDecoration(decoration2);

        // animator
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // Reapplies the list and position stored by setters that may have run before the view
        // existed.
        mAdapter.setImages(mCheckedImages);
        mAdapter.setSelectedPosition(mCheckedPos);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored when no listener is set or the position is out of range, so
                // with three checked images a position of 3 does nothing.
                if (null != mOnCheckedChangeListener && position >= 0 && position < mCheckedImages.size()) {
                    mOnCheckedChangeListener.onImageChecked(mCheckedImages.get(position));
                }
            }
        });
    }

    /**
     * Does nothing before onAttach, because the adapter does not exist yet.
     */
    public void notifyDataSetChanged() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setCheckedList(List<MediaImage> checked) {
        mCheckedImages = checked;

        if (null != mAdapter) {
            mAdapter.setImages(mCheckedImages);
        }
    }

    /**
     * Highlights the index in the adapter and scrolls the strip so that thumbnail is visible.
     * Before the view exists, the index is only stored and applied later in onViewCreated.
     */
    public void setCheckedPosition(int index) {
        mCheckedPos = index;

        if (null != mAdapter) {
            mAdapter.setSelectedPosition(mCheckedPos);
        }
        if (null != mRecyclerView) {
            mRecyclerView.scrollToPosition(mCheckedPos);
        }
    }

    /**
     * Before onAttach there is no adapter, so the image is dropped rather than queued.
     */
    public void addItem(MediaImage image) {
        if (null != mAdapter) {
            mAdapter.addImage(image);
        }
    }

    public void removeItem(MediaImage image) {
        if (null != mAdapter) {
            mAdapter.removeImage(image);
        }
    }


    public interface OnCheckedChangeListener {
        void onImageChecked(MediaImage image);
    }
}
