/*
 * Drives an image-picking screen: it reacts to taps in the media grid, keeps the UI's
 * selected-media list and counter in step, and ends the screen by returning image paths to the
 * caller or by moving on to a post page. Taps branch into the camera flow, the preview gallery, a
 * crop screen or a direct finish, and each of those comes back through handleActivityResult by
 * request code (1 for the camera, 1201 for the gallery, 1202 for cropping). The selection list is
 * owned by the UI and changed in place here, while the main-thread handler, the captured listener
 * list, the last photo path and the lazily created cropper are shared between the callbacks.
 * Listeners are only notified if loadLocalMedia ran first, and the cropper exists only after
 * camera permission was granted. Every method first checks the static $ipChange hook and, when it
 * is set, passes its receiver and arguments to ipc$dispatch instead of running its own body.
 */
package com.taobao.android.publisher.modules.pick.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.LocalMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.VideoMedia;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.common.PublishStateCache;
import com.taobao.android.publisher.modules.pick.PickListenerHub;
import com.taobao.android.publisher.modules.pick.PickMediaHelper;
import com.taobao.android.publisher.modules.pick.PickPresenter;
import com.taobao.android.publisher.modules.pick.PickModel;
import com.taobao.android.publisher.modules.pick.PickUI;
import com.taobao.android.publisher.modules.pick.datasource.CameraMedia;
import com.taobao.android.publisher.modules.preview.UGCGalleryActivity;
import com.taobao.android.publisher.modules.preview.crop.UGCPhotoCropActivity;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.media.AnalyticsTracker;
import app.media.CameraClient;
import app.media.ImageFileUtils;

public class ImagePickPresenter extends PickPresenter implements ImagePickModel.MediaTagProvider {
    /**
     * Static hook checked at the top of every method; while it is null or not an IpChange each
     * method runs its own body, otherwise the call and its arguments go to ipc$dispatch together
     * with a descriptor string.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Request code for the photo-taking page; handleActivityResult matches it against the camera
     * result.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final int REQUEST_CODE_IMAGE_EDIT = 181;

    /**
     * Bound to the main looper so that work started from the scan callback, the permission request
     * and the delayed selection restore all runs on the UI thread.
     */
    private Handler mainHandler;
    /**
     * Created only in initCropper after camera permission is granted, handed to the model through
     * getTag, and released in onDestroy; it stays null when the camera tile is hidden or
     * permission is refused.
     */
    private CameraClient cropper;

    /**
     * Snapshot of the hub's live listeners taken in loadLocalMedia; it stays null until then, so
     * results returned earlier notify nobody.
     */
    private List<PickListenerHub.PickListener> pickListeners;
    /**
     * Path of the last captured photo; startTakePhoto resets it to null so the capture result
     * reads it from the returned intent.
     */
    private String takePhotoPath;



    /**
     * Both accessors route through the typed getters below, so the base class sees the same UI and
     * model objects that this presenter casts to its image-specific types.
     */
    @Override
    public PickUI getUi() {
        IpChange ipChange$ = $ipChange;
        return (ipChange$ == null || !(ipChange$ instanceof IpChange)) ? getPickUI() : (PickUI) ipChange$.ipc$dispatch("a.()Lcom/taobao/android/publisher/base/BaseUI;", new Object[]{this});
    }

    @Override
    public PickModel getModel() {
        IpChange ipChange$ = $ipChange;
        return (ipChange$ == null || !(ipChange$ instanceof IpChange)) ? getPickModel() : (PickModel) ipChange$.ipc$dispatch("b.()Lcom/taobao/android/publisher/base/BaseModel;", new Object[]{this});
    }

    public ImagePickPresenter(BaseActivity activity, ImagePickUI pickUI, ImagePickModel pickModel) {
        super(activity, pickUI, pickModel);

        this.mainHandler = new Handler(Looper.getMainLooper());


    }

