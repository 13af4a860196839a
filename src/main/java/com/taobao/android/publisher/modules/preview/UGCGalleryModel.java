/*
 * Holds the gallery's working state: every browsable photo, the current picks, the photo on screen
 * and the allowed selection range. All of it is loaded once, in the constructor. The full list
 * comes from the shared PublishStateCache; the rest comes from intent extras. The presenter reads
 * these fields and changes the selected list and current index in place.
 */
package com.taobao.android.publisher.modules.preview;

import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.common.PublishStateCache;

import java.util.ArrayList;
import java.util.List;

public class UGCGalleryModel extends BaseModel {

    /**
     * Stays null when the cache held nothing under the key; the presenter's empty check treats
     * null like an empty list and leaves the screen.
     */
    public List<ImageMedia> allPhotos;
    /**
     * Never null after construction, so callers can add to it and take its size without checks.
     */
    public List<ImageMedia> selectedPhotos;
    public int currentIndex;
    public int minSelectCount;
    public int maxSelectCount;

    public UGCGalleryModel(BaseActivity activity, UgcPost post) {
        super(activity, post);

        initFromIntent();
    }

    private void initFromIntent() {

        Object object = PublishStateCache.getInstance().take("ugcgallery_total_photos");
        if(object != null) {
            allPhotos = (List<ImageMedia>)object;
        }
        // Deserialized entries are distinct objects from those in allPhotos, which is why the
        // presenter matches photos by path.
        selectedPhotos = (List<ImageMedia>) activity.getIntent().getSerializableExtra("ugcgallery_selected_photos");
        if(selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
        currentIndex = activity.getIntent().getIntExtra("ugcgallery_current_index", 0);
        // Defaults, when the caller passes none: index 0, at most 9 picks, no minimum.
        maxSelectCount = activity.getIntent().getIntExtra("ugcgallery_max_select_count", 9);
        minSelectCount = activity.getIntent().getIntExtra("ugcgallery_min_select_count", 0);
    }


    public List<ImageMedia> getAllPhotos() {
        return allPhotos;
    }

    public List<ImageMedia> getSelectedPhotos() {
        return selectedPhotos;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

}
