/*
 * Drives a single-image template editor: it loads template categories and lists through
 * StickerManager, selects a template, previews it on one MarvelController and exports the edited
 * result with a second one. initialize must run first, because it sets the source path and post,
 * creates the preview controller and starts the chain loadMaterialCategories, then
 * requestMaterialList, then selectMaterial, whose results reach the UI through the public
 * MutableLiveData fields. previewMaterial parses and caches each template's tracks by template id,
 * and toggleLookup, save and publish later read that cache for the current template. Both
 * controllers report through one shared export callback, which either gives the output path to the
 * theme handler or submits the post. When the static $ipChange holds an IpChange, every method
 * except the constructor passes its arguments to ipc$dispatch instead of running its own body.
 */
package com.taobao.android.publisher.modules.camera.edit;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.util.ToastUtils;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.camera.marvel.MarvelController;
import com.taobao.android.publisher.modules.camera.marvel.MarvelTextData;
import com.taobao.android.publisher.modules.camera.marvel.TimelineJsonParser;
import com.taobao.android.publisher.modules.camera.theme.UGCPublishThemeHandler;
import com.taobao.android.publisher.modules.camera.view.MarvelStickerImageView;
import com.taobao.homeai.R;
import com.taobao.taopai.material.bean.MaterialCategoryBean;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.bean.MaterialListBean;
import com.taobao.taopai.material.bean.MaterialResource;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryCallback;
import com.taobao.taopai.material.request.materiallist.MaterialListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.ImageFileWriter;
import app.media.LookupApplier;
import app.media.MaterialResourceCallback;
import app.media.StickerManager;

/**
 * Owns the editor state for one PictureEditActivity2 and exposes it to the UI through public
 * MutableLiveData fields that the activity can observe.
 */
public class UGCPictureEditViewModel {

    /**
     * While this holds an IpChange, each method forwards its call to ipc$dispatch with a signature
     * string and an argument array. While it is null, the bodies below run.
     */
    public volatile static transient /* synthetic */ IpChange $ipChange;
    /**
     * Assigned once in the constructor from the style. It supplies the category label matched in
     * loadMaterialCategories, applies the template to the preview and to the export, and receives
     * the finished output.
     */
    private BasePublishController themeHandler;
    //源文件路径，所有编辑操作都基于它
    private String imagePath;

    /**
     * Renders the live preview. It is created in initialize, and previewMaterial and startExport
     * use it without a null check, so they require initialize to have run.
     */
    private MarvelController previewMarvel;

    /**
     * Used for a single export only: startExport creates it, and the success callback releases it
     * and sets it back to null.
     */
    private MarvelController exportMarvel;

    /**
     * Gives access to the context, strings and toasts. Most async callbacks return early when it
     * is null or destroyed, so results that arrive late are dropped.
     */
    private PictureEditActivity2 activity;

    /**
     * The template last passed to previewMaterial. save, publish, startExport and toggleLookup
     * return without acting while it is null.
     */
    private MaterialResource currentMaterial;

    /**
     * The post being edited. initialize replaces a null post with a new UgcPost and, if the post
     * has no pictures, adds one UgcPic for the source image.
     */
    private UgcPost ugcPost;

    /**
     * Fetched from the theme handler on the first submitPost and reused after that, so the
     * contains check in submitPost always compares against the same object.
     */
    private PostTag themeTag;

    /**
     * The edit container from the latest previewMaterial call; setStickersEditable scans its
     * children.
     */
    private ViewGroup container;

    /**
     * The preview's lookup effect. It is created on the first toggleLookup and updated in place on
     * later toggles, while export builds its own local applier.
     */
    private LookupApplier lookupFilter;

    /**
     * Downloaded resources keyed by template id cast to int, so selecting a template again posts
     * the stored resource instead of calling loadMaterialResource.
     */
    private Map<Integer,MaterialResource> resourceCache = new HashMap<>();

    /**
     * Set by publish and cleared by save and by a successful export. The success callback reads it
     * to choose between submitting the post and saving locally.
     */
    private boolean pubMode = false;

    /**
     * For each template id, the parsed timeline tracks grouped by trackType, such as "lookup" and
     * "main". The same MarvelTextData objects are reused by later previews, toggles and exports,
     * which is why clipId is reset to initialClipId before they are used again.
     */
    private Map<Integer,Map<String, List<MarvelTextData>>> lookupCache = new HashMap<>();