    // MARK: - Lifecycle
    /**
     * 恢复状态
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {

        // After the base class restores its state, the selection list may already hold entries, so
        // the counter is refreshed from its size right away.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            super.restoreState(savedInstanceState);
            getPickUI().updateSelectedCount(getPickUI().getSelectedMedia().size());
        } else {
            ipChange$.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        }
    }

    /**
     * 收拾好状态后，开始正常的加载数据流程
     */
    @Override
    public void loadLocalMedia() {
        // Listeners are captured before the camera check so that result notification works even
        // when no camera tile is shown. Without a camera tile the method returns before
        // registering itself as tag provider, so the model never receives a cropper. The
        // permission request is posted to the main handler instead of being made inline; the grant
        // callback creates the cropper, and a refusal passes null so nothing happens.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            super.loadLocalMedia();
            pickListeners = PickListenerHub.getInstance().getAliveListeners();
            if (!getPickModel().getPickConfig().showCamera) {
                return;
            }
            getPickModel().setMediaTagProvider(this);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
                        getPickUI().requestPermission(Manifest.permission.CAMERA, new Runnable() {
                            @Override
                            public void run() {
                                IpChange ipChange$ = $ipChange;
                                if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
                                    callInitCropper(ImagePickPresenter.this);
                                } else {
                                    ipChange$.ipc$dispatch("run.()V", new Object[]{this});
                                }
                            }
                        }, null);
                    } else {
                        ipChange$.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange$.ipc$dispatch("g.()V", new Object[]{this});
        }
    }

    /**
     * Next按钮点击处理
     */
    public void onNextClicked() {
        // Does nothing when the selection is empty. A non-zero pickBizType returns the selection
        // straight to the caller; only type 0 converts each ImageMedia into a UgcPic (non-image
        // entries are dropped), stores the list on the model's post, opens the next page with the
        // activity extras plus from=from_pick, and records a Next button event.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            List<Media> selected = getPickUI().getSelectedMedia();
            if (selected != null && selected.size() > 0) {
                if (getPickModel().getPickConfig().pickBizType != 0) {
                    finishWithSelected();
                    return;
                }
                
                ArrayList<UgcPic> picPaths = new ArrayList<>();
                for (Media media : selected) {
                    if (media instanceof ImageMedia) {
                        picPaths.add(PickMediaHelper.toUgcPic((ImageMedia) media));
                    }
                }
                
                getPickModel().getUgcPost().setPicList(picPaths);
                Bundle bundle = activity.buildExtras();
                bundle.putString("from", "from_pick");
                Nav.from(activity).withExtras(bundle).toUri("http://m.shop.example/ihome/flipped_postdescription.html");
                AnalyticsTracker.commitControlEvent(activity.getFirstValue(), "Button", "Next", null);
            }
        } else {
            ipChange$.ipc$dispatch("j.()V", new Object[]{this});
        }
    }

    /**
     * The base class changes the selection first, so the count read afterwards already includes
     * the new item.
     */
    @Override
    public void onMediaSelected(Media media, int position) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            super.onMediaSelected(media, position);
            getPickUI().updateSelectedCount(getPickUI().getSelectedMedia().size());
        } else {
            ipChange$.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(position)});
        }
    }

    /**
     * Same order as selection: base update first, then the counter reads the reduced list size.
     */
    @Override
    public void onMediaDeselected(Media media, int position) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            super.onMediaDeselected(media, position);
            getPickUI().updateSelectedCount(getPickUI().getSelectedMedia().size());
        } else {
            ipChange$.ipc$dispatch("b.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(position)});
        }
    }

    /**
     * 处理媒体项点击事件
     */
    @Override
    public void onMediaClick(Media media, int position) {
        // The camera tile opens the camera and anything that is not an ImageMedia is ignored. With
        // pickMode 0 the tap opens the gallery; when the camera tile occupies grid slot 0 the
        // position is shifted down by one so it indexes getAllMedia, which skips that tile:
        // tapping grid position 5 opens gallery index 4. Other pick modes go to the single-image
        // handling.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            super.onMediaClick(media, position);
            if (media instanceof CameraMedia) {
                openCamera();
                return;
            }

            if (!(media instanceof ImageMedia)) {
                return;
            }

            if (getPickModel().getPickConfig().pickMode == 0) {
                int adjustedPosition = getPickModel().getPickConfig().showCamera ? position - 1 : position;
                openGallery(adjustedPosition);
                return;
            }

            handleImageClick((ImageMedia) media);
        } else {
            ipChange$.ipc$dispatch("c.(Lcom/taobao/android/mediapick/media/Media;I)V", new Object[]{this, media, new Integer(position)});
        }
    }

    /**
     * 处理单选模式下的图片点击
     */
    private void handleImageClick(ImageMedia imageMedia) {
        // Order matters here: pickBizType 1 always crops with the default shape, even if a crop
        // size is configured; otherwise a non-empty cropSize crops to that size; only when neither
        // applies is the tapped image returned alone as the result.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            String imagePath = imageMedia.path;
            if (getPickModel().getPickConfig().pickBizType == 1) {
                startCrop(imagePath);
                return;
            }
            
            if (!TextUtils.isEmpty(getPickModel().getPickConfig().cropSize)) {
                String cropSize = getPickModel().getPickConfig().cropSize;
                String shape = getPickModel().getPickConfig().cropShape;
                startCropWithSize(imagePath, cropSize, shape);
                return;
            }
            
            List<Media> medias = new ArrayList<>();
            medias.add(imageMedia);
            finishWithMedia(medias);
        } else {
            ipChange$.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/ImageMedia;)V", new Object[]{this, imageMedia});
        }
    }

    /**
     * 结束选择并返回结果
     */
    private void finishWithSelected() {
        // Returns the UI's current selection as the result; an empty selection leaves the screen
        // open because finishWithMedia does nothing then.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            finishWithMedia(getPickUI().getSelectedMedia());
        } else {
            ipChange$.ipc$dispatch("n.()V", new Object[]{this});
        }
    }

    @Override
    public void loadBuckets() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            super.loadBuckets();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
                        restoreSelection();
                    } else {
                        ipChange$.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            }, 300);
        } else {
            ipChange$.ipc$dispatch("h.()V", new Object[]{this});
        }
    }

    // MARK: - Public Methods
    /**
     * 恢复选择状态
     */
    public void restoreSelection() {
        // Called 300 ms after buckets load. For every path the model remembers, all media (camera
        // tile excluded) are scanned with an exact string match, so one path can match several
        // items; setMediaSelected then skips any whose path is already selected, which makes
        // repeats harmless. Any exception, including one from the camera-tile sublist, is
        // swallowed and leaves the selection as it was.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            try {
                List<String> selectedPaths = getPickModel().getSelectedImagePaths();
                List<Media> allMedia = getAllMedia();
                List<Media> mediaToSelect = new ArrayList<>();

                if (selectedPaths != null && allMedia != null) {
                    for (String path : selectedPaths) {
                        for (Object mediaObj : allMedia) {
                            Media media = (Media) mediaObj;
                            if (media instanceof LocalMedia) {
                                LocalMedia localMedia = (LocalMedia) media;
                                if (path != null && path.equals(localMedia.path)) {
                                    mediaToSelect.add(media);
                                }
                            }
                        }
                    }

                    for (Media media : mediaToSelect) {
                        setMediaSelected(media, true);
                    }

                    getPickUI().updateSelectedCount(getPickUI().getSelectedMedia().size());
                }
            } catch (Exception e) {
                // Ignore crashes
            }
        } else {
            ipChange$.ipc$dispatch("k.()V", new Object[]{this});
        }
    }

    /**
     * 设置媒体选择状态
     */
    public void setMediaSelected(Media media, boolean selected) {
        // Null and video items are ignored, and every other item is treated as an ImageMedia. The
        // requested state is compared with the current one using a case-insensitive path match, so
        // selecting an already selected path or deselecting an absent one changes nothing. The
        // item actually added or removed is the first grid entry whose path matches, not
        // necessarily the object passed in. The UI's clearSelection is called afterwards so the
        // grid reflects the changed list.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            if (media == null || media instanceof VideoMedia) {
                return;
            }

            ImageMedia imageMedia = (ImageMedia) media;
            String path = imageMedia.path;
            List<Media> selectedMedia = getPickUI().getSelectedMedia();

            boolean isAlreadySelected = false;
            for (Media selectedMediaObj : selectedMedia) {
                if (path.equalsIgnoreCase(((ImageMedia) selectedMediaObj).path)) {
                    isAlreadySelected = true;
                    break;
                }
            }

            if (selected == isAlreadySelected) {
                return;
            }

            Media medi = findMediaByPath(path);
            if (medi == null) {
                return;
            }

            if (selected) {
                selectedMedia.add(medi);
            } else {
                selectedMedia.remove(medi);
            }

            getPickUI().clearSelection();
        } else {
            ipChange$.ipc$dispatch("a.(Lcom/taobao/android/mediapick/media/Media;Z)V", new Object[]{this, media, new Boolean(selected)});
        }
    }

    /**
     * 根据路径查找媒体
     */
    private Media findMediaByPath(String path) {
        // Linear search that skips videos, casts the rest to ImageMedia and compares paths
        // ignoring case, so "A.JPG" finds "a.jpg"; returns null when no media list exists or
        // nothing matches.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            List<Media> allMedia = getAllMedia();
            if (allMedia == null) {
                return null;
            }

            for (Media media : allMedia) {
                if (media instanceof VideoMedia) {
                    continue;
                }

                ImageMedia imageMedia = (ImageMedia) media;
                if (path.equalsIgnoreCase(imageMedia.path)) {
                    return media;
                }
            }

            return null;
        } else {
            return (Media) ipChange$.ipc$dispatch("a.(Ljava/lang/String;)Lcom/taobao/android/mediapick/media/Media;", new Object[]{this, path});
        }
    }

    /**
     * 以媒体列表结束
     */
    private void finishWithMedia(List<Media> mediaList) {
        // A null or empty list returns without setting a result or closing the screen; otherwise
        // each entry is read as an ImageMedia and its path collected in list order.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            if (mediaList != null && mediaList.size() > 0) {
                ArrayList<String> paths = new ArrayList<>();
                for (Media media : mediaList) {
                    paths.add(((ImageMedia) media).path);
                }
                finishWithPaths(paths);
            }
        } else {
            ipChange$.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, mediaList});
        }
    }

    /**
     * 以路径列表结束
     */
    private void finishWithPaths(ArrayList<String> paths) {
        // The result key depends on pickBizType: 4 uses MEDIA_RESULT_LIST, every other type uses
        // photos. The result is set before the screen is finished, and listeners get the same path
        // list last.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            Intent intent = new Intent();
            if (getPickModel().getPickConfig().pickBizType == 4) {
                intent.putStringArrayListExtra("MEDIA_RESULT_LIST", paths);
            } else {
                intent.putStringArrayListExtra("photos", paths);
            }
            activity.setResult(Activity.RESULT_OK, intent);

            getPickUI().finishActivity();
            notifyListeners(paths);
        } else {
            ipChange$.ipc$dispatch("a.(Ljava/util/ArrayList;)V", new Object[]{this, paths});
        }
    }

    /**
     * 开始图片裁剪
     */
    private void startCrop(String imagePath) {
        // Starts the crop screen with crop shape 0 and no width or height extras, under request
        // code 1202, whose result handleActivityResult turns into the picker's result.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            Intent intent = new Intent(activity, UGCPhotoCropActivity.class);
            intent.putExtra("ugc_pic", imagePath);
            intent.putExtra("ugc_pic_crop_shape", 0);
            activity.startActivityForResult(intent, 1202);
        } else {
            ipChange$.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, imagePath});
        }
    }

    /**
     * 使用指定尺寸进行裁剪
     */
    private void startCropWithSize(String imagePath, String cropSize, String cropShape) {
        // cropSize is read as "width,height": "300,200" gives width 300 and height 200. A shape of
        // "oval" maps to 0 and any other value, null included, maps to 1. A non-numeric value or a
        // missing second number throws, and the catch-all then leaves the tap with no visible
        // effect.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            try {
                String[] array = cropSize.split(",");
                int width = Integer.parseInt(array[0]);
                int height = Integer.parseInt(array[1]);

                Intent intent = new Intent(activity, UGCPhotoCropActivity.class);
                intent.putExtra("ugc_pic", imagePath);
                int shape = TextUtils.equals(cropShape, "oval") ?
                        0 : 1;
                intent.putExtra("ugc_pic_crop_shape", shape);
                intent.putExtra("ugc_pic_crop_width", width);
                intent.putExtra("ugc_pic_crop_height", height);
                activity.startActivityForResult(intent, 1202);
            } catch (Throwable e) {
                // Ignore crashes
            }
        } else {
            ipChange$.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, imagePath, cropSize, cropShape});
        }
    }

    /**
     * 打开图片预览画廊
     */
    private void openGallery(int index) {
        // The full media list goes through the shared PublishStateCache rather than the intent,
        // while the current selection, start index and maximum count travel as extras. Nothing
        // opens when there is no media, and the result comes back under request code 1201.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            List<Media> allMedia = getAllMedia();
            if (allMedia != null && allMedia.size() > 0) {
                PublishStateCache.getInstance().put("ugcgallery_total_photos", allMedia);

                Intent intent = new Intent(activity, UGCGalleryActivity.class);
                intent.putExtra("ugcgallery_selected_photos", (Serializable) getPickUI().getSelectedMedia());
                intent.putExtra("ugcgallery_current_index", index);
                intent.putExtra("ugcgallery_max_select_count", getPickModel().getPickConfig().maxPickCount);

                activity.startActivityForResult(intent, 1201);
            }
        } else {
            ipChange$.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(index)});
        }
    }

    /**
     * 通知监听器路径变化
     */
    private void notifyListeners(List<String> paths) {
        // Calls every captured listener in list order with the same path list; a null or empty
        // listener list is skipped.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            if (pickListeners != null && pickListeners.size() > 0) {
                for (PickListenerHub.PickListener listener : pickListeners) {
                    listener.onPathsChanged(paths);
                }
            }
        } else {
            ipChange$.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, paths});
        }
    }

    // MARK: - ActivityResult
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1202 with RESULT_OK and data returns the cropped photoPath both as a single
        // extra and as a one-item photos list, then finishes and notifies listeners. Request 1201
        // replaces the whole selection with the list the gallery returns and refreshes counter,
        // grid and bucket counts, and continues as if Next was tapped when go_next is true. For
        // request 1, the path comes from the intent only when none is stored yet; the file is then
        // given to the media scanner so it can be found and added to the grid.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            super.handleActivityResult(requestCode, resultCode, data);

            if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String photoPath = data.getStringExtra("photoPath");
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(photoPath);

                    Intent selectedIntent = new Intent();
                    selectedIntent.putExtra("photoPath", photoPath);
                    selectedIntent.putStringArrayListExtra("photos", photos);
                    activity.setResult(Activity.RESULT_OK, selectedIntent);

                    getPickUI().finishActivity();
                    notifyListeners(photos);
                }
            } else if (requestCode == 1201 && data != null) {
                // A missing list means the gallery gave no selection back, so the current
                // selection is kept unchanged.
                ArrayList<Media> mediaList = (ArrayList<Media>) data.getSerializableExtra("ugcgallery_selected_photos");

                if (mediaList == null) {
                    return;
                }

                getPickUI().getSelectedMedia().clear();
                getPickUI().getSelectedMedia().addAll(mediaList);

                getPickUI().updateSelectedCount(getPickUI().getSelectedMedia().size());
                getPickUI().clearSelection();
                getPickUI().refreshBucketCounts();

                boolean isNext = data.getBooleanExtra("go_next", false);
                if (isNext) {
                    onNextClicked();
                }
            } else if (REQUEST_IMAGE_CAPTURE == requestCode && data != null) {
                if (TextUtils.isEmpty(takePhotoPath)) {
                    takePhotoPath = data.getStringExtra("mTakePhotoPath");
                }
                MediaScannerConnection.scanFile(activity, new String[]{takePhotoPath}, new String[]{"image/jpg"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                IpChange ipChange$ = $ipChange;
                                if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
                                    onImageScanned(ImagePickPresenter.this, path);
                                } else {
                                    ipChange$.ipc$dispatch("onScanCompleted.(Ljava/lang/String;Landroid/net/Uri;)V", new Object[]{this, path, uri});
                                }
                            }
                        });
            }
        } else {
            ipChange$.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        }
    }

    /**
     * Looks up the freshly scanned file as local media and stops if it cannot be found. The UI
     * work is posted to the main handler. With pickMode 0 the photo is appended to the selection;
     * otherwise it is treated as a click at grid position 1, the first slot after the camera tile.
     * Buckets are then reloaded, which also schedules restoreSelection, and the counter is
     * refreshed.
     */
    private void addScannedImage(String imagePath) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            final Media media = PickMediaHelper.findLocalMedia(activity, imagePath);

            if (media == null) {
                return;
            }

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
                        if (getPickModel().getPickConfig().pickMode == 0) {
                            getPickUI().getSelectedMedia().add(media);
                        } else {
                            onMediaClick(media, 1);
                        }

                        loadBuckets();
                        getPickUI().updateSelectedCount(getPickUI().getSelectedMedia().size());
                    } else {
                        ipChange$.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange$.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, imagePath});
        }
    }



    /**
     * Casts the base class UI to the image-specific type; this holds only because the constructor
     * takes an ImagePickUI.
     */
    public ImagePickUI getPickUI() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            return (ImagePickUI) super.getUi();
        } else {
            return (ImagePickUI) ipChange$.ipc$dispatch("l.()Lcom/taobao/android/publisher/modules/pick/image/ImagePickUI;", new Object[]{this});
        }
    }

    /**
     * Casts the base class model to the image-specific type, relying on the constructor having
     * received an ImagePickModel.
     */
    public ImagePickModel getPickModel() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            return (ImagePickModel) super.getModel();
        } else {
            return (ImagePickModel) ipChange$.ipc$dispatch("m.()Lcom/taobao/android/publisher/modules/pick/image/ImagePickModel;", new Object[]{this});
        }
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // With pickMode 0 the camera is blocked once the selection reaches maxPickCount: with a
        // maximum of 9 and 9 selected, a toast showing 9 appears and no permission is requested.
        // Otherwise the camera permission is requested, a grant starts the photo page, and a
        // refusal shows the camera-denied toast.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            int selectedCount = getPickUI().getSelectedMedia().size();
            if (selectedCount >= getPickModel().getPickConfig().maxPickCount &&
                    getPickModel().getPickConfig().pickMode == 0) {
                getPickUI().showToast(activity.getString(R.string.tm_imlab_picker_v2_toast_max_pic_count, getPickModel().getPickConfig().maxPickCount));
                return;
            }

            getPickUI().requestPermission(Manifest.permission.CAMERA, new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
                        callStartTakePhoto(ImagePickPresenter.this);
                    } else {
                        ipChange$.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            }, new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
                        HomeToast.makeText(getActivityRef(ImagePickPresenter.this),
                                getActivityHolder(ImagePickPresenter.this).getString(R.string.tm_imlab_permission_camera_denied)).show();
                    } else {
                        ipChange$.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });

        } else {
            ipChange$.ipc$dispatch("o.()V", new Object[]{this});
        }
    }

    /**
     * 开始拍照
     */
    private void startTakePhoto() {
        // The empty check only tests whether a dated JPG path can be created and shows a
        // no-storage toast when it cannot; that path is not kept. The stored path is cleared
        // before navigating for result so a stale value from an earlier capture is not reused.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            if (TextUtils.isEmpty(ImageFileUtils.createDatedJpgPath((Context) activity))) {
                HomeToast.makeText(activity, "没有可用的存储设备").show();
                return;
            }

            takePhotoPath = null;
            Nav.from(activity).forResult(REQUEST_IMAGE_CAPTURE).toUri("http://m.shop.example/ihome/flipped_photo_record.html");
        } else {
            ipChange$.ipc$dispatch("p.()V", new Object[]{this});
        }
    }

    /**
     * 获取所有媒体（排除相机项）
     */
    private List<Media> getAllMedia() {
        // When the camera tile is shown, slot 0 of the UI list is dropped through subList, which
        // returns a view over the same list, so later changes to the UI list show up in it.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            if (getPickModel().getPickConfig().showCamera) {
                return getPickUI().getAllMedia().subList(1, getPickUI().getAllMedia().size());
            } else {
                return getPickUI().getAllMedia();
            }
        } else {
            return (List) ipChange$.ipc$dispatch("q.()Ljava/util/List;", new Object[]{this});
        }
    }

    /**
     * 初始化裁剪客户端
     */
    private void initCropper() {
        // The client is built with a 400 by 400 point, and its scaler returns the original size
        // for any factor, so zooming never changes sizes.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            cropper = new CameraClient(new Point(400, 400));
            cropper.setZoomCalculator(new CameraClient.SizeScaler() {
                @Override
                public int scale(int originalSize, float factor) {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
                        return originalSize;
                    } else {
                        return ((Number) ipChange$.ipc$dispatch("a.(IF)I", new Object[]{this, new Integer(originalSize), new Float(factor)})).intValue();
                    }
                }
            });
        } else {
            ipChange$.ipc$dispatch("r.()V", new Object[]{this});
        }
    }

    /**
     * 获取裁剪器实例
     */
    @Override
    public CameraClient getTag() {
        // Serves the model as tag provider; returns null until camera permission has been granted
        // and initCropper has run.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            return cropper;
        } else {
            return (CameraClient) ipChange$.ipc$dispatch("d.()Ltb/cwd;", new Object[]{this});
        }
    }

    // MARK: - Lifecycle
    @Override
    public void onStart2() {
        // Adds nothing to the base behaviour; the override exists so the call also passes the
        // $ipChange check.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            super.onStart2();
        } else {
            ipChange$.ipc$dispatch("c.()V", new Object[]{this});
        }
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then the cropper is released only if it was ever created.
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            super.onDestroy();
            if (cropper != null) {
                cropper.release();
            }
        } else {
            ipChange$.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    /**
     * Static bridges like this one let the anonymous Runnables and callbacks reach private methods
     * and the activity field through an explicit presenter argument.
     */
    public static void callInitCropper(ImagePickPresenter imagePickPresenter) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            imagePickPresenter.initCropper();
        } else {
            ipChange$.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/image/ImagePickPresenter;)V", new Object[]{imagePickPresenter});
        }
    }

    public static void onImageScanned(ImagePickPresenter imagePickPresenter, String scannedPath) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            imagePickPresenter.addScannedImage(scannedPath);
        } else {
            ipChange$.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/pick/image/ImagePickPresenter;Ljava/lang/String;)V", new Object[]{imagePickPresenter, scannedPath});
        }
    }

    public static void callStartTakePhoto(ImagePickPresenter imagePickPresenter) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ == null || !(ipChange$ instanceof IpChange)) {
            imagePickPresenter.startTakePhoto();
        } else {
            ipChange$.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/pick/image/ImagePickPresenter;)V", new Object[]{imagePickPresenter});
        }
    }

    /**
     * Returns the same activity field as getActivityHolder; the denied-permission toast uses one
     * for the context and the other for reading the string.
     */
    public static BaseActivity getActivityRef(ImagePickPresenter imagePickPresenter) {
        IpChange ipChange$ = $ipChange;
        return (ipChange$ == null || !(ipChange$ instanceof IpChange)) ? imagePickPresenter.activity : (BaseActivity) ipChange$.ipc$dispatch("c.(Lcom/taobao/android/publisher/modules/pick/image/ImagePickPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;", new Object[]{imagePickPresenter});
    }

    public static BaseActivity getActivityHolder(ImagePickPresenter imagePickPresenter) {
        IpChange ipChange$ = $ipChange;
        return (ipChange$ == null || !(ipChange$ instanceof IpChange)) ? imagePickPresenter.activity : (BaseActivity) ipChange$.ipc$dispatch("d.(Lcom/taobao/android/publisher/modules/pick/image/ImagePickPresenter;)Lcom/taobao/android/publisher/base/BaseActivity;", new Object[]{imagePickPresenter});
    }
}
