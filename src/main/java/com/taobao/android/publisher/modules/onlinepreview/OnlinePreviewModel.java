/*
 * Holds the data for the online preview: the gallery model's photo list plus a picker that loads
 * photos page by page. The presenter calls b for the first load and a for later pages, and the
 * loaded photos come back through updatePhotos. c reports whether the activity was opened in
 * select mode, in which case the presenter loads nothing.
 */
package com.taobao.android.publisher.modules.onlinepreview;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.common.ObjectCache;
import com.taobao.android.publisher.modules.pick.PickConfig;
import com.taobao.android.publisher.modules.pick.PickMediaHelper;
import com.taobao.android.publisher.modules.pick.TMImlabPhotoData;
import com.taobao.android.publisher.modules.pick.PickerConfig;
import com.taobao.android.publisher.modules.pick.PhotoLoader;
import com.taobao.android.publisher.modules.preview.UGCGalleryModel;
import com.taobao.android.publisher.modules.preview.GalleryKeys;

import java.util.List;

public class OnlinePreviewModel extends UGCGalleryModel {
    public static transient volatile IpChange $ipChange;
    private PickerConfig photoPicker;

    public OnlinePreviewModel(BaseActivity baseActivity, UgcPost ugcPost) {
        super(baseActivity, ugcPost);
        // A picker cached under this key is taken over; when none is found, one is built from the
        // pick config carried in the activity's intent.
        this.photoPicker = (PickerConfig) ObjectCache.getInstance().remove("ugcgallery_total_photos");
        if (this.photoPicker == null) {
            this.photoPicker = new PickerConfig(baseActivity, PickConfig.fromIntent(baseActivity.getIntent()));
        }
    }

    // The loader's photos replace the list shown, as the gallery lists them.
    public void updatePhotos(List<TMImlabPhotoData> photos) {
        this.allPhotos = PickMediaHelper.toImageMedias(photos);
    }

    public boolean a(PhotoLoader.PhotoLoadListener photoSelectionListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/k$a;)Z", new Object[]{this, photoSelectionListener})).booleanValue();
        }
        // No further page is requested until a first load has filled the list: a null or empty
        // list returns false without calling the picker.
        if (this.allPhotos == null || this.allPhotos.size() <= 0) {
            return false;
        }
        // Otherwise the picker's loadNextPage result is returned, and the presenter shows the
        // loading view only when it is true.
        return this.photoPicker.loadNextPage(photoSelectionListener);
    }

    public void b(PhotoLoader.PhotoLoadListener photoSelectionListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/pick/k$a;)V", new Object[]{this, photoSelectionListener});
        } else {
            this.photoPicker.loadPhotos(photoSelectionListener);
        }
    }

    public boolean c() {
        IpChange ipChange = $ipChange;
        // Reads the select-type boolean extra, which is false when the intent lacks it; when it is
        // true the presenter skips all loading.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue() : this.activity.getIntent().getBooleanExtra(GalleryKeys.SELECT_TYPE_KEY, false);
    }
}