    /**
     * Starts at 0 in startExport and is then updated by onProgress through postValue, which
     * accepts values from any thread.
     */
    public MutableLiveData<Float> exportProgress = new MutableLiveData<>();

    /**
     * startExport sets it to Start, and both the success and error callbacks post Complete. While
     * it reads Start, save and publish return at once.
     */
    public MutableLiveData<ExportState> exportState = new MutableLiveData<>();

    /**
     * Set true while categories or a resource are loading, and set false when a resource arrives
     * or a request fails.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * The templates of the category matching the theme label; getMaterialDetail indexes into its
     * current value.
     */
    public MutableLiveData<List<MaterialDetail>> materialDetails = new MutableLiveData<>();

    /**
     * Receives the chosen template's resource, either from resourceCache or from a fresh download.
     */
    public MutableLiveData<MaterialResource> selectedResource = new MutableLiveData<>();

    /**
     * Whether the lookup animation is on. previewMaterial resets it to true, toggleLookup flips
     * it, and startExport reads it to decide whether to add a static lookup filter.
     */
    public MutableLiveData<Boolean> lookupEnabled = new MutableLiveData<>();

    /**
     * Both previewMarvel and exportMarvel receive this object through setMediaSource, so its
     * methods may be called by either controller.
     */
    private MarvelController.ExportCallback exportCallback = new MarvelController.ExportCallback() {
        // Posts Complete, then either submits the post with the output path (publish mode) or
        // passes the path to the theme handler and shows a success toast (save mode). After that
        // it releases the export controller and clears publish mode.
        @Override
        public void onSuccess(String videoPath) {
            IpChange change = UGCPictureEditViewModel.$ipChange;
            if (change instanceof IpChange) {
                change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, videoPath});
            } else {
                if (activity == null || activity.isDestroyed()){
                    return;
                }
                exportState.postValue(ExportState.Complete);
                if (pubMode) {
                    submitPost(videoPath);
                } else {
                    notifyExportPath(videoPath);
                    String toastText = activity.getString(R.string.save_success);
                    ToastUtils.showToast(activity,toastText);
                }
                if (exportMarvel != null){
                    exportMarvel.releaseResources();
                    exportMarvel = null;
                }
                pubMode = false;
            }
        }

        // Shows the error text and posts Complete, which lets save and publish start a new export.
        @Override
        public void onError(String s) {
            IpChange change = UGCPictureEditViewModel.$ipChange;
            if (change instanceof IpChange) {
                change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, s});
            } else {
                if (activity == null || activity.isDestroyed()){
                    return;
                }
                ToastUtils.showToast(activity,s);
                exportState.postValue(ExportState.Complete);
            }
        }

        // Uses postValue so that progress may arrive on a background thread.
        @Override
        public void onProgress(float progress) {
            IpChange change = UGCPictureEditViewModel.$ipChange;
            if (change instanceof IpChange) {
                change.ipc$dispatch("a.(F)V", new Object[]{this, new Float(progress)});
            } else {
                exportProgress.postValue(progress);
            }
        }
    };

    /**
     * Record style gets TextStickerController. Magazine and every other style get
     * MagazineEditPlugin, including a null style, because null matches neither comparison.
     */
    public UGCPictureEditViewModel(PictureEditActivity2 activity, UGCPublishThemeHandler.Style style) {
        this.activity = activity;
        if (style == UGCPublishThemeHandler.Style.Magazine){

            themeHandler = new MagazineEditPlugin(activity);
        }else if (style == UGCPublishThemeHandler.Style.Record){

            themeHandler = new TextStickerController(activity);
        }
        else{
            themeHandler = new MagazineEditPlugin(activity);
        }
    }

    /**
     * Does nothing when activity or imgPath is null. Otherwise it stores the path, creates the
     * preview controller on that path and starts loading categories.
     */
    public void initialize(String imgPath, UgcPost post) {
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{this, imgPath, post});
        } else {
            if (activity == null) {
                return;
            }
            if (imgPath == null){
                return;
            }
            imagePath = imgPath;
            // A post with a null or empty picture list gets one UgcPic whose origin path is the
            // source image, so the post always has at least one picture.
            if (post == null){
                post = new UgcPost();
            }
            ugcPost = post;

            ArrayList<UgcPic> picList = ugcPost.getPicList();
            if (picList == null || picList.size() == 0){
                ArrayList<UgcPic> pics = new ArrayList<>();
                UgcPic ugcPic = new UgcPic();
                ugcPic.setOriginPath(imgPath);
                pics.add(ugcPic);
                post.setPicList(pics);
            }

            previewMarvel = new MarvelController();
            previewMarvel.setMediaSource(imgPath,exportCallback);
            loadMaterialCategories();
        }
    }
    /**
     * Requests the categories with two fixed constants. Only a category whose name equals the
     * theme handler's label leads on to requestMaterialList, which receives the same two
     * constants.
     */
    private void loadMaterialCategories(){
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("h.()V", new Object[]{this});
        } else {
            StickerManager.getInstance().loadCategories(activity.getApplicationContext(), 176001, 7, new MaterialCategoryCallback() {
                @Override
                public void onMaterialCategoriesLoaded(List<MaterialCategoryBean> materialCategoryBeans) {
                    IpChange change = UGCPictureEditViewModel.$ipChange;
                    if (change instanceof IpChange) {
                        change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, materialCategoryBeans});
                    } else {
                        if (materialCategoryBeans == null || materialCategoryBeans.isEmpty()) {
                            return;
                        }
                        if (activity.isDestroyed()){
                            return;
                        }
                        String themeName = themeHandler.getLabel();
                        // The loop returns on the first name match. Example: with label "X" and
                        // categories named "A", "X", "X", only the second entry's id is requested.
                        for (MaterialCategoryBean categoryBean : materialCategoryBeans) {
                            if (categoryBean != null && categoryBean.getName() != null) {
                                if (categoryBean.getName().equals(themeName)) {
                                    requestMaterialList(categoryBean.getCategoryId(), 176001, 7);
                                    return;
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    IpChange change = UGCPictureEditViewModel.$ipChange;
                    if (change instanceof IpChange) {
                        change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                    } else {
                        if (activity == null || activity.isDestroyed()){
                            return;
                        }
                        loading.postValue(false);
                        String toastText = activity.getString(R.string.fetch_materail_fail);
                        ToastUtils.showToast(activity,toastText);
                    }
                }
            });
            // Set after the request is issued, so the UI shows loading while the categories are
            // fetched.
            loading.setValue(true);
        }

    }

    /**
     * Loads one page of templates for the category. On success it posts the whole list and selects
     * the first entry by its tid cast to int, while a null or empty model changes nothing.
     */
    private void requestMaterialList(final long categoryId, final int pageNum, final int pageSize) {
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(JII)V", new Object[]{this, new Long(categoryId), new Integer(pageNum), new Integer(pageSize)});
        } else {
            StickerManager.getInstance().loadMaterials(activity.getApplicationContext(), categoryId, pageNum, pageSize, new MaterialListCallback() {
                @Override
                public void onMaterialListLoaded(MaterialListBean materialListBean) {
                    IpChange change = UGCPictureEditViewModel.$ipChange;
                    if (change instanceof IpChange) {
                        change.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MaterialListBean;)V", new Object[]{this, materialListBean});
                    } else {
                        if (activity == null || activity.isDestroyed()){
                            return;
                        }
                        List<MaterialDetail> data = materialListBean.getModel();
                        if (data != null && !data.isEmpty()){
                            materialDetails.postValue(data);
                            //默认选中第一个模板
                            MaterialDetail detail = data.get(0);
                            if (detail != null){
                                selectMaterial((int) detail.getTid());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    IpChange change = UGCPictureEditViewModel.$ipChange;
                    if (change instanceof IpChange) {
                        change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, errorCode, errorMsg});
                    } else {
                        if (activity == null || activity.isDestroyed()){
                            return;
                        }
                        loading.postValue(false);
                        String toastText = activity.getString(R.string.fetch_materail_fail);
                        ToastUtils.showToast(activity,toastText);
                    }
                }
            });
        }

    }

    /**
     * Resolves a template id to its resource. A cache hit posts the resource at once and clears
     * loading, while a miss turns loading on and downloads the resource.
     */
    public void selectMaterial(int id){
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(id)});
            return;
        }else{
            //对模板缓存
            MaterialResource cached = resourceCache.get(id);
            if (cached != null){
                selectedResource.postValue(cached);
                loading.postValue(false);
                return;
            }
            loading.postValue(true);
            StickerManager.getInstance().loadMaterialResource(activity.getApplicationContext(),
                    id, new MaterialResourceCallback() {

                        @Override
                        public void onSuccess(MaterialResource res) {
                            IpChange change = UGCPictureEditViewModel.$ipChange;
                            if (change instanceof IpChange) {
                                change.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MaterialResource;)V", new Object[]{this, res});
                            } else {
                                // The cache key comes from the returned resource's tid, not from
                                // the requested id, so a later selection hits the cache only when
                                // the two match.
                                resourceCache.put((int) res.getTid(),res);
                                selectedResource.postValue(res);
                                loading.postValue(false);
                            }
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            IpChange change = UGCPictureEditViewModel.$ipChange;
                            if (change instanceof IpChange) {
                                change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, code, msg});
                            } else {
                                if (activity == null || activity.isDestroyed()){
                                    return;
                                }
                                loading.postValue(false);
                                String toastText = activity.getString(R.string.fetch_materail_fail);
                                ToastUtils.showToast(activity,toastText);
                            }
                        }
                    });
            return;
        }
    }

    /**
     * Makes the resource current and renders it. On the first preview of a template id, it parses
     * the timeline JSON into tracks grouped by trackType, tags each track with the resource
     * directory and caches the map. If parsing returns null, nothing is cached and the method
     * returns before rendering, although currentMaterial and container are already updated.
     */
    public void previewMaterial(MaterialResource resource, SurfaceView surfaceView, ViewGroup editContainer){
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MaterialResource;Landroid/view/SurfaceView;Landroid/view/ViewGroup;)V", new Object[]{this, resource, surfaceView, editContainer});
        } else {
            currentMaterial = resource;
            container = editContainer;
            Map<String, List<MarvelTextData>> cached = lookupCache.get((int) resource.getTid());
            // An empty cached map counts as a miss, so a template whose timeline has no tracks is
            // parsed again on every preview.
            if (cached == null || cached.isEmpty()){
                cached = new HashMap<>();
                String path = previewMarvel.getMarvelJsonPath(resource);
                List<MarvelTextData> trackDataList = TimelineJsonParser.parseTracks(path);

                if (trackDataList == null) {
                    return;
                }
                // Tracks keep their parse order within each type. Example: types main, lookup,
                // lookup give "main" one entry and "lookup" two entries.
                for (MarvelTextData data : trackDataList) {
                    data.dirPath = resource.getDirPath();
                    List<MarvelTextData> trackList = null;
                    if (cached.containsKey(data.trackType)){
                        trackList = cached.get(data.trackType);
                    }
                    if (trackList == null){
                        trackList = new ArrayList<>();
                        cached.put(data.trackType, trackList);
                    }
                    trackList.add(data);
                }
                lookupCache.put((int) resource.getTid(),cached);
            }

            // Cached lookup tracks may still hold values from an earlier toggle or export, so they
            // go back to their initial clip id on every preview.
            List<MarvelTextData> trackList = cached.get("lookup");
            if (trackList != null){
                for (MarvelTextData data : trackList) {
                    data.clipId = data.initialClipId;
                }
            }

            // Each preview starts with the lookup animation on, which matches the clip reset
            // above. The template is then rendered at the container's current width and height,
            // and the theme handler lays the cached tracks over the container.
            lookupEnabled.setValue(true);
            previewMarvel.loadMaterial(resource, surfaceView, editContainer.getWidth(), editContainer.getHeight(), false);
            if (themeHandler != null){
                themeHandler.applyMaterialToView(resource,previewMarvel,editContainer,cached);
            }
        }
    }

    /**
     * Returns null when the list is unset or empty, or when the position is outside 0 to size
     * minus 1. Example: with three templates, position 2 returns the last one and position 3
     * returns null.
     */
    public MaterialDetail getMaterialDetail(int position){
        IpChange change = UGCPictureEditViewModel.$ipChange;
        return change instanceof IpChange ? (MaterialDetail)change.ipc$dispatch("b.(I)Lcom/taobao/taopai/material/bean/MaterialDetail;", new Object[]{this, new Integer(position)}) : materialDetails != null && materialDetails.getValue() != null && !materialDetails.getValue().isEmpty() && position >= 0 && position < materialDetails.getValue().size()?
                materialDetails.getValue().get(position):null;
    }

    /**
     * Starts a save export unless an export is running, the preview is not prepared, no template
     * is current or the activity is null. When the activity has a UI plugin, it then logs a Save
     * click with the template id.
     */
    public void save() {
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }else {
            if ((exportState.getValue() == ExportState.Start)){
                return;
            }
            if (previewMarvel == null || !previewMarvel.isPrepared() || currentMaterial == null){
                return;
            }
            if (activity == null){
                return;
            }
            pubMode = false;
            startExport();
            if (activity.getUiPlugin() != null){
                Map<String,String> map = new HashMap<>();
                map.put("id",String.valueOf(currentMaterial.getTid()));
                AnalyticsTracker.commitControlEvent(activity.getUiPlugin().getPageName(),"Button","Save",map);
            }
            return;
        }
    }

    /**
     * Uses the same checks as save but sets publish mode, so the success callback submits the post
     * instead of saving. It logs a Publish click.
     */
    public void publish() {
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }else{
            if ((exportState.getValue() == ExportState.Start)){
                return;
            }
            if (previewMarvel == null || !previewMarvel.isPrepared() || currentMaterial == null){
                return;
            }
            if (activity == null){
                return;
            }
            pubMode = true;
            startExport();
            if (activity.getUiPlugin() != null){
                Map<String,String> map = new HashMap<>();
                map.put("id",String.valueOf(currentMaterial.getTid()));
                AnalyticsTracker.commitControlEvent(activity.getUiPlugin().getPageName(),"Button","Publish",map);
            }
            return;
        }
    }

    /**
     * Renders the current template off screen at 1200 by 1600 on a new controller built from the
     * original image path. Apart from the shared cached tracks and lookupEnabled, the preview's
     * state does not carry over.
     */
    private void startExport() {
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("i.()V", new Object[]{this});
        } else {
            if (!previewMarvel.isPrepared()
                    || currentMaterial == null || lookupEnabled == null) {
                return ;
            }
            // Start is set before the export begins, so a second save or publish made meanwhile
            // returns early.
            exportState.setValue(ExportState.Start);
            exportProgress.setValue(0f);
            //合成单独开Marvel实例完成
            exportMarvel = new MarvelController();
            exportMarvel.setMediaSource(imagePath,exportCallback);

            Map<String, List<MarvelTextData>> cached = lookupCache.get((int) currentMaterial.getTid());
            if (cached == null || cached.isEmpty()) {
                return;
            }
            // The new SurfaceView exists only to be passed to loadMaterial; the last argument is
            // true here, while the preview passes false.
            exportMarvel.loadMaterial(currentMaterial, new SurfaceView(activity), 1200, 1600, true);

            if (themeHandler != null){
                themeHandler.applyMaterialState(currentMaterial, exportMarvel, cached,lookupEnabled.getValue());
            }
            //动画关闭时，lookup轨单独加上滤镜
            if (!lookupEnabled.getValue()){
                List<MarvelTextData> lookupTrack = cached.get("lookup");
                List<MarvelTextData> mainTrack = cached.get("main");
                if (lookupTrack != null) {
                    for (MarvelTextData data : lookupTrack) {
                        data.clipId = data.initialClipId; //将动画直接调整成origin状态
                    }
                }
                // With no main track the filter target stays empty; otherwise it is the clip id of
                // the first main track.
                String target = "";
                if (mainTrack != null && !mainTrack.isEmpty()) {
                    target = mainTrack.get(0).clipId;
                }

                // A local applier created with enabled false, separate from the lookupFilter field
                // that the preview uses.
                LookupApplier lookupFilter = new LookupApplier(lookupTrack, target,false);
                lookupFilter.setClips(lookupTrack,false);
                exportMarvel.addEffect(lookupFilter);
            }

            exportMarvel.exportVideo(1200, 1600);
            return;
        }
    }

    /**
     * Sets the flag on each direct child of the last preview container that is a
     * MarvelStickerImageView. Nested views are not visited, and nothing happens before the first
     * preview.
     */
    public void setStickersEditable(boolean visible) {
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(visible)});
        } else {
            if (container == null) {
                return;
            }
            int children = container.getChildCount();
            for (int i = 0; i < children; i++) {
                View view = container.getChildAt(i);
                if (view instanceof MarvelStickerImageView) {
                    ((MarvelStickerImageView) view).setCanEdit(visible);
                }
            }
        }
    }

    /**
     * Returns the handler chosen in the constructor; every constructor branch assigns one.
     */
    public BasePublishController getThemeHandler() {
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            return (BasePublishController) change.ipc$dispatch("c.()Lcom/taobao/android/publisher/modules/camera/edit/a;", new Object[]{this});
        } else {
            return themeHandler;
        }
    }

    /**
     * Flips lookupEnabled and passes the new state to the preview's lookup filter for the current
     * template. The flip happens before the cache is checked, so a template without lookup tracks
     * still changes the flag that startExport reads.
     */
    public void toggleLookup(){
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }else{
            if (previewMarvel == null || !previewMarvel.isPrepared()
                    || lookupCache == null || currentMaterial == null) {
                return;
            }
            // getValue is unboxed here, so lookupEnabled must already have been set, which
            // previewMaterial does.
            boolean enabled = lookupEnabled.getValue();
            lookupEnabled.setValue(!enabled);

            Map<String, List<MarvelTextData>> cached = lookupCache.get((int) currentMaterial.getTid());

            if (cached == null || cached.isEmpty()) {
                return;
            }

            List<MarvelTextData> lookupTrack = cached.get("lookup");
            if (lookupTrack == null || lookupTrack.isEmpty()){
                return;
            }
            List<MarvelTextData> mainTrack = cached.get("main");
            String target = "";
            if (mainTrack != null && !mainTrack.isEmpty()) {
                target = mainTrack.get(0).clipId;
            }
            //还没有filter则创建，已有则更新filter的时间轨
            if (lookupFilter == null) {
                lookupFilter = new LookupApplier(lookupTrack, target, lookupEnabled.getValue());
            }
            lookupFilter.setClips(lookupTrack, lookupEnabled.getValue());
            // addEffect is called with the same applier instance on every toggle.
            previewMarvel.addEffect(lookupFilter);
        }

    }
    /**
     * Puts the theme tag first in the post's tags and gives the post and the output path to the
     * theme handler. A null post or tag list is replaced by a new local one, and setPostTagList
     * stores the list back on the post.
     */
    private void submitPost(String videoPath) {
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, videoPath});
        } else {
            UgcPost ugcPost = this.ugcPost;
            if (ugcPost == null){
                ugcPost = new UgcPost();
            }
            ArrayList<PostTag> tags = ugcPost.getPostTagList();
            if (tags == null){
                tags = new ArrayList<>();
            }
            if (themeHandler != null){
                if (themeTag == null){
                    themeTag = themeHandler.getPostTag();
                }
                // Index 0 puts the theme tag ahead of any tags the post already had, once.
                if (!tags.contains(themeTag)){
                    tags.add(0,themeTag);
                }
                ugcPost.setPostTagList(tags);
                themeHandler.updatePost(ugcPost,videoPath);
            }
        }
    }
    /**
     * Ignores a null or empty path and returns early when the activity is null. Otherwise it gives
     * the exported file to the theme handler as its image path.
     */
    private void notifyExportPath(String path){

        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, path});
        }else{
            if (path == null || path.isEmpty() || activity == null){
                return ;
            }
            if (themeHandler != null){
                themeHandler.setImagePath(path);
            }

        }
    }
    /**
     * Delegates to saveBitmapToFile with this model's activity.
     */
    public String saveBitmap(Bitmap bitmap) {
        IpChange change = UGCPictureEditViewModel.$ipChange;
        return change instanceof IpChange ? (String) change.ipc$dispatch("a.(Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{this, bitmap}) : saveBitmapToFile(activity, bitmap);
    }

    /**
     * Builds the file name from the current time in milliseconds plus the activity's hash code,
     * for example 1000 plus 42 gives "1042". With a null activity it returns an empty string and
     * writes nothing.
     */
    public static String saveBitmapToFile(Activity activity, Bitmap bitmap) {
        IpChange change = UGCPictureEditViewModel.$ipChange;
        return change instanceof IpChange ? (String) change.ipc$dispatch("a.(Landroid/app/Activity;Landroid/graphics/Bitmap;)Ljava/lang/String;", new Object[]{activity, bitmap}) : activity == null ? "" : ImageFileWriter.saveBitmap(activity.getApplicationContext(),bitmap, String.valueOf(System.currentTimeMillis() + (long) activity.hashCode()));
    }

    public void pausePreview() {
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("e.()V", new Object[]{this});
        } else {
            if (previewMarvel != null) {
                previewMarvel.start();
            }
        }
    }

    public void resumePreview(){
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("f.()V", new Object[]{this});
        } else {
            if (previewMarvel != null) {
                previewMarvel.pause();
            }
        }
    }

    /**
     * Releases the preview controller if initialize created one. The field is not cleared, so it
     * still refers to the released controller.
     */
    public void releasePreview(){
        IpChange change = UGCPictureEditViewModel.$ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("g.()V", new Object[]{this});
        } else {
            if (previewMarvel == null) {
                return;
            }
            previewMarvel.release();
        }
    }

    /**
     * startExport sets Start, which blocks new save and publish calls, and both the success and
     * error callbacks post Complete.
     */
    public enum ExportState {
        Idle,
        Start,
        Complete
    }

}
