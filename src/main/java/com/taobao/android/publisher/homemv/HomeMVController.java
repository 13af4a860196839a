/*
 * Turns a numeric template id, a list of image URLs and optional user data into a prepared effect
 * video, reporting success or an error code through HomeMVCallback. Control runs start →
 * requestTemplate → templateCallback → prepareResources → startEffect → effectController.prepare,
 * and the outcome arrives through effectCallback's state changes. Image loading is done with
 * RxJava: one Phenix load per URL, merged, with bitmaps collected by index before being handed to
 * the effect controller. The controller is also the ModelCallback whose check() resolves cached
 * audio and the avatar bitmap. The template id and image URLs must be set before start, and the
 * imagesReady flag decides whether images are reloaded.
 */
package com.taobao.android.publisher.homemv;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.taobao.android.publisher.homemv.template.TemplateManager2;
import com.taobao.android.publisher.homemv.template.model.HomeMVScriptModel;
import com.taobao.homeai.AppGlobals;
import com.taobao.phenix.intf.Phenix;
import com.taobao.ugcvision.core.script.models.AudioModel;
import com.taobao.ugcvision.core.script.models.ImageModel;
import com.taobao.ugcvision.core.script.models.VisualBaseModel;
import com.taobao.ugcvision.liteeffect.LiteEffectController;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.Clip2;
import app.core.CompleteAction;
import app.core.Consumer;
import app.core.DeviceUiUtils;
import app.core.EventHandler;
import app.core.FailureEvent;
import app.core.HomeMvConfig;
import app.core.HomeMvLog;
import app.core.HomeMvTracker;
import app.core.MainThreadScheduler2;
import app.core.Schedulers;
import app.core.SuccessEvent;

/**
 * Drives one effect preparation at a time; state set by the setters is read later by the
 * asynchronous callbacks, so it should not change mid-preparation.
 */
public class HomeMVController implements LiteEffectController.ModelCallback {
    /**
     * Error codes passed to onError: PARAM_ERROR for a missing id or invalid input, RES_GET when
     * the template download fails, RES_PREPARE when the effect controller reports failure,
     * IMAGE_LOAD when images cannot all be loaded.
     */
    public static final String ERROR_CODE_PARAM_ERROR = "PARAM_ERROR";
    public static final String ERROR_CODE_RES_GET = "RES_GET";
    public static final String ERROR_CODE_RES_PREPARE = "RES_PREPARE";
    public static final String ERROR_CODE_IMAGE_LOAD = "IMAGE_LOAD";

    public interface HomeMVCallback {
        void onReady();

        void onError(String errorCode);
    }

    private String templateId;
    private List<String> imageUrls;
    /**
     * Rebuilt by setImageUrls; each item's index equals its position in imageUrls and is the key
     * used when collecting bitmaps.
     */
    private final List<ImageItem> imageItems = new ArrayList<>();
    /**
     * True once new URLs are set and cleared after their bitmaps are handed over, so a later
     * preparation without new URLs skips the reload.
     */
    private final AtomicBoolean imagesReady = new AtomicBoolean(false);

    private String userName;
    private String avatarUrl;

    private boolean enabled = false;
    private int sceneType = -1;

    private LiteEffectController effectController;
    private String resPath;
    private String audioPath;

    private HomeMVCallback listener;

    private Disposable disposable;

    /**
     * Field initializers run before this body, so effectCallback is already non-null when it is
     * registered here.
     */
    public HomeMVController(LiteEffectController effectController) {
        this.effectController = effectController;
        this.effectController.addListener(new HomeMvFontResolver());
        // 注册本地状态监听器
        this.effectController.addListener(effectCallback);
    }

    public void setListener(HomeMVCallback listener) {
        this.listener = listener;
    }

