/*
 * Presenter for a photo picker screen: it reads the launch intent into the post being built,
 * checks the device blacklist and storage and camera permissions, and takes folder data from the
 * model through the PhotoLoadListener callbacks. The current selection lives in picList and
 * currentPic and is pushed to the view through getPublisher() after every change. Results from the
 * gallery preview (1201), photo edit (181), record screen (1) and avatar crop (1202) come back
 * through onActivityResult and update that selection. The picker finishes by setting an activity
 * result of photo paths and notifying the PickListenerManager listeners, or by offering to save a
 * draft. Most selection helpers quietly return null, -1 or nothing until a loader callback has
 * filled folders, so loadPhotos must run before selection works.
 */
package com.taobao.android.publisher.modules.pick;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.FamilyInfo;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.common.DynamicString;
import com.taobao.android.publisher.common.ObjectCache;
import com.taobao.android.publisher.common.PublishStateCache;
import com.taobao.android.publisher.common.widget.CommonDialog;
import com.taobao.android.publisher.modules.onlinepreview.OnlinePreviewActivity;
import com.taobao.android.publisher.modules.preview.GalleryKeys;
import com.taobao.android.publisher.modules.preview.UGCGalleryActivity;
import com.taobao.android.publisher.modules.preview.avatar.AvatarCropActivity;
import com.taobao.android.publisher.modules.publish.business.draft.FlippedDraftDao;
import com.taobao.android.publisher.modules.publish.business.draft.TMFlippedDraftBean;
import com.taobao.android.publisher.util.ApplicationHolder;
import com.taobao.android.publisher.util.FileUtils2;
import com.taobao.android.publisher.util.Logger;
import com.taobao.android.publisher.util.PublishConfig2;
import com.taobao.android.publisher.util.UiUtils2;
import com.taobao.android.publisher.util.UtTracker;
import com.taobao.homeai.R;
import com.taobao.homeai.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registered as the model's callback in loadPhotos and removed again on the first onResumeLoad
 * after a load or update.
 */
public class PhotoPickPresenter extends PickBaseModule<PickContract.PickView, PickContract.PickPresenter> implements PhotoLoader.PhotoLoadListener {

    /**
     * When set, every method that checks it hands its call and arguments to it and skips its own
     * body. The constructor and the static helpers don't check it.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = PhotoPickPresenter.class.getSimpleName();

    /**
     * The ordered current selection. onActivityResult (181 and 1201) replaces it with a new list,
     * and onNextClicked stores it on the post, so a list reference held elsewhere does not see
     * later changes.
     */
    public ArrayList<UgcPic> picList;
    /**
     * The selected pic the view focuses on. toggleSelection sets it to null when the last pick is
     * removed.
     */
    public UgcPic currentPic;
    /**
     * Key into folders. Folder 0 counts every selection in updateSelectedCounts and is where a
     * newly taken photo is looked up. It starts from the intent extra of the same name and is
     * passed on by onNextClicked.
     */
    public int folderIndex = 0;

    /**
     * Folder index to folder contents. Only the loader callbacks set it, and it is null before the
     * first one.
     */
    private SparseArrayCompat<PhotoSelection> folders;
    private BaseActivity activity;

    /**
     * Bound to the main looper, so posted work runs on the UI thread in a later message.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts true, is cleared by the first onResumeLoad, and is set again by onFoldersUpdated, so
     * the model callback is removed once after each update.
     */
    private boolean firstLoad = true;
    /**
     * initialIndex is the position the gallery was opened on. exitIndex is the position reported
     * back by onExitResult. The shared element is remapped only when the two differ.
     */
    private int initialIndex, exitIndex;

    /**
     * Path of a photo from the record screen that is waiting to appear in folder 0. It is cleared
     * once refreshPhotoList has added it to the selection.
     */
    private String takePhotoPath;

    /**
     * initFromIntent runs here, so the post's origin and extras are set before any other method.
     * The activity's intent must carry both extras and a data URI.
     */
    public PhotoPickPresenter(BaseActivity target, PickContract.PickView view, PickContract.PickPresenter model) {
        super(target, view, model);
        activity = target;
        initFromIntent();
    }

    private void initFromIntent() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        Intent intent = ((Activity) context).getIntent();
        Bundle bundle = intent.getExtras();
        if (picList == null) {
            picList = new ArrayList<UgcPic>();
        }
        // Defaults to 0 when the extra is absent.
        folderIndex = bundle.getInt("folderIndex", 0);


        // The origin is set only when empty: "from_topic" when both the circle id and circle name
        // are non-empty, otherwise "from_default". For example, a circle id with no name gives
        // "from_default".
        if (TextUtils.isEmpty(getModel().getPost().getFrom())) {
            if (!TextUtils.isEmpty(getModel().getPost().getCircleId()) && !TextUtils.isEmpty(getModel().getPost().getCircleName())) {
                getModel().getPost().setFrom("from_topic");
            } else {
                getModel().getPost().setFrom("from_default");
            }
        }

