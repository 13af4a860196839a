/*
 * Drives the gallery screen. It reads and changes the model, then pushes the result to the UI.
 * Paging stores the new index and calls refreshGallery. Toggling a checkbox edits the selected
 * list in place and redraws. Confirm and back both finish with result code 1101, carrying the
 * picks, the shown index and a go_next flag. lastSelectedIndex links successive refreshes, so the
 * thumbnail strip can drop the old highlight before marking the new one.
 */
package com.taobao.android.publisher.modules.preview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.common.widget.PinchImageView;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AnalyticsTracker;

public class UGCGalleryPresenter<U extends UGCGalleryUI, M extends UGCGalleryModel> extends BasePresenter {

    /**
     * Position in the selected list of the thumbnail last highlighted, or -1 when none is
     * highlighted; refreshGallery redraws it so the stale highlight clears.
     */
    private int lastSelectedIndex = -1;

    @Override
    public BaseUI getUi() {
        return getUi3();
    }

    @Override
    public BaseModel getModel() {
        return getModel4();
    }

    public UGCGalleryPresenter(BaseActivity activity, U ui, M model) {
        super(activity, ui, model);
    }

    /**
     * This calls super directly because getModel() is overridden to call this method; calling the
     * override here would recurse without end.
     */
    public M getModel4() {
        return (M) super.getModel();
    }