    /**
     * Clears the listener only if it is the same instance, so a stale owner cannot detach a newer
     * listener.
     */
    public void removeListener(HomeMVCallback listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateId() {
        return templateId;
    }

    /**
     * A null list throws here; an empty list is accepted but later fails isInputValid with
     * PARAM_ERROR.
     */
    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
        imageItems.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            imageItems.add(new ImageItem(i, imageUrls.get(i)));
        }
        imagesReady.set(true);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getSceneType() {
        return sceneType;
    }

    public String getResPath() {
        return resPath;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Cancels any in-flight image loading so its callbacks stop firing, then unregisters the state
     * listener.
     */
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        imageItems.clear();
        effectController.removeListener(effectCallback);
    }

    /**
     * resPath is only set by a successful template download, so this check is meaningful only
     * after templateCallback.onSuccess.
     */
    private boolean isInputValid() {
        if (imageUrls == null || imageUrls.size() <= 0) {
            return false;
        }

        if (TextUtils.isEmpty(resPath) || !DeviceUiUtils.isFileReadable(resPath)) {
            return false;
        }
        return true;
    }

    public void start(boolean enable, int sceneType) {
        this.enabled = enable;
        this.sceneType = sceneType;
        requestTemplate();
    }

    /**
     * A non-numeric id makes Long.parseLong throw; the catch routes that to onFailure, so e.g.
     * "abc" ends in RES_GET rather than PARAM_ERROR.
     */
    private void requestTemplate() {
        if (TextUtils.isEmpty(templateId)) {
            notifyError(ERROR_CODE_PARAM_ERROR);
            return;
        }

        try {
            TemplateManager2.getInstance().downloadTemplate(AppGlobals.getApplication(), "iHome", Long.parseLong(getTemplateId()),
                    templateCallback);
        } catch (Throwable e) {
            e.printStackTrace();
            templateCallback.onFailure("getTemplate method invoke error in background.");
        }
    }

    /**
     * On success the template's resource directory becomes resPath and preparation continues; on
     * failure the stage is tracked as an error and RES_GET is reported.
     */
    private TemplateManager2.ResultCallback<HomeMVScriptModel> templateCallback = new TemplateManager2.ResultCallback<HomeMVScriptModel>() {
        @Override
        public void onSuccess(HomeMVScriptModel t) {
            File resFile = t.getResPath();
            resPath = resFile.getPath();

            // 请求模板模型成功，采集模板点位
            HomeMvTracker.stageDone(PublishStep.STEP_PREPARE_TEMPLATE, isEnabled(), getSceneType());

            prepareResources();
        }

        @Override
        public void onFailure(String errorMsg) {
            HomeMvTracker.stageError(PublishStep.STEP_PREPARE_TEMPLATE, isEnabled(), getSceneType());
            notifyError(ERROR_CODE_RES_GET);
        }
    };

