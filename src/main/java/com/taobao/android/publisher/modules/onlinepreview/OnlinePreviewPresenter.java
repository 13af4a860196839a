/*
 * Drives paged photo loading for the online preview and feeds the results to the model and the UI.
 * restoreState starts a first load when the model has no photos, and the UI calls e when the last
 * page is reached. As the PhotoLoadListener, it puts the photos of the folder stored under key 0
 * into both the model and the pager, then refreshes the gallery. Updates also hide the loading
 * view that e showed.
 */
package com.taobao.android.publisher.modules.onlinepreview;

import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.modules.pick.PhotoSelection;
import com.taobao.android.publisher.modules.pick.PhotoLoader;
import com.taobao.android.publisher.modules.preview.UGCGalleryPresenter;

import java.util.List;

public class OnlinePreviewPresenter extends UGCGalleryPresenter<OnlinePreviewUI, OnlinePreviewModel> implements PhotoLoader.PhotoLoadListener {
    public static transient volatile IpChange $ipChange;

    public OnlinePreviewPresenter(BaseActivity baseActivity, OnlinePreviewUI onlinePreviewUI, OnlinePreviewModel onlinePreviewModel) {
        super(baseActivity, onlinePreviewUI, onlinePreviewModel);
    }

    @Override
    public void restoreState(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.restoreState(bundle);
        // f() runs only when the restored model has no photos, so a list that is already present
        // is not loaded again.
        if (((OnlinePreviewModel) getModel()).getAllPhotos().size() == 0) {
            f();
        }
    }

    // Requests the next page of photos, unless only previewing.
    public void e() {
        // In select mode nothing is requested; otherwise a(this) asks for the next page, and the
        // UI shows its loading view only when that call returns true.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else if (((OnlinePreviewModel) getModel()).c() || !((OnlinePreviewModel) getModel()).a(this)) {
        } else {
            ((OnlinePreviewUI) getUi()).g();
        }
    }

    // Requests the first photos, unless only previewing.
    public void f() {
        // Unlike e, the first load shows no loading view and ignores what the model returns.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else if (((OnlinePreviewModel) getModel()).c()) {
        } else {
            ((OnlinePreviewModel) getModel()).b(this);
        }
    }

    @Override
    public void onFoldersLoaded(SparseArrayCompat<PhotoSelection> sparseArrayCompat, List<Integer> list) {
        // Only the folder under key 0 is read; get(0) gives null when no folder has that key.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/support/v4/util/SparseArrayCompat;Ljava/util/List;)V", new Object[]{this, sparseArrayCompat, list});
            return;
        }
        ((OnlinePreviewModel) getModel()).updatePhotos(sparseArrayCompat.get(0).imlabPhotos);
        ((OnlinePreviewUI) getUi()).a(sparseArrayCompat.get(0).imlabPhotos);
        // refreshGallery runs only after both the model and the pager hold the new photos.
        refreshGallery();
    }

    @Override
    public void onFoldersUpdated(SparseArrayCompat<PhotoSelection> sparseArrayCompat, List<Integer> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/support/v4/util/SparseArrayCompat;Ljava/util/List;)V", new Object[]{this, sparseArrayCompat, list});
            return;
        }
        ((OnlinePreviewModel) getModel()).updatePhotos(sparseArrayCompat.get(0).imlabPhotos);
        ((OnlinePreviewUI) getUi()).a(sparseArrayCompat.get(0).imlabPhotos);
        // After an update the gallery is refreshed first, and then the loading view shown by e is
        // hidden.
        refreshGallery();
        ((OnlinePreviewUI) getUi()).h();
    }

    @Override
    public void showError(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }

    // Lets hot-fix patches call the superclass implementations.
    public static Object ipc$super(OnlinePreviewPresenter presenter, String methodKey, Object... args) throws InstantReloadException {
        // One key is handled, reaching the superclass restoreState; any other key throws
        // InstantReloadException.
        switch (methodKey.hashCode()) {
            case 1265012588:
                presenter.super$a((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/android/publisher/modules/onlinepreview/OnlinePreviewPresenter"));
        }
    }

    private void super$a(Bundle bundle) {
        super.restoreState(bundle);
    }
}