        // The map must exist before the query loop below and the memberId/memberIcon reads in
        // createUgcPic.
        if (getModel().getPost().getExtra() == null) {
            getModel().getPost().setExtra(new HashMap<String, String>());
        }
        // Each query parameter of the data URI is copied into the extra map and overwrites an
        // existing key of the same name. For example, memberId=7&memberIcon=u later makes
        // createUgcPic attach a one-member family list to each new pic.
        Set<String> keySet = intent.getData().getQueryParameterNames();
        if (keySet != null && keySet.size() > 0) {
            for (String key : keySet) {
                String value = intent.getData().getQueryParameter(key);
                getModel().getPost().getExtra().put(key, value);
            }
        }
    }

    /**
     * Exact, case-sensitive match of Build.MODEL against the configured blacklist. A null or empty
     * list means every device is supported.
     */
    private boolean isUnsupportedDevice() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("k.()Z", new Object[]{this});
        }
        // Each entry is compared in turn, and the loop stops at the first match.
        String[] deviceModels = PublishConfig2.getDevicesBlackList();
        boolean isUnsupport = false;
        if (deviceModels != null && deviceModels.length > 0) {
            for (String deviceModel : deviceModels) {
                if (Build.MODEL.equals(deviceModel)) {
                    isUnsupport = true;
                    break;
                }
            }
        }
        return isUnsupport;
    }

    /**
     * Follows one of three paths. A blacklisted device gets a toast and the picker closes.
     * pickBizType 3 skips the storage prompt and calls showCameraOrGallery(false) directly.
     * Otherwise the storage permission dialog decides whether to go on.
     */
    public void requestStorageAndLoad() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if(isUnsupportedDevice()) {
            CustomToast.makeText(activity, activity.getResources().getString(R.string.publish_image_not_support)).show();
            getPublisher().finishPicker();
        } else if(getModel().getConfig().pickBizType==3){
            showCameraOrGallery(false);
        }else{
            // On grant, control passes through onStorageGranted and postOpenCamera to the camera
            // permission dialog, so storage is asked for before the camera. On denial the picker
            // closes.
            getPublisher().showConfirmDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, new Runnable() {
                @Override
                public void run() {
                    onStorageGranted(PhotoPickPresenter.this);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeText(ApplicationHolder.getApplication(), getActivity(PhotoPickPresenter.this).getString(R.string.tm_imlab_permission_storage_denied)).show();
                    getPublisher().finishPicker();
                }
            });
        }
    }

    /**
     * Static helper that lets the anonymous Runnable reach the instance method.
     */
    private static void onStorageGranted(PhotoPickPresenter presenter) {
        presenter.postOpenCamera();
    }

    /**
     * Defers the camera permission request instead of calling it inside the storage grant
     * callback.
     */
    private void postOpenCamera() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }
        // The posted Runnable runs after the current callback has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                openCamera(PhotoPickPresenter.this);
            }
        });
    }

    private static void openCamera(PhotoPickPresenter presenter) {
        presenter.requestCameraPermission();
    }

    /**
     * Both outcomes go on to showCameraOrGallery; only the granted flag differs.
     */
    private void requestCameraPermission() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }
        getPublisher().showConfirmDialog(Manifest.permission.CAMERA, new Runnable() {
            @Override
            public void run() {
                onCameraPermission(PhotoPickPresenter.this, true);
            }
        }, new Runnable() {
            @Override
            public void run() {
                onCameraPermission(PhotoPickPresenter.this, false);
            }
        });
    }

    /**
     * Static helper that forwards the dialog outcome to the instance method.
     */
    private static void onCameraPermission(PhotoPickPresenter presenter, boolean granted) {
        presenter.showCameraOrGallery(granted);
    }

    private void showCameraOrGallery(boolean granted) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, granted});
            return;
        }


        // The loading state follows the camera grant: true when granted, false when denied or when
        // pickBizType 3 skips the prompts.
        getPublisher().setLoading(granted);
        // Submit is enabled in every mode except pickMode 1, where a tap returns a photo at once
        // through onPhotoChosen.
        getPublisher().setSubmitEnabled(getModel().getConfig().pickMode != 1);
    }

    /**
     * Only registers this presenter with the model. Folders arrive later through onFoldersLoaded
     * or onFoldersUpdated.
     */
    public void loadPhotos() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // For pickBizType 3 the empty view is shown until onFoldersLoaded or showError hides it.
        if(getModel().getConfig().pickBizType==3){
            getPublisher().setEmptyVisible(true);
        }
        getModel().setCallback(this);
        String.format("start load photos!");
    }

    /**
     * The tip is always hidden. The list is rebuilt only when the index really changes, so tapping
     * the current folder again does nothing more.
     */
    public void setFolderIndex(int folderIndex) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, folderIndex});
            return;
        }
        getPublisher().setTipVisible(false);
        if (folderIndex != this.folderIndex) {
            this.folderIndex = folderIndex;
            refreshPhotoList();
        }
    }

    /**
     * Pushes the current folder's photos and the selected paths to the view. It does nothing until
     * folders is loaded and holds the current index.
     */
    private void refreshPhotoList() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }
        if (folders == null || folders.size() == 0) {
            return;
        }
        PhotoSelection folder = folders.get(folderIndex);

        if (folder == null) {
            return;
        }
        List<TMImlabPhotoData> logics = folder.imlabPhotos;
        if (logics == null || logics.size() < 0) {
            return;
        }
        // The folder path is passed to the view's onError.
        String current = folder.path;
        // The taken photo is searched for in folder 0 whatever folder is shown. Until the media
        // scan makes it appear there, takePhotoPath stays set and each later refresh tries again.
        if (!TextUtils.isEmpty(takePhotoPath)) {
            // A freshly taken photo is selected once it shows up in the "all photos" folder
            if (findPhotoIndex(0, takePhotoPath) != -1) {
                currentPic = createUgcPic(takePhotoPath, "TaobaoPic");
                // In pickMode 1 the new photo replaces the selection. Otherwise it is appended,
                // for example [A, B] becomes [A, B, new].
                if (getModel().getConfig().pickMode == 1) {
                    picList.clear();
                }
                picList.add(currentPic);
                takePhotoPath = null;
            }
        }
        // Paths are collected in picList order, the order the view receives for marking selected
        // cells.
        List<String> pathList = new ArrayList<String>();
        if (picList != null) {
            for (int i = 0, len = picList.size(); i < len; i++) {
                pathList.add(picList.get(i).getOriginPath());
            }
        }
        getPublisher().onError(current);
        getPublisher().showImlabPhotos(logics, pathList);

        getPublisher()
                .movePhoto(picList.size(), getModel().getConfig().minPickCount);
    }

    /**
     * Linear scan of one folder that returns the first index whose path equals the given path. It
     * returns -1 for an empty path, missing folders, a missing folder or an empty folder.
     */
    private int findPhotoIndex(int folderIndex, String path) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(ILjava/lang/String;)I", new Object[]{this, folderIndex, path})).intValue();
        }
        if (TextUtils.isEmpty(path)) {
            return -1;

        }
        if (folders == null || folders.size() == 0) {
            return -1;
        }
        PhotoSelection folder = folders.get(folderIndex);
        if (folder == null) {
            return -1;
        }
        if (folder.imlabPhotos == null || folder.imlabPhotos.size() == 0) {
            return -1;
        }
        for (int i = 0, len = folder.imlabPhotos.size(); i < len; i++) {
            TMImlabPhotoData logic = folder.imlabPhotos.get(i);
            if (logic != null && path.equals(logic.path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True only when some activity handles MediaStore.ACTION_IMAGE_CAPTURE and the SDK level is at
     * least 21. setExitCallback uses it to decide whether adapter positions are shifted by one.
     */
    public boolean hasCameraApp() {
        if (null != $ipChange) {
            return (Boolean) $ipChange.ipc$dispatch("e.()Z", new Object[]{this});
        }
        PackageManager pm = context.getPackageManager();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> activities = pm
                .queryIntentActivities(cameraIntent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        if (activities.size() > 0 && Build.VERSION.SDK_INT >= 21) {
            return true;
        }
        return false;
    }

    /**
     * Negative positions are ignored. Single mode replaces the selection, while other modes toggle
     * the tapped photo.
     */
    public void onPhotoClicked(int position) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(I)V", new Object[]{this, position});
            return;
        }
        if (position >= 0) {
            if (getModel().getConfig().isSingleMode()) {
                selectPhoto(position);
            } else {
                onPhotoToggled(position);
            }
        }
    }

    /**
     * In pickMode 1 a preview tap returns the photo at once. Otherwise the full list goes to the
     * gallery through PublishStateCache under the key the gallery reads, rather than in the intent.
     */
    public void onPhotoPreview(View view, final int position, boolean fromCamera) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/View;IZ)V", new Object[]{this, view, position, fromCamera});
            return;
        }
        if(getModel().getConfig().pickMode == 1){
            onPhotoChosen(position);
        }else {

            // The displayed folder supplies the photo list the gallery pages through.
            PhotoSelection selection = folders.get(folderIndex);
            if (selection == null) {
                return;
            }
            ArrayList<TMImlabPhotoData> photos = (ArrayList<TMImlabPhotoData>) selection.imlabPhotos;
            if (photos == null || photos.size() < 0) {
                return;
            }
            ArrayList<TMImlabPhotoData> displayList = new ArrayList<TMImlabPhotoData>();
            // From the camera strip the gallery shows the current selection rather than the
            // folder. Each pic becomes an entry with from = 1 and its origin path used as both
            // path and thumbnail.
            if (fromCamera) {
                for (UgcPic pic : picList) {
                    TMImlabPhotoData photo = new TMImlabPhotoData();
                    photo.from = 1;
                    photo.path = pic.getOriginPath();
                    photo.thumbnailPath = pic.getOriginPath();
                    displayList.add(photo);
                }
            }
            PublishStateCache.getInstance().put("ugcgallery_total_photos", PickMediaHelper.toImageMedias(fromCamera ? displayList : photos));
            // For pickBizType 3 the model is also cached under the same key in ObjectCache.
            if (!fromCamera && getModel().getConfig().pickBizType == 3) {
                ObjectCache.getInstance().put("ugcgallery_total_photos", getModel());
            }
            // pickBizType 3 opens the online preview; every other type opens the local gallery.
            Intent intent = new Intent(context, getModel().getConfig().pickBizType == 3 ? OnlinePreviewActivity.class : UGCGalleryActivity.class);
            // The selection, the tapped position, the count bounds and whether the list came from
            // the camera strip all travel in the intent. The photo list itself goes through the
            // cache.
            intent.putExtra("ugcgallery_selected_photos", PickMediaHelper.picsToImageMedias(picList));
            intent.putExtra("ugcgallery_current_index", position);
            intent.putExtra("ugcgallery_max_select_count", getModel().getConfig().maxPickCount);
            intent.putExtra("ugcgallery_min_select_count", getModel().getConfig().minPickCount);
            intent.putExtra(GalleryKeys.SELECT_TYPE_KEY, fromCamera);
            // The tapped view's transition name links the two screens. setExitCallback remaps it
            // if the user leaves the gallery on another photo.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, view,
                    view.getTransitionName());
            ((Activity) context).startActivityForResult(intent, 1201, options.toBundle());
            // Installed after starting the gallery, so the mapping applies to the return
            // transition.
            setExitCallback(position, fromCamera);
        }
    }

    /**
     * The crop screen's result comes back as request 1202, which onActivityResult turns into this
     * activity's result.
     */
    private void openAvatarCrop(String pPhotoPath) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, pPhotoPath});
            return;
        }

        Intent intent = new Intent(context, AvatarCropActivity.class);
        intent.putExtra("ugc_pic", pPhotoPath);
        ((Activity) context).startActivityForResult(intent, 1202);
    }

    public void onAddPhotoClicked() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        // Adding a photo always goes through the camera flow.
        requestTakePhoto();
    }

    /**
     * Single-select path. A tap on the photo that is already current changes nothing. Any other
     * tap makes the selection exactly that one photo, tagged with its folder, and updates the
     * counts.
     */
    private void selectPhoto(int index) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("c.(I)V", new Object[]{this, index});
            return;
        }
        String photo = getPhotoPath(folderIndex, index);
        if (currentPic == null || !TextUtils.equals(photo, currentPic.getOriginPath())) {
            picList.clear();
            currentPic = createUgcPic(photo, getPhotoFolder(folderIndex, index));
            picList.add(currentPic);
            getPublisher().setPics(picList);
            getPublisher().movePhoto(picList.size(),
                    getModel().getConfig().minPickCount);
            updateSelectedCounts();
        }
    }

    private void onPhotoToggled(int index) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("d.(I)V", new Object[]{this, index});
            return;
        }
        // Delegates to toggleSelection, which holds the multi-select rules.
        toggleSelection(index);
    }

    /**
     * An empty generated image file name stands for unavailable storage and gets a toast.
     * Otherwise the record page opens with request code 1.
     */
    private void onRequestOpenRecord() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }
        if (TextUtils.isEmpty(UiUtils2.createImageFileName(activity))) {
            CustomToast.makeText(activity, "没有可用的存储设备").show();
        } else {
            // Cleared so the path comes from the record screen's result extras in
            // onActivityResult.
            takePhotoPath = null;
            Nav.from(activity).forResult(1).toUri("http://m.taobao.com/ihome/flipped_photo_record.html");
        }
    }

    /**
     * Dispatches on request code. Each branch except 1202 needs non-null data, 1202 also needs
     * RESULT_OK, and other combinations are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, requestCode, resultCode, data});
            return;
        }
        // Photo edit result. The view is moved using the old selection size, and then the edited
        // list replaces picList, with currentPic set to its last pic. A failure while updating is
        // logged and the old state is kept.
        if (requestCode == 181 && data != null) {
            getPublisher()
                    .movePhoto(picList.size(), getModel().getConfig().minPickCount);
            ArrayList<UgcPic> selectTagMaps = (ArrayList<UgcPic>) data
                    .getSerializableExtra("key_selected_tag");
            if (selectTagMaps != null && selectTagMaps.size() > 0) {
                try {
                    picList = selectTagMaps;
                    currentPic = picList.get(picList.size() - 1);

                    updateSelectedCounts();
                    refreshPhotoList();
                } catch (Throwable e) {
                    Logger.logError(TAG,String.format("update pic list"));
                }
            }
        } else if (requestCode==1&&data!=null) {
            if (TextUtils.isEmpty(takePhotoPath)) {
                takePhotoPath = data.getStringExtra("mTakePhotoPath");
            }
            if (!TextUtils.isEmpty(takePhotoPath) && FileUtils2.fileExists(takePhotoPath)) {
                scanFile(takePhotoPath);
                // For pickBizType 1 the taken photo goes straight to avatar crop.
                if (getModel().getConfig().pickBizType == 1) {
                    openAvatarCrop(takePhotoPath);
                }
            }
        } else if (requestCode == 1201 && data != null) {
            ArrayList<ImageMedia> previewMedias = (ArrayList<ImageMedia>) data
                    .getSerializableExtra("ugcgallery_selected_photos");
            if (previewMedias != null) {
                // The gallery hands back its picks as ImageMedia: a pick already made keeps its
                // UgcPic (with its edits), a new one is made from the file.
                ArrayList<UgcPic> previewPics = new ArrayList<UgcPic>();
                for (ImageMedia media : previewMedias) {
                    UgcPic previewPic = null;
                    // The scan runs over the whole list, so with duplicate paths the last matching
                    // pic is kept.
                    for (UgcPic pic : picList) {
                        if (TextUtils.equals(pic.getOriginPath(), media.path)) {
                            previewPic = pic;
                        }
                    }
                    previewPics.add(previewPic != null ? previewPic : PickMediaHelper.toUgcPic(media));
                }
                // The gallery's next button continues to onNextClicked once the new selection has
                // been applied.
                boolean isNextClicked = data.getBooleanExtra("go_next", false);
                picList = previewPics;
                List<String> pathList = new ArrayList<String>();
                if (picList != null) {
                    for (int i = 0, len = picList.size(); i < len; i++) {
                        pathList.add(picList.get(i).getOriginPath());
                    }
                }
                updateSelectedCounts();
                getPublisher()
                        .movePhoto(
                                picList.size(),
                                getModel().getConfig().minPickCount
                        );
                getPublisher().showPhotoPaths(pathList);
                getPublisher().setPics(previewPics);
                if (isNextClicked){
                    onNextClicked();
                }
            }
        } else if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String photoPath = data.getStringExtra("photoPath");
            Intent resultIntent = new Intent();
            resultIntent.putExtra("photoPath", photoPath);
            activity.setResult(Activity.RESULT_OK, resultIntent);
            getPublisher().finishPicker();
        }
    }

    /**
     * The limit is checked only in pickMode 0. For example, with maxPickCount 9 and nine picks, a
     * toast is shown and no dialog opens. On camera grant the record page opens; a denial only
     * shows a toast and keeps the picker open.
     */
    private void requestTakePhoto() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("p.()V", new Object[]{this});
            return;
        }
        if (picList.size() >= getModel().getConfig().maxPickCount && getModel().getConfig().pickMode == 0) {
            getPublisher().onSuccess(context.getString(R.string.tm_imlab_picker_v2_toast_max_pic_count,
                    getModel().getConfig().maxPickCount));
            return;
        }
        getPublisher().showConfirmDialog(Manifest.permission.CAMERA, new Runnable() {
            @Override
            public void run() {
                onRecordPermissionGranted(PhotoPickPresenter.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                CustomToast.makeText(getActivity(PhotoPickPresenter.this), getActivity(PhotoPickPresenter.this).getString(R.string.tm_imlab_permission_camera_denied)).show();
            }
        });
    }

    /**
     * Multi-select toggle. A photo already in picList is removed; otherwise it is added if the max
     * count allows. Paths that can't be resolved are ignored.
     */
    private void toggleSelection(int position) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("e.(I)V", new Object[]{this, position});
            return;
        }
        String photo = getPhotoPath(folderIndex, position);

        if (TextUtils.isEmpty(photo)) {
            return;
        }
        // Matching is by origin path against the path at this position in the current folder.
        for (int i = 0, len = picList.size(); i < len; i++) {
            UgcPic pic = picList.get(i);
            if (pic.getOriginPath().equals(photo)) {
                picList.remove(pic);
                // After removal the focus moves to the pic that took the removed slot, or else to
                // the one before it. For [A, B, C], removing B (i = 1) focuses C, and removing C
                // (i = 2) focuses B.
                if (picList.size() == 0) {
                    currentPic = null;
                } else if (i < picList.size()
                        && picList.get(i) != null) {
                    currentPic = picList.get(i);
                } else if (i - 1 >= 0
                        && picList.get(i - 1) != null) {
                    currentPic = picList.get(i - 1);
                }
                // removePhoto receives the new focus's index in the current folder, or -1 when it
                // is not in that folder.
                if (currentPic != null) {
                    getPublisher()
                            .removePhoto(indexOfPath(currentPic.getOriginPath()));
                }

                UtTracker.trackControlEvent(activity.getFirstValue(),"Button","Deselect",null);
                getPublisher().setPics(picList);
                getPublisher().movePhoto(picList.size(),
                        getModel().getConfig().minPickCount);
                updateSelectedCounts();
                // Returning here matters because the list was just changed inside the loop, and it
                // keeps a removal from falling through into the add path.
                return;
            }
        }
        // When at the limit, nothing is added: focus goes to the last pick and a toast gives the
        // limit.
        if (picList.size() >= getModel().getConfig().maxPickCount) {
            currentPic = picList.get(picList.size() -1);
            getPublisher().onSuccess(context.getString(R.string.tm_imlab_picker_v2_toast_max_pic_count, getModel().getConfig().maxPickCount));
            return;
        }

        UtTracker.trackControlEvent(activity.getFirstValue(),"Button","Select",null);
        currentPic = createUgcPic(photo, getPhotoFolder(folderIndex, position));
        if (currentPic != null) {
            // removePhoto receives the new photo's folder index plus one.
            getPublisher().removePhoto(indexOfPath(currentPic.getOriginPath()) + 1);
        }
        picList.add(currentPic);
        getPublisher().setPics(picList);
        getPublisher().movePhoto(picList.size(),
                getModel().getConfig().minPickCount);
        updateSelectedCounts();
    }

    /**
     * Recomputes each folder's selected count from picList. With an empty picList every count is
     * reset to zero. With three selected photos, two
     * from folder X and one with no folder, folder 0 counts 3 and X counts 2.
     */
    private void updateSelectedCounts() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("q.()V", new Object[]{this});
            return;
        }
        // Any of these early returns leaves the previous counts untouched.
        if (folders == null || folders.size() == 0) {
            return;
        }

        if (folders.get(folderIndex) == null) {
            return;
        }

        if (folders.get(folderIndex).imlabPhotos == null) {
            return;
        }

        if (picList == null) {
            return;
        }

        // Every count is zeroed before the tally so that removed picks stop counting.
        for (int i = 0; i < folders.size(); i++) {
            folders.valueAt(i).count = 0;
        }

        // Folder 0 counts every selected picture; the others only those from their own folder
        for (UgcPic ugcPic: picList) {
            folders.get(0).count++;
            if (!TextUtils.isEmpty(ugcPic.getFolder())) {
                for (int i = 0; i < folders.size(); i++) {
                    PhotoSelection selection = folders.valueAt(i);
                    // A pic counts toward every folder whose path equals its folder name.
                    if (ugcPic.getFolder().equals(selection.path)) {
                        selection.count ++;
                    }
                }
            }
        }
        // The view redraws the folder list with the new counts.
        getPublisher().refreshPicker();
    }

    /**
     * Folder name recorded for the photo at a position. It returns null when folders are missing
     * or the position is outside 0..size-1.
     */
    private String getPhotoFolder(int folderIndex, int position) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("b.(II)Ljava/lang/String;", new Object[]{this, folderIndex, position});
        }
        if (folders == null || folders.size() == 0) {
            return null;
        }
        PhotoSelection selection = folders.get(folderIndex);
        if (selection == null) {
            return null;
        }
        if (selection.imlabPhotos == null || selection.imlabPhotos.size() <= position) {
            return null;
        }
        if (position < 0) {
            return null;
        }
        return selection.imlabPhotos.get(position).folder;
    }

    /**
     * Same bounds rules as getPhotoFolder, but it returns the photo's file path.
     */
    private String getPhotoPath(int folderIndex, int position) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("c.(II)Ljava/lang/String;", new Object[]{this, folderIndex, position});
        }
        if (folders == null || folders.size() == 0) {
            return null;
        }
        PhotoSelection selection = folders.get(folderIndex);
        if (selection == null) {
            return null;
        }
        if (selection.imlabPhotos == null || selection.imlabPhotos.size() <= position) {
            return null;
        }
        if (position < 0) {
            return null;
        }
        return selection.imlabPhotos.get(position).path;
    }

    /**
     * Position of a path in the currently shown folder, or -1. TextUtils.equals makes a null path
     * match an entry with a null path.
     */
    private int indexOfPath(String path) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("e.(Ljava/lang/String;)I", new Object[]{this, path})).intValue();
        }
        if (folders == null || folders.size() == 0) {
            return -1;
        }
        PhotoSelection selection = folders.get(folderIndex);
        if (selection == null) {
            return -1;
        }
        if (selection.imlabPhotos == null) {
            return -1;
        }
        for (int i = 0; i < selection.imlabPhotos.size(); i++) {
            if (TextUtils.equals(selection.imlabPhotos.get(i).path, path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Passes no MIME type and no completion listener, so this returns before the scan finishes.
     */
    public void scanFile(String filePath) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, filePath});
            return;
        }
        MediaScannerConnection.scanFile(context,
                new String[] { filePath }, null, null);
    }

    /**
     * First folder data. The empty view is hidden, focus goes to the first existing pick, and the
     * list is rebuilt and the selection restored only when bizDatas is non-empty.
     */
    @Override
    public void onFoldersLoaded(SparseArrayCompat<PhotoSelection> logics, List<Integer> bizDatas) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Landroid/support/v4/util/SparseArrayCompat;Ljava/util/List;)V", new Object[]{this, logics, bizDatas});
            return;
        }
        getPublisher().setEmptyVisible(false);
        this.folders = logics;
        if (picList != null && picList.size() > 0) {
            currentPic = picList.get(0);
        }
        ((Activity) context).getIntent();
        if (bizDatas != null && bizDatas.size() > 0) {

            refreshPhotoList();
            getPublisher().restoreSelection(logics, bizDatas);
        }
    }

    /**
     * Later folder data. The list is always rebuilt and the selection restored, and firstLoad is
     * set again so the next onResumeLoad removes the callback.
     */
    @Override
    public void onFoldersUpdated(SparseArrayCompat<PhotoSelection> logics, List<Integer> bizDatas) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("b.(Landroid/support/v4/util/SparseArrayCompat;Ljava/util/List;)V", new Object[]{this, logics, bizDatas});
            return;
        }
        this.folders = logics;
        refreshPhotoList();
        getPublisher().restoreSelection(logics, bizDatas);
        firstLoad=true;
    }

    /**
     * Only the exact string "NETWORK_ERROR" selects the network message. Any other value,
     * including null, shows the data error. Both are shown through onSuccess.
     */
    @Override
    public void showError(String errorMsg) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, errorMsg});
            return;
        }
        getPublisher().setEmptyVisible(false);
        String msg = activity.getString("NETWORK_ERROR"
                .equals(errorMsg) ? R.string.toast_network_error
                : R.string.toast_data_error);
        getPublisher().onSuccess(msg);
    }

    /**
     * Returns the first pic whose origin path equals path, or null when there is none. path must
     * be non-null.
     */
    public UgcPic findPicByPath(String path) {
        if (null != $ipChange) {
            return (UgcPic) $ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/android/publisher/base/data/UgcPic;", new Object[]{this, path});
        }

        for (int i = 0, len = picList.size(); i < len; i++) {
            UgcPic pic = picList.get(i);
            if (path.equals(pic.getOriginPath())) {
                return pic;
            }
        }
        return null;
    }

    /**
     * Static helper that lets the camera grant Runnable open the record page.
     */
    private static void onRecordPermissionGranted(PhotoPickPresenter presenter) {
        presenter.onRequestOpenRecord();
    }

    /**
     * Gives the static helpers and anonymous classes access to the activity field.
     */
    private static BaseActivity getActivity(PhotoPickPresenter presenter) {
        return presenter.activity;
    }

    /**
     * Exit handler. A save-draft prompt appears only when some pic has tags or family members and
     * the intent data has no publish_pick parameter. Choice 1 saves the draft, any other choice
     * just closes, and an empty selection closes at once.
     */
    public void saveDraft() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        if(picList!=null&&picList.size()>0){
            boolean needSaveDraft = false;
            for(UgcPic picItem:picList){
                if((picItem.getTagList()!=null&&picItem.getTagList().size()>0)||(picItem.getFamilyList()!=null&&picItem.getFamilyList().size()>0)){
                    needSaveDraft = true;
                    break;
                }
            }
            // Any non-empty publish_pick parameter suppresses the prompt.
            needSaveDraft = needSaveDraft && TextUtils.isEmpty(((Activity)context).getIntent().getData().getQueryParameter("publish_pick"));
            if (needSaveDraft) {
                UtTracker.trackEvent(activity.getFirstValue(),"QuitConfirm",null);
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
                builder.setMessage(DynamicString.getDynamicString(DynamicString.Key.POST_SAVE_DRAFT_MSG));
                builder.setItems(new String[]{DynamicString.getDynamicString(DynamicString.Key.POST_SAVE_DRAFT_DENIED), DynamicString.getDynamicString(DynamicString.Key.POST_SAVE_DRAFT_GRANT)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Items are ordered as [decline, save], so index 1 means save.
                        if (which == 1) {
                            UtTracker.trackEvent(getActivity(PhotoPickPresenter.this).getFirstValue(),"SaveDraft",null);
                            onSaveDraftConfirmed(PhotoPickPresenter.this);
                        } else {
                            UtTracker.trackEvent(getActivity(PhotoPickPresenter.this).getFirstValue(),"QuitSaveDraft",null);
                            getPublisher().finishPicker();
                        }
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            } else {
                getPublisher().finishPicker();
            }
        }else{
            getPublisher().finishPicker();
        }

        // Listeners get onPickCancel on every call, right after the dialog is shown and before the
        // user answers it.
        List<PickListenerManager.PickListener> pickListeners = PickListenerManager.getInstance().getListeners();
        if (pickListeners != null && pickListeners.size() > 0) {
            for (PickListenerManager.PickListener pickListener : pickListeners) {
                pickListener.onPickCancel();
            }
        }
    }

    private static void onSaveDraftConfirmed(PhotoPickPresenter presenter) {
        presenter.saveDraftToBox();
    }

    /**
     * The draft is built from the post plus the current picList, stored under the "ihome" key,
     * confirmed with a toast, and then the picker closes.
     */
    private void saveDraftToBox() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("r.()V", new Object[]{this});
            return;
        }
        UgcPost post = getModel().getPost();
        TMFlippedDraftBean draftBean = new TMFlippedDraftBean(post);
        draftBean.mPicList = picList;
        FlippedDraftDao.getInstance().insert("ihome",draftBean);
        getPublisher().onSuccess("已存入草稿箱");
        getPublisher().finishPicker();
    }

    /**
     * Does nothing with an empty selection. Any pickBizType other than 0 returns the paths at
     * once. Type 0 stores picList on the post and opens the edit page with request 181, whose
     * result onActivityResult applies.
     */
    public void onNextClicked() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        if (picList == null || picList.size() <= 0) {
            return;
        }
        if (getModel().getConfig().pickBizType != 0) {
            finishWithPhotos();
        } else {
            if (picList == null || picList.size() <= 0) {
                return;
            }
            getPublisher().movePhoto(0, getModel().getConfig().minPickCount);
            UtTracker.trackControlEvent(activity.getFirstValue(),"Button","Next",null);
            getModel().getPost().setPicList(picList);
            Bundle bundle = activity.buildExtras();
            // Carried under the same key that initFromIntent reads.
            bundle.putInt("folderIndex", folderIndex);
            Nav.from(activity).withExtras(bundle).forResult(181).toUri("http://m.taobao.com/ihome/flipped_photoedit.html");
        }
    }

    /**
     * Immediate return used in pickMode 1. The avatar type is sent to crop first. Every other type
     * returns a one-path "photos" list, closes the picker and notifies listeners.
     */
    private void onPhotoChosen(int pPosition) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("f.(I)V", new Object[]{this, pPosition});
            return;
        }
        PhotoSelection selection = folders.get(folderIndex);
        if (selection == null) {
            return;
        }
        ArrayList<TMImlabPhotoData> photos = (ArrayList<TMImlabPhotoData>) selection.imlabPhotos;
        if (photos == null || photos.size() <= 0) {
            return;
        }
        final String photoPath = photos.get(pPosition).path;
        if (getModel().getConfig().pickBizType == 1) {
            openAvatarCrop(photoPath);
        } else {
            final ArrayList<String> photoList = new ArrayList<String>();
            photoList.add(photoPath);
            Intent data = new Intent();
            data.putStringArrayListExtra("photos", photoList);
            activity.setResult(Activity.RESULT_OK, data);
            getPublisher().finishPicker();
            notifyPhotosChosen(photoList);
        }

    }

    /**
     * Returns the origin paths in selection order under "photos", closes the picker, then notifies
     * listeners with the same list.
     */
    private void finishWithPhotos() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("s.()V", new Object[]{this});
            return;
        }
        final ArrayList<String> photoList = new ArrayList<String>();
        for (UgcPic pic : picList) {
            photoList.add(pic.getOriginPath());
        }

        Intent data = new Intent();
        data.putStringArrayListExtra("photos", photoList);
        activity.setResult(Activity.RESULT_OK, data);
        getPublisher().finishPicker();
        notifyPhotosChosen(photoList);
    }

    /**
     * Each registered listener receives the same list instance.
     */
    private void notifyPhotosChosen(List<String> photoList) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, photoList});
            return;
        }
        List<PickListenerManager.PickListener> pickListeners = PickListenerManager.getInstance().getListeners();
        if (pickListeners != null && pickListeners.size() > 0) {
            for (PickListenerManager.PickListener pickListener : pickListeners) {
                pickListener.onPickResult(photoList);
            }
        }
    }

    /**
     * Builds a pic for a file, or returns null for a null or empty path. The origin is "Camera"
     * when the path contains the camera marker also used by refreshPhotoList, otherwise the album
     * label.
     */
    private UgcPic createUgcPic(String path, String folder) {
        if (null != $ipChange) {
            return (UgcPic) $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/android/publisher/base/data/UgcPic;", new Object[]{this, path, folder});
        }
        if (path == null || TextUtils.isEmpty(path)) {
            return null;
        }
        UgcPic pic = new UgcPic();
        pic.setFolder(folder);
        pic.setOriginPath(path);
        pic.setFrom(path.contains("TaobaoPic") ? "Camera" : "Ablum");
        // Read only the image bounds, without decoding the pixels
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        pic.setWidth(options.outWidth);
        pic.setHeight(options.outHeight);
        pic.setRotate(FileUtils2.getPhotoRotation(path));
        // Both memberId and memberIcon must be in the extras for the pic to get a one-entry family
        // list.
        if (getModel().getPost().getExtra() != null && getModel().getPost().getExtra().containsKey("memberId") && getModel().getPost().getExtra().containsKey("memberIcon")) {
            String memberId = (String) getModel().getPost().getExtra().get("memberId");
            String memberIcon = (String) getModel().getPost().getExtra().get("memberIcon");
            ArrayList<FamilyInfo> familyInfoList = new ArrayList<FamilyInfo>();
            FamilyInfo familyInfo = new FamilyInfo();
            familyInfo.memberId = memberId;
            familyInfo.iconUrl = memberIcon;
            familyInfoList.add(familyInfo);
            pic.setFamilyList(familyInfoList);
        }
        return pic;
    }

    // When returning from the gallery on another photo, the shared element is remapped to that photo's view
    private void setExitCallback(final int index, final boolean fromCamera) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(IZ)V", new Object[]{this, index, fromCamera});
            return;
        }
        // exitIndex is only changed by onExitResult.
        initialIndex = index;
        activity.setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // From the camera strip the returning view is looked up in the preview list and
                // must be a PickImageViewHolder.
                if (fromCamera) {
                    RecyclerView recyclerView = getPublisher().getPreviewRecyclerView();
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(exitIndex);
                    if (viewHolder == null || viewHolder.itemView == null || !(viewHolder instanceof PickImageAdapter.PickImageViewHolder)) {
                        return;
                    }
                    View thumbnailView = ((PickImageAdapter.PickImageViewHolder) viewHolder).imageView;
                    // The mapping is replaced only when the user left on a different photo and the
                    // framework supplied names; otherwise the default mapping is kept.
                    if (exitIndex != initialIndex) {
                        if (names.size() > 0) {
                            names.clear();
                            sharedElements.clear();
                            names.add(thumbnailView.getTransitionName());
                            sharedElements.put(names.get(0), thumbnailView);
                        }
                    }
                } else {
                    RecyclerView recyclerView = getPublisher().getPickRecyclerView();
                    boolean showCamera = getModel().getConfig().showCamera && hasCameraApp();
                    // With the camera cell at the head of the adapter, photo index 4 sits at
                    // adapter position 5.
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(exitIndex + (showCamera ? 1 : 0));
                    if (viewHolder == null || viewHolder.itemView == null || !(viewHolder instanceof PhotoAdapter.PhotoViewHolder)) {
                        return;
                    }
                    View thumbnailView = ((PhotoAdapter.PhotoViewHolder) viewHolder).thumbnailView;
                    if (exitIndex != initialIndex) {
                        if (names.size() > 0) {
                            names.clear();
                            sharedElements.clear();
                            names.add(thumbnailView.getTransitionName());
                            sharedElements.put(names.get(0), thumbnailView);
                        }
                    }
                }
                // The callback removes itself after its first mapping, so later transitions use
                // the default behaviour.
                getActivity(PhotoPickPresenter.this).setExitSharedElementCallback((SharedElementCallback)null);
            }
        });
    }

    /**
     * Reads the gallery's exit position for request 1101. A missing extra falls back to
     * initialIndex, which means no remap.
     */
    public void onExitResult(int requestCode, Intent data) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(ILandroid/content/Intent;)V", new Object[]{this, requestCode, data});
            return;
        }
        if(requestCode == 1101 && data != null) {
            // Sets the class loader so the extras can be unparcelled with the app's classes.
            data.setExtrasClassLoader(UgcPic.class.getClassLoader());
            exitIndex = data.getIntExtra("ugcgallery_exit_index", initialIndex);
        }
    }

    /**
     * Removes the model callback once after each load or update cycle, using firstLoad as the
     * gate.
     */
    public void onResumeLoad() {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        if (firstLoad) {
            firstLoad = false;
            getModel().removeCallback(PhotoPickPresenter.this);
        }
    }

    /**
     * Both arguments are ignored; any page change rebuilds the current folder's list.
     */
    public void onPageChanged(int pPosition, int pOffset) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("a.(II)V", new Object[]{this, pPosition, pOffset});
            return;
        }
        refreshPhotoList();
    }
}