    /**
     * Loads images only when imagesReady is set; otherwise it just points the effect controller at
     * the new resource path and starts the effect.
     */
    private void prepareResources() {
        if (!isInputValid()) {
            HomeMvLog.logWarning("HomeMVController", "resource is not valid.");
            notifyError(ERROR_CODE_PARAM_ERROR);
            return;
        }

        if (imagesReady.get()) {
            // Every loadImage emits exactly one item (with a bitmap or null) and completes, so the
            // merged stream completes after all images finish; a failed download does not end the
            // stream with an error.
            List<Observable<ImageItem>> observables = new ArrayList<>();
            for (ImageItem imageItem : imageItems) {
                observables.add(loadImage(imageItem));
            }

            // Keyed by index so results arriving in any order keep the URL order.
            final SparseArray<Bitmap> bitmaps = new SparseArray<>();
            // Disposing the previous subscription stops an earlier load from writing into or
            // completing after this one.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = Observable.merge(observables)
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler2.mainThread())
                    .subscribe(new Consumer<ImageItem>() {
                        @Override
                        public void accept(ImageItem imageItem) throws Exception {
                            bitmaps.put(imageItem.index, imageItem.bitmap);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();

                            // 图片准备阶段失败，采集模板点位
                            HomeMvTracker.stageError(PublishStep.STEP_PREPARE_IMAGES, enabled, sceneType);

                            notifyError(ERROR_CODE_IMAGE_LOAD);
                        }
                    }, new CompleteAction() {
                        @Override
                        public void run() throws Exception {
                            // Completion alone does not mean success, because failed loads still
                            // emit; checkImages catches the null bitmaps.
                            if (!checkImages(bitmaps)) {
                                // 图片准备阶段失败，采集模板点位
                                HomeMvTracker.stageError(PublishStep.STEP_PREPARE_IMAGES, enabled, sceneType);

                                notifyError(ERROR_CODE_IMAGE_LOAD);
                                return;
                            }

                            // 图片准备阶段完成，采集模板点位
                            HomeMvTracker.stageDone(PublishStep.STEP_PREPARE_IMAGES, enabled, sceneType);

                            // reset
                            imagesReady.set(false);

                            // checkImages guaranteed one non-null entry per index 0..n-1, so
                            // reading keys in order rebuilds URL order: loads finishing as 2, 0, 1
                            // still give bitmaps 0, 1, 2.
                            final List<Bitmap> bitmapList = new ArrayList<>();
                            for (int i = 0; i < bitmaps.size(); i++) {
                                if (bitmaps.get(i) != null) {
                                    bitmapList.add(bitmaps.get(i));
                                }
                            }
                            // The effect controller is reset before receiving the new bitmaps and
                            // resource path.
                            effectController.reset();
                            effectController.setBitmaps(bitmapList);
                            effectController.setResourcePath(resPath);

                            // 开始算法请求
                            startEffect();
                        }
                    });

        } else {
            // resource
            effectController.setResourcePath(resPath);
            // 开始算法请求
            startEffect();
        }
    }

    /**
     * userName is added only when non-empty; this controller is passed as the model callback that
     * receives check().
     */
    private void startEffect() {
        Map<String, Object> extParams = new ArrayMap<>();
        if (!TextUtils.isEmpty(userName)) {
            extParams.put("userName", userName);
        }
        effectController.prepare(this, HomeMvConfig.getDesireWidth(), extParams);
    }

    /**
     * Only the prepared and prepare-failed states are acted on; every other state is ignored.
     */
    private LiteEffectController.StateListener effectCallback = new LiteEffectController.StateListener() {
        @Override
        public void onStateChanged(LiteEffectController.State state, Map<String, Object> ext) {
            if (state == LiteEffectController.State.STATE_RES_PREPARED) {
                // 算法模型资源准备完成，采集模板点位
                HomeMvTracker.stageDone(PublishStep.STEP_PREPARE_SDK_SCRIPT, isEnabled(), getSceneType());
                // 算法请求成功
                notifyReady();
            } else if (state == LiteEffectController.State.STATE_RES_PREPARE_FAILED) {
                // 算法模型资源准备失败，采集模板点位
                HomeMvTracker.stageError(PublishStep.STEP_PREPARE_SDK_SCRIPT, isEnabled(), getSceneType());
                // 算法请求失败
                notifyError(ERROR_CODE_RES_PREPARE);
            }
        }
    };

    /**
     * Both size and values matter: a failed image is stored as a null value, which still counts
     * toward size. Example: three URLs with one failure gives size 3 but one null, so false.
     */
    private boolean checkImages(SparseArray<Bitmap> bitmaps) {
        if (bitmaps == null || imageItems.size() != bitmaps.size()) {
            return false;
        }

        for (int i = 0; i < bitmaps.size(); i++) {
            if (bitmaps.valueAt(i) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * The one-argument constructor leaves index at 0; it is used only for the avatar, which is
     * never placed in the bitmap array.
     */
    public static class ImageItem {
        public int index;
        public String url;
        public Bitmap bitmap;

        public ImageItem(String url) {
            this.url = url;
        }

        public ImageItem(int index, String url) {
            this.index = index;
            this.url = url;
        }
    }

    /**
     * The load starts on each subscription, not at creation.
     */
    private Observable<ImageItem> loadImage(final ImageItem item) {
        return Observable.create(new ObservableOnSubscribe<ImageItem>() {
            @Override
            public void subscribe(final ObservableEmitter<ImageItem> emitter) throws Exception {
                Phenix.instance().load(item.url).succListener(new EventHandler<SuccessEvent>() {
                    @Override
                    public boolean onHappen(SuccessEvent successEvent) {
                        // Intermediate (progressive) results are skipped, so only the final bitmap
                        // is emitted and the emitter completes once.
                        if (successEvent.getDrawable() != null && !successEvent.isIntermediate()) {
                            BitmapDrawable drawable = successEvent.getDrawable();
                            item.bitmap = drawable.getBitmap();
                            emitter.onNext(item);
                            emitter.onComplete();
                        }
                        return false;
                    }
                }).failListener(new EventHandler<FailureEvent>() {
                    @Override
                    public boolean onHappen(FailureEvent failureEvent) {
                        // Guards against a null event so the warning still logs with an empty URL.
                        String imageUrl = failureEvent != null ? failureEvent.getUrl() : "";
                        HomeMvLog.logWarning("HomeMVController", "fail to get image url: " + imageUrl);

                        // NOTE: 图片失败时候, 空处理
                        item.bitmap = null;
                        // Failure is emitted as a normal item with a null bitmap instead of
                        // onError, leaving the decision to checkImages or the avatar check.
                        emitter.onNext(item);
                        emitter.onComplete();
                        return false;
                    }
                }).fetch();
            }
        });
    }

    /**
     * Returns false if any audio resource is missing from the template cache or the avatar image
     * fails to load; either way the outcome is tracked for the external-data stage.
     */
    @Override
    public boolean check(Clip2 clip) {
        boolean allOk = true;

        for (AudioModel audioModel : clip.getAudios()) {
            // audioPath is overwritten for each audio model, so after the loop it holds the last
            // lookup, possibly empty.
            audioPath = TemplateManager2.getInstance().loadCachedValue(AppGlobals.getApplication(), "iHome", audioModel.resourceId);
            if (!TextUtils.isEmpty(audioPath)) {
                effectController.putString(audioModel.resourceId, audioPath);
            } else {
                allOk = false;
            }
        }

        for (final VisualBaseModel vision : clip.getVisuals()) {
            // Only the first image bound to "avatar" is filled, and only when avatarUrl is
            // non-empty; with no avatar URL this check does not affect the result.
            if (vision instanceof ImageModel && TextUtils.equals(vision.bindDataName, "avatar")) {
                if (!TextUtils.isEmpty(avatarUrl)) {
                    // blockingFirst blocks the calling thread until Phenix reports success or
                    // failure for the avatar.
                    ImageItem imageItem = loadImage(new ImageItem(avatarUrl)).blockingFirst();
                    if (imageItem.bitmap != null) {
                        effectController.putData("avatar", imageItem.bitmap);
                    } else {
                        allOk = false;
                    }
                    break;
                }
            }
        }

        // 视频素材依赖，如音频、图片采集模板点位
        if (allOk) {
            HomeMvTracker.stageDone(PublishStep.STEP_PREPARE_EXTERNAL_DATA, enabled, sceneType);
        } else {
            HomeMvTracker.stageError(PublishStep.STEP_PREPARE_EXTERNAL_DATA, enabled, sceneType);
        }
        return allOk;
    }

    /**
     * Without a registered listener the result is dropped; nothing is queued for a later listener.
     */
    private void notifyReady() {
        if (listener != null) {
            listener.onReady();
        }
    }

    private void notifyError(String errorCode) {
        if (listener != null) {
            listener.onError(errorCode);
        }
    }
}
