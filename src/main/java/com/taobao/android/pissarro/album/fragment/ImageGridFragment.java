/*
 * Shows album images in a three-column grid. onViewCreated builds a RecyclerView with an
 * ImageGalleryAdapter and starts an AlbumImageLoader with the fragment arguments. The loader fills
 * the adapter through onLoadFinished. The listener setters only store fields that onViewCreated
 * hands to the adapter, so they must be called first. The other public methods delegate selection
 * and list access to the adapter, so they need the view to exist. restart reuses the loader with
 * new arguments.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.album.adapter.ImageGalleryAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.view.GridSpacingItemDecoration;
import com.taobao.homeai.R;

import java.util.List;

import app.core.AlbumImageLoader;

public class ImageGridFragment extends BaseFragment implements AlbumImageLoader.AlbumImageCallback {

    /**
     * When non-null, each method below sends its key and arguments here and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Column count passed to the GridLayoutManager in onViewCreated.
     */
    public static final int GRID_SPAN_COUNT = 3;

    private RecyclerView mRecyclerView;
    private ImageGalleryAdapter mMediaImageAdapter;
    /**
     * Created in onViewCreated, stopped in onDestroy, and reused by restart.
     */
    private AlbumImageLoader mImageCursorHelper;

    /**
     * Held until onViewCreated copies them to the adapter; null if the setters were never called.
     */
    private ImageGalleryAdapter.OnCheckedChangeListener mOnCheckedChangeListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    @Override
    public int getLayoutResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLayoutResId.()I", new Object[]{this})).intValue();
        }
        return R.layout.pissarro_image_grid_fragment;
    }

    /**
     * Changes only the stored field, so it has no effect on an adapter that already exists.
     */
    public void setOnCheckedChangeListener(ImageGalleryAdapter.OnCheckedChangeListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnCheckedChangeListener.(Lcom/taobao/android/pissarro/album/adapter/e$b;)V", new Object[]{this, listener});
            return;
        }
        mOnCheckedChangeListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setOnItemClickListener.(Landroid/widget/AdapterView$OnItemClickListener;)V", new Object[]{this, listener});
            return;
        }
        mOnItemClickListener = listener;
    }

    /**
     * ImageGalleryFragment passes this list to compression and preview.
     */
    public List<MediaImage> getChecked() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<MediaImage>) ipChange.ipc$dispatch("getChecked.()Ljava/util/List;", new Object[]{this});
        }
        return mMediaImageAdapter.getSelectedImages();
    }

    public void setChecked(List<MediaImage> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setChecked.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        mMediaImageAdapter.setSelectedImages(list);
    }

    /**
     * The gallery copies this list as the base for edits and also shares it with the preview
     * through a static field.
     */
    public List<MediaImage> getAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<MediaImage>) ipChange.ipc$dispatch("getAll.()Ljava/util/List;", new Object[]{this});
        }
        return mMediaImageAdapter.getImages();
    }

    /**
     * The gallery calls this with a copy of getAll() in which edited images replace their equal
     * entries.
     */
    public void replaceWithDiff(List<MediaImage> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceWithDiff.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        mMediaImageAdapter.updateImagesAsync(list, false);
    }

    /**
     * position is an index into the adapter's image list.
     */
    public MediaImage getItem(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MediaImage) ipChange.ipc$dispatch("getItem.(I)Lcom/taobao/android/pissarro/album/entities/MediaImage;", new Object[]{this, position});
        }
        return mMediaImageAdapter.getImage(position);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.grid);
        // 设置固定大小
        mRecyclerView.setHasFixedSize(true);

        // 通过GridLayoutManager来控制Grid的列数
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_SPAN_COUNT));
        int spacing = getResources().getDimensionPixelSize(R.dimen.pissarro_grid_spacing);
        // Spacing comes from a dimension resource in pixels and is applied by the item decoration
        // between cells.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(spacing));
        // The adapter also receives the RecyclerView it is attached to.
        mMediaImageAdapter = new ImageGalleryAdapter(getActivity(), mRecyclerView);
        mRecyclerView.setAdapter(mMediaImageAdapter);
        // These are whatever listeners were stored before this point; later setter calls do not
        // update the adapter.
        mMediaImageAdapter.setOnItemClickListener(mOnItemClickListener);
        mMediaImageAdapter.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // This fragment is the loader's callback, and getArguments supplies the initial query.
        mImageCursorHelper = new AlbumImageLoader(getActivity(), this);
        mImageCursorHelper.startLoading(getArguments());
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Ends the loading begun in onViewCreated.
        mImageCursorHelper.stop();
    }

    @Override
    public void onLoadFinished(List<MediaImage> images) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoadFinished.(Ljava/util/List;)V", new Object[]{this, images});
            return;
        }
        // Replaces the adapter's list wholesale and scrolls to the top so new results start at the
        // first image.
        mMediaImageAdapter.setImagesList(images);
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onLoaderReset() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLoaderReset.()V", new Object[]{this});
            return;
        }
        // do nothing
    }

    public void restart(Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("restart.(Landroid/os/Bundle;)V", new Object[]{this, args});
            return;
        }
        // Passes the new arguments to the existing loader instead of creating another one.
        mImageCursorHelper.switchBucket(args);
    }

    /**
     * The key's hashCode selects one of the two super$ helpers below; unknown keys throw
     * InstantReloadException. It returns null because both targets are void.
     */
    public static Object ipc$super(ImageGridFragment fragment, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1504501726:
                fragment.super$onDestroy();
                break;
            case 1860817453:
                fragment.super$onViewCreated((View) args[0], (Bundle) args[1]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/android/pissarro/album/fragment/ImageGridFragment"));
        }
        return null;
    }

    /**
     * Private wrappers so the static ipc$super can invoke the superclass versions on a given
     * instance.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
