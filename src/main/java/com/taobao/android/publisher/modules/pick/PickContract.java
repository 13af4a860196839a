/*
 * Declares the pick screen's two sides. PickView covers what the screen shows: pictures, loading,
 * empty and tip states, dialogs, list edits and its two RecyclerViews. PickPresenter exposes the
 * PickConfig and the UgcPost, and registers PhotoLoader.PhotoLoadListener callbacks. PickView
 * extends TextCallback, so it meets the type bound of PickBaseModule's publisher.
 */
package com.taobao.android.publisher.modules.pick;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;

import com.taobao.android.publisher.base.TextCallback;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;

import java.util.List;

public interface PickContract {

    public interface PickView extends TextCallback {

        void setPics(List<UgcPic> pickedPhotos);
        /**
         * Receives the saved selections as a SparseArrayCompat of PhotoSelection together with a
         * separate list of selected indices.
         */
        void restoreSelection(SparseArrayCompat<PhotoSelection> selectionSparseArrayCompat, List<Integer> selectIndexs);

        void setLoading(boolean visible);
        void setEmptyVisible(boolean visible);
        void setSubmitEnabled(boolean visible);
        void setTipVisible(boolean visible);

        void showPhotoPaths(List<String> pickedPhotoPaths);
        void showImlabPhotos(List<TMImlabPhotoData> pickedImlabPhotoPaths, List<String> pickedPhotoPaths);
        void finishPicker();
        void showConfirmDialog(String tips, Runnable okRunnable, Runnable cancelRunnable);

        void removePhoto(int position);
        void movePhoto(int fromPosition, int toPosition);

        RecyclerView getPickRecyclerView();
        RecyclerView getPreviewRecyclerView();
        void refreshPicker();
    }

    public interface PickPresenter {
        void setCallback(PhotoLoader.PhotoLoadListener listener);
        boolean removeCallback(PhotoLoader.PhotoLoadListener listener);
        PickConfig getConfig();
        UgcPost getPost();
    }

}