    public U getUi3() {
        return (U) super.getUi();
    }

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);
        // The empty check runs after the base restore, so the screen redraws or exits before the
        // user sees it.
        checkEmptyGallery();
    }

    private void checkEmptyGallery() {
        List<ImageMedia> photos = getModel4().getAllPhotos();
        // An empty list leaves at once through goBack, which still sets a result holding the
        // unchanged picks.
        if(photos != null && photos.size() > 0) {
            refreshGallery();
        } else {
            getUi3().showToast(activity.getString(R.string.gallery_empty_photos_tip));
            goBack();
        }
    }

    @Override
    public void onResume2(){
        AnalyticsTracker.trackPageAppear(activity, activity.getFirstValue(), activity.getSecondValue());
    }

    /**
     * Only actualPosition reaches the model; position is unused here.
     */
    public void onPageSelected(int position, int actualPosition) {

        PinchImageView imageView = getUi3().getCurrentImageView();
        if (imageView != null) {
            imageView.reset();
        }

        getModel4().setCurrentIndex(actualPosition);
        refreshGallery();
    }

    /**
     * 确认选择，返回所选图片并进入下一步
     */
    public void confirmSelection() {
        // With nothing picked, the photo on screen is picked for the user. For example, on photo 3
        // with min 1, photo 3 is added, the size becomes 1 and the result is sent.
        if(getModel4().getSelectedPhotos().size() == 0) {
            updateSelection(true, getModel4().getCurrentIndex());
        }

        // With min 2 and only the auto-pick, the toast shows and the screen stays open.
        if(getModel4().getSelectedPhotos().size() < getModel4().minSelectCount) {
            getUi3().showToast(activity.getString(R.string.tm_imlab_picker_v2_toast_min_pic_count, getModel4().minSelectCount));
        } else {
            Intent intent = new Intent();
            // The cast picks the Serializable putExtra overload and requires the list to be an
            // ArrayList.
            intent.putExtra("ugcgallery_selected_photos", (ArrayList) getModel4().getSelectedPhotos());
            intent.putExtra("ugcgallery_exit_index", getModel4().getCurrentIndex());
            intent.putExtra("go_next", true);
            // goBack uses the same code 1101; go_next true here tells the caller to move on.
            activity.setResult(1101, intent);
            activity.finish();
        }

    }

    /**
     * 返回
     */
    public void goBack() {
        // The result is set before finish so the caller receives it.
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "Back", null);
        handleFinishAfterTransition();
        activity.finish();
    }

    /**
     * The back result (the picks, the photo shown), set before the screen finishes, also by a
     * return transition, whose opener reads the exit index on its reenter.
     */
    public void handleFinishAfterTransition() {
        Intent intent = new Intent();
        intent.putExtra("ugcgallery_selected_photos", (ArrayList) getModel4().getSelectedPhotos());
        intent.putExtra("ugcgallery_exit_index", getModel4().getCurrentIndex());
        intent.putExtra("go_next", false);
        activity.setResult(1101, intent);
    }


    /**
     * Position indexes allPhotos; an out-of-range value throws at the get below. The analytics
     * event fires before the max check, so a refused pick is still logged. With max 9 and 9
     * picked, a check only shows the toast.
     */
    public void updateSelection(boolean isChecked, int position) {

        Map<String, String> param = new HashMap<>();
        param.put("index", String.valueOf(position));
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", isChecked ? "Select" : "Deselect", param);

        List<ImageMedia> allPhotos = getModel4().getAllPhotos();
        String path = allPhotos.get(position).path;

        List<ImageMedia> selectedPhotos = getModel4().getSelectedPhotos();

        if(isChecked) {
            if (selectedPhotos.size() >= getModel4().getMaxSelectCount()) {
                getUi3().showToast(activity.getString(R.string.tm_imlab_picker_v2_toast_max_pic_count, getModel4().getMaxSelectCount()));
                return;
            }
        }

        int selectedPosition = -1;
        if (!isChecked) {

            // The lookup is by path rather than by object, since the picks may be deserialized
            // copies.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                if (path.equals(selectedPhotos.get(i).path)) {
                    selectedPosition = i;
                    break;
                }
            }
            if (selectedPosition != -1) {
                selectedPhotos.remove(selectedPosition);
                SelectedPhotoAdapter selectedAdapter = getUi3().getSelectedAdapter();
                selectedAdapter.notifyItemRemoved(selectedPosition);
                // Removal shifts later positions, so the remembered highlight index is dropped.
                lastSelectedIndex = -1;
            }
        } else {
            // New picks go to the end; the strip is told about that last slot and scrolled to it.
            selectedPhotos.add(allPhotos.get(position));
            SelectedPhotoAdapter selectedAdapter = getUi3().getSelectedAdapter();
            selectedAdapter.notifyItemInserted(selectedPhotos.size() - 1);
            getUi3().getSelectedRecycler().scrollToPosition(selectedPhotos.size() - 1);
            lastSelectedIndex = selectedPhotos.size() - 1;
        }

        if (isChecked) {
            getUi3().bounceCheckBox();
        }

        getUi3().showImages(allPhotos, selectedPhotos, getModel4().getCurrentIndex());
    }


    public void locateInAlbum(int position) {
        List<ImageMedia> selectedPhotos = getModel4().getSelectedPhotos();
        if(position < 0 || position >= selectedPhotos.size()) {
            return;
        }

        ImageMedia imageMedia = selectedPhotos.get(position);

        int index = -1;
        List<ImageMedia> imageMediaList = getModel4().getAllPhotos();
        for(int i = 0; i < imageMediaList.size(); i++) {
            // There is no break, so if paths repeat, the last match wins.
            if(TextUtils.equals(imageMediaList.get(i).path, imageMedia.path)) {
                index = i;
            }
        }

        Map<String, String> param = new HashMap<>();
        // The logged index is 1-based: the first thumbnail reports 1.
        param.put("index", String.valueOf(position+1));
        if(index != -1) {
            getUi3().setCurrentPage(index);
            param.put("isCurrentAlbum", String.valueOf(true));
        } else {
            HomeToast.makeTextWithDuration(activity, "图片不在当前相册", 0).show();
            param.put("isCurrentAlbum", String.valueOf(false));
        }
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "SelectBlock", param);
    }

    /**
     * Requires a non-empty allPhotos and an in-range currentIndex. If the photo on screen is the
     * second pick, lastSelectedIndex becomes 1, and item 1 is redrawn and scrolled into view. If
     * it is not picked, the index becomes -1 and the strip does not move.
     */
    public void refreshGallery() {
        List<ImageMedia> allPhotos = getModel4().getAllPhotos();
        List<ImageMedia> selectedPhotos = getModel4().getSelectedPhotos();
        int currentIndex = getModel4().getCurrentIndex();

        getUi3().showImages(allPhotos, selectedPhotos, currentIndex);

        SelectedPhotoAdapter selectedAdapter = getUi3().getSelectedAdapter();
        selectedAdapter.setSelectedPath(allPhotos.get(currentIndex).path);

        if(lastSelectedIndex != -1) {
            getUi3().getSelectedAdapter().notifyItemChanged(lastSelectedIndex);
        }

        lastSelectedIndex = indexOfPath(allPhotos.get(currentIndex).path, selectedPhotos);
        if(lastSelectedIndex != -1) {
            getUi3().getSelectedAdapter().notifyItemChanged(lastSelectedIndex);
            getUi3().getSelectedRecycler().scrollToPosition(lastSelectedIndex);
        }
    }

    /**
     * Linear scan returning the first index whose path equals the given one, or -1 when none does.
     */
    private int indexOfPath(String path, List<ImageMedia> photos) {
        for (int i = 0; i < photos.size(); i++) {
            if (TextUtils.equals(photos.get(i).path, path)) {
                return i;
            }
        }
        return -1;
    }


}
