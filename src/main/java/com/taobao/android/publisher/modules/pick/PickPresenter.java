/*
 * Drives a media picker screen. restoreState asks the UI for write-storage permission. Its first
 * Runnable loads the media buckets and gives the UI the model's config, and its second shows a
 * denial toast and leaves through onBackClicked. Loading sets a callback on the model's media
 * source; once it reports loaded, the first bucket is shown and bucket counts are refreshed, and a
 * later bucket choice takes the same refreshBucketView path. Select, deselect, folder and back
 * actions, plus page appearance, go to AnalyticsTracker under the activity's getFirstValue().
 * Every method first checks the static $ipChange hook and, when it is set, forwards the call to
 * ipc$dispatch instead of running its own body.
 */
package com.taobao.android.publisher.modules.pick;

import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.MediaDataSource;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;

import java.util.HashMap;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.AppContextHolder;

public abstract class PickPresenter extends BasePresenter<PickUI, PickModel> {
    public static transient volatile IpChange $ipChange;

    /**
     * Static accessor used by the denial Runnable in restoreState to reach this presenter's
     * activity.
     */
    public static BaseActivity accessActivity(PickPresenter pickPresenter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return pickPresenter.activity;
        }
        return (BaseActivity) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/PickPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;", new Object[]{pickPresenter});
    }

    /**
     * Static accessor that lets the anonymous callback in loadBuckets call the private
     * refreshBucketView.
     */
    public static void accessRefreshBucketView(PickPresenter pickPresenter, MediaBucket mediaBucket) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            pickPresenter.refreshBucketView(mediaBucket);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/PickPresenter;Lcom/taobao/android/mediapick/media/MediaBucket;)V", new Object[]{pickPresenter, mediaBucket});
        }
    }

    /**
     * Static accessor used by onLoaded, which casts the returned BaseUI to PickUI to refresh
     * bucket counts.
     */
    public static BaseUI accessUi(PickPresenter pickPresenter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return pickPresenter.getUi();
        }
        return (BaseUI) ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/pick/PickPresenter;)Lcom/taobao/android/publisher/base/BaseUI;", new Object[]{pickPresenter});
    }

    public PickPresenter(BaseActivity baseActivity, PickUI pickUI, PickModel pickModel) {
        super(baseActivity, pickUI, pickModel);
    }

    @Override
    public void onResume2() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume2();
            // Runs after the base resume handling and reports the page appearance with the
            // activity's first and second values.
            AnalyticsTracker.trackPageAppear(this.activity, this.activity.getFirstValue(), this.activity.getSecondValue());
            return;
        }
        ipChange.ipc$dispatch("x_.()V", new Object[]{this});
    }

    @Override
    public void restoreState(Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.restoreState(bundle);
            // The superclass state is restored first; only then is storage permission requested,
            // so media loading depends on the first Runnable running.
            getUi().requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        PickPresenter.this.loadLocalMedia();
                    } else {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            }, new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        HomeToast.makeText(AppContextHolder.getContext(), PickPresenter.accessActivity(PickPresenter.this).getString(R.string.tm_imlab_permission_storage_denied)).show();
                        // Backing out here also logs a "Back" control event, because onBackClicked
                        // both finishes the activity and records that event.
                        PickPresenter.this.onBackClicked();
                        return;
                    }
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                }
            });
        } else {
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        }
    }

    public void loadLocalMedia() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Bucket loading is started before the UI receives the PickConfig that the model read
            // from the launching intent.
            loadBuckets();
            getUi().setPickConfig(getModel().getPickConfig());
            return;
        }
        ipChange.ipc$dispatch("g.()V", new Object[]{this});
    }

    public void onMediaSelected(Media media, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The media and its index are not used locally; only a "Select" control event is
            // recorded.
            AnalyticsTracker.commitControlEvent(this.activity.getFirstValue(), "Button", "Select", null);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(i)});
        }
    }

    public void onMediaDeselected(Media media, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Mirrors onMediaSelected and records a "Deselect" control event, ignoring the media
            // and index.
            AnalyticsTracker.commitControlEvent(this.activity.getFirstValue(), "Button", "Deselect", null);
        } else {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(i)});
        }
    }

    public void onBucketSelected(MediaBucket mediaBucket) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The bucket's displayName is read both here and in refreshBucketView, so mediaBucket
            // must not be null.
            refreshBucketView(mediaBucket);
            Map<String, String> hashMap = new HashMap<>();
            // The analytics key is sent exactly as spelled here.
            hashMap.put("floder_name", mediaBucket.displayName);
            AnalyticsTracker.commitControlEvent(this.activity.getFirstValue(), "Button", "Folder", hashMap);
            return;
        }
        ipChange.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/MediaBucket;)V", new Object[]{this, mediaBucket});
    }

    public void loadBuckets() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            final MediaDataSource mediaList = getModel().getMediaList();
            // The UI is attached to the same data source before this presenter installs its own
            // load callback.
            getUi().addFolderCallback(mediaList);
            mediaList.setCallback(new MediaDataSource.Callback() {
                public static transient volatile IpChange $ipChange;

                // Shows the first bucket once the buckets are loaded.
                @Override
                public void onLoaded() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A null or empty bucket list leaves the view unchanged and skips the
                        // count refresh.
                        if (mediaList.getMediaList() != null && !mediaList.getMediaList().isEmpty()) {
                            // Entries are cast to MediaBucket, and index 0 becomes the bucket
                            // shown first; with buckets [A, B], A's name becomes the directory
                            // title and A's media is bound.
                            MediaBucket mediaBucket = (MediaBucket) mediaList.getMediaList().get(0);
                            PickPresenter.accessRefreshBucketView(PickPresenter.this, mediaBucket);
                            ((PickUI) PickPresenter.accessUi(PickPresenter.this)).refreshBucketCounts();
                        }
                        return;
                    }
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                }
            });
            return;
        }
        ipChange.ipc$dispatch("h.()V", new Object[]{this});
    }

    /**
     * Shared by onBucketSelected and the load callback; it sets the directory title, binds that
     * bucket's media source from the model to the UI, then hides the folder list.
     */
    private void refreshBucketView(MediaBucket mediaBucket) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            getUi().setDirName(mediaBucket.displayName);
            getUi().addMediaCallback(getModel().getBucketMediaList(mediaBucket));
            getUi().hideFolderList();
            return;
        }
        ipChange.ipc$dispatch("b.(Lcom/taobao/android/mediapick/media/MediaBucket;)V", new Object[]{this, mediaBucket});
    }

    public void setProgressVisible(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the folder list is toggled: true hides it and false shows it.
            if (z) {
                getUi().hideFolderList();
            } else {
                getUi().showFolderList();
            }
        } else {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(z)});
        }
    }

    public void onBackClicked() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The activity is finished before the "Back" event is recorded.
            getUi().finishActivity();
            AnalyticsTracker.commitControlEvent(this.activity.getFirstValue(), "Button", "Back", null);
            return;
        }
        ipChange.ipc$dispatch("i.()V", new Object[]{this});
    }

    public static Object ipc$super(PickPresenter pickPresenter, String str, Object... objArr) throws InstantReloadException {
        int hashCode = str.hashCode();
        // Hash -770324498 routes to superOnResume2 and 1265012588 routes to superRestoreState with
        // objArr[0] as the Bundle; any other name throws InstantReloadException.
        if (hashCode != -770324498) {
            if (hashCode != 1265012588) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "com/taobao/android/publisher/modules/pick/PickPresenter"));
            }
            pickPresenter.superRestoreState((Bundle) objArr[0]);
            return null;
        }
        pickPresenter.superOnResume2();
        return null;
    }

    public void onMediaClick(Media media, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(i)});
        }
    }

    /**
     * These private wrappers let the static ipc$super reach the superclass implementations, which
     * the super keyword can only invoke from an instance method of this class.
     */
    private void superRestoreState(Bundle bundle) {
        super.restoreState(bundle);
    }

    private void superOnResume2() {
        super.onResume2();
    }
}
