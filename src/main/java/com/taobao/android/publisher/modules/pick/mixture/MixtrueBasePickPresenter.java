/*
 * Drives a mixed media picker screen. On state restore it asks for permission to write to storage,
 * then loads media; if the user refuses, it shows a toast and leaves. Loading sets the model's
 * MediaDataSource as the UI's pick listener, and once the source reports it has loaded, the first
 * bucket is shown through showBucket. That method is the shared path that sets the folder name,
 * hands the bucket to the UI and hides the folder list. Selection, deselection, folder change,
 * back press and page appearance are each sent to AnalyticsTracker under the activity's first
 * value.
 */
package com.taobao.android.publisher.modules.pick.mixture;

import android.Manifest;
import android.os.Bundle;

import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.modules.pick.PickModel;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;

import java.util.HashMap;
import java.util.Map;

import app.media.AppContextHolder;
import app.media.AnalyticsTracker;

public abstract class MixtrueBasePickPresenter extends BasePresenter<MixtureBasePickUI, PickModel> {

    public MixtrueBasePickPresenter(BaseActivity activity, MixtureBasePickUI ui, PickModel model) {
        super(activity, ui, model);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Media loading waits until permission is granted. If it is denied, the toast is shown and
        // onBackPressed closes the activity and logs a Back event.
        getUi().requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
            @Override
            public void run() {
                loadMedia();
            }
        }, new Runnable() {
            @Override
            public void run() {
                HomeToast.makeText(AppContextHolder.getContext(), activity.getString(R.string.tm_imlab_permission_storage_denied)).show();
                onBackPressed();
            }
        });
    }

    public void loadMedia() {
        initMediaPicker();
        // The picker and its load callback are set up before the UI receives the pick config from
        // the model.
        getUi().onPickConfigChanged(getModel().getPickConfig());
    }

    public void onMediaSelected(Media media, int index) {
        //埋点
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "Select", null);
        getUi().setMediaChecked(media, true);
    }

    public void onMediaPreview(Media media, int index) {

    }

    public void onMediaDeselected(Media media, int index) {
        //埋点
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "Deselect", null);
        getUi().setMediaChecked(media, false);
    }

    public void onBucketSelected(MediaBucket bucket) {
        showBucket(bucket);
        //埋点
        Map<String, String> map = new HashMap<>();
        // The bucket's display name goes into the event as its one extra parameter.
        map.put("floder_name", bucket.displayName);
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "Folder", map);
    }

    public void initMediaPicker() {
        final com.taobao.android.mediapick.MediaDataSource mediaPicker = getModel().getMediaList();
        getUi().setPickListener(mediaPicker);
        mediaPicker.setCallback(new com.taobao.android.mediapick.MediaDataSource.Callback() {
            @Override
            public void onLoaded() {
                // If the list is null or empty, no bucket is shown and the bucket tags are not
                // updated.
                if (mediaPicker.getMediaList() != null && !mediaPicker.getMediaList().isEmpty()) {
                    // The first entry is taken as the default bucket, so the data source's list is
                    // treated as holding MediaBucket items.
                    MediaBucket bucket = (MediaBucket) mediaPicker.getMediaList().get(0);
                    showBucket(bucket);
                    getUi().updateBucketTags();
                }
            }
        });

    }

    private void showBucket(MediaBucket bucket) {
        getUi().setDirName(bucket.displayName);
        getUi().setBucket(bucket);
        getUi().hideFolderList();
    }

    public void setLoading(boolean isLoading) {
        // The flag toggles the folder list: while loading it is hidden, and afterwards it is shown
        // again.
        if (isLoading) {
            getUi().hideFolderList();
        } else {
            getUi().showFolderList();
        }
    }

    @Override
    public void onResume2() {
        super.onResume2();
        AnalyticsTracker.trackPageAppear(activity, activity.getFirstValue(),
                activity.getSecondValue());
    }

    public void onBackPressed() {
        // The activity is closed before the Back event is tracked, so the event is sent even as
        // the screen goes away.
        getUi().closeActivity();
        //埋点
        AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "Back", null);
    }
}
