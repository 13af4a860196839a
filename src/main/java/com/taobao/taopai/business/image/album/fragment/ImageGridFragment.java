/*
 * Hosts a three-column RecyclerView of images backed by GalleryAdapter2 and filled by a
 * MediaImageLoader. onViewCreated builds the grid and adapter, copies the stored click and
 * selection listeners into the adapter, and starts the loader with the fragment arguments. The
 * loader calls back onLoadFinished, which fills the adapter or shows an empty-state text. Parents
 * read and change the selection and contents through getChecked, setChecked, getAll,
 * replaceWithDiff and getItem; each delegates to the adapter and so needs onViewCreated to have
 * run. restart switches the loader to another album, and onDestroy stops it.
 */
package com.taobao.taopai.business.image.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.album.adapter.GalleryAdapter2;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.edit.fragment.BaseFragment;
import com.taobao.taopai.business.image.edit.tag.SpacingItemDecoration;

import java.util.List;

import app.core.MediaImageLoader;

/**
 * 图片gridview的页面
 */
public class ImageGridFragment extends BaseFragment implements MediaImageLoader.ImageListCallback {

    /**
     * While non-null, every method here forwards its call to this object and returns;
     * getLayoutResId unboxes the forwarded result as its layout id.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Column count for the GridLayoutManager built in onViewCreated.
     */
    public static final int GRID_SPAN_COUNT = 3;

    private RecyclerView mRecyclerView;
    private TextView mNoImageView;
    private MediaImageLoader mImageCursorHelper;

    private GalleryAdapter2 mMediaImageAdapter;
    /**
     * Listeners set by the parent fragment are held here until onViewCreated copies them into the
     * adapter.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private GalleryAdapter2.OnSelectionChangedListener mOnCheckedChangeListener;

    @Override
    public int getLayoutResId() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue();
        }
        return R.layout.taopai_image_grid_fragment;
    }

    /**
     * Only stores the listener; setting it after onViewCreated does not reach the adapter that was
     * already built.
     */
    public void setOnCheckedChangeListener(GalleryAdapter2.OnSelectionChangedListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnCheckedChangeListener.(Lcom/taobao/taopai/business/image/album/adapter/a$b;)V", new Object[]{this, listener});
            return;
        }
        mOnCheckedChangeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnItemClickListener.(Landroid/widget/AdapterView$OnItemClickListener;)V", new Object[]{this, listener});
            return;
        }
        mOnItemClickListener = listener;
    }

    //获取已选图片列表
    public List<MediaImage> getChecked() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<MediaImage>) ipChange.ipc$dispatch("getChecked.()Ljava/util/List;", new Object[]{this});
        }
        return mMediaImageAdapter.getSelectedImages();
    }

    /**
     * Replaces the adapter's selection. Like the other accessors, it needs the adapter created in
     * onViewCreated.
     */
    public void setChecked(List<MediaImage> checked) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setChecked.(Ljava/util/List;)V", new Object[]{this, checked});
            return;
        }
        mMediaImageAdapter.setSelectedImages(checked);
    }

    // 获取所有图片列表
    public List<MediaImage> getAll() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<MediaImage>) ipChange.ipc$dispatch("getAll.()Ljava/util/List;", new Object[]{this});
        }
        return mMediaImageAdapter.getAllImages();
    }

    /**
     * Hands the whole list to the adapter's refreshImages. ImageGalleryFragment passes a copy of
     * getAll with edited images swapped in.
     */
    public void replaceWithDiff(List<MediaImage> originList) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceWithDiff.(Ljava/util/List;)V", new Object[]{this, originList});
            return;
        }
        mMediaImageAdapter.refreshImages(originList);
    }

    public MediaImage getItem(int position) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MediaImage) ipChange.ipc$dispatch("getItem.(I)Lcom/taobao/taopai/business/image/edit/entities/MediaImage;", new Object[]{this, new Integer(position)});
        }
        return mMediaImageAdapter.getImage(position);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view,savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.grid);
        mNoImageView = (TextView) view.findViewById(R.id.no_image_textview);
        mRecyclerView.setHasFixedSize(true);
        // Lays the cells out in GRID_SPAN_COUNT columns, with spacing taken from a dimension
        // resource.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN_COUNT));
        final int spacing = getResources().getDimensionPixelSize(R.dimen.taopai_pissarro_grid_spacing);
        mRecyclerView.addItemDecoration(new SpacingItemDecoration(spacing));

        // The adapter is built and given the stored listeners before the loader starts, because
        // onLoadFinished writes into the adapter.
        mMediaImageAdapter = new GalleryAdapter2(getActivity(), mRecyclerView, false);
        mRecyclerView.setAdapter(mMediaImageAdapter);

        mMediaImageAdapter.setOnItemClickListener(mOnItemClickListener);
        mMediaImageAdapter.setSelectionListener(mOnCheckedChangeListener);

        mImageCursorHelper = new MediaImageLoader(getActivity(), this);
        // Loads with this fragment's arguments; results come back through onLoadFinished.
        mImageCursorHelper.start(getArguments());
    }

    @Override
    public void onDestroy() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Stops the loader started in onViewCreated, after the base teardown.
        mImageCursorHelper.stop();
    }

    @Override
    public void onLoadFinished(List<MediaImage> mediaList) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadFinished.(Ljava/util/List;)V", new Object[]{this, mediaList});
            return;
        }
        // A non-empty result replaces the adapter's images and scrolls back to the first cell. An
        // empty one only hides the grid and shows the no-image text, leaving the adapter's old
        // images in place. mediaList must not be null.
        if (mediaList.size() > 0) {
            mMediaImageAdapter.setAllImages(mediaList);
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoImageView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mNoImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * No-op: the adapter keeps the last loaded images.
     */
    @Override
    public void onLoaderReset() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoaderReset.()V", new Object[]{this});
            return;
        }
    }

    /**
     * Points the running loader at the album described by args; the new images arrive through
     * onLoadFinished. This needs onViewCreated to have created the loader.
     */
    public void restart(Bundle args) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("restart.(Landroid/os/Bundle;)V", new Object[]{this, args});
            return;
        }
        mImageCursorHelper.switchAlbum(args);
    }

}
