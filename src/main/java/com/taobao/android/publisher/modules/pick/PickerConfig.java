package com.taobao.android.publisher.modules.pick;

import android.support.v4.util.SparseArrayCompat;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;

import java.util.ArrayList;
import java.util.List;

/**
 * The older picker's photo source, which the picker and its online preview share (the picker keeps
 * it in ObjectCache under "ugcgallery_total_photos"): the phone's photos by folder through
 * PhotoLoader, handed to every listener set; the link's pick settings and the post.
 */
public class PickerConfig implements PickContract.PickPresenter, PhotoLoader.PhotoLoadListener {
    private final BaseActivity activity;
    private final PickConfig config;
    private final List<PhotoLoader.PhotoLoadListener> callbacks = new ArrayList<>();
    private PhotoLoader loader;

    public PickerConfig(BaseActivity activity, PickConfig config) {
        this.activity = activity;
        this.config = config;
    }

    @Override
    public void setCallback(PhotoLoader.PhotoLoadListener listener) {
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
        loadPhotos(null);
    }

    @Override
    public boolean removeCallback(PhotoLoader.PhotoLoadListener listener) {
        return callbacks.remove(listener);
    }

    /** Starts (or runs again) the load of the phone's photos; the listener, when given, is told too. */
    public void loadPhotos(PhotoLoader.PhotoLoadListener listener) {
        if (listener != null && !callbacks.contains(listener)) {
            callbacks.add(listener);
        }
        if (loader == null) {
            loader = new PhotoLoader(activity, activity.getLoaderManager(), true);
            loader.setListener(this);
        }
        loader.startLoading();
    }

    /** The loader hands all photos over at once: there is no next page to ask for. */
    public boolean loadNextPage(PhotoLoader.PhotoLoadListener listener) {
        return false;
    }

    @Override
    public PickConfig getConfig() {
        return config;
    }

    @Override
    public UgcPost getPost() {
        return activity.getUgcPost();
    }

    @Override
    public void onFoldersLoaded(SparseArrayCompat<PhotoSelection> folders, List<Integer> bucketIds) {
        for (PhotoLoader.PhotoLoadListener listener : new ArrayList<>(callbacks)) {
            listener.onFoldersLoaded(folders, bucketIds);
        }
    }

    @Override
    public void onFoldersUpdated(SparseArrayCompat<PhotoSelection> folders, List<Integer> bucketIds) {
        for (PhotoLoader.PhotoLoadListener listener : new ArrayList<>(callbacks)) {
            listener.onFoldersUpdated(folders, bucketIds);
        }
    }

    @Override
    public void showError(String message) {
        for (PhotoLoader.PhotoLoadListener listener : new ArrayList<>(callbacks)) {
            listener.showError(message);
        }
    }
}
