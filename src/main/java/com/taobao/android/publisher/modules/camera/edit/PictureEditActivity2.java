/*
 * Runs a picture editing screen. It reads an image path and an optional crop from the launching
 * intent, loads the image asynchronously, crops and saves it, then hands the resulting path and
 * the post to UGCPictureEditViewModel. The theme style from the intent picks which
 * PictureEditPlugin supplies the layout, views, page name and exit animation. The activity
 * observes the view model's LiveData for export progress and state, loading, materials, the chosen
 * resource and the lookup flag, and mirrors each onto the plugin's views. Button actions and
 * material taps call into the view model and add vibration and sound feedback.
 */
package com.taobao.android.publisher.modules.camera.edit;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.camera.theme.UGCPublishThemeHandler;
import com.taobao.android.publisher.modules.camera.uiplugin.MagazineEditPlugin;
import com.taobao.android.publisher.modules.camera.uiplugin.PictureEditPlugin;
import com.taobao.android.publisher.modules.camera.uiplugin.RecordEditPlugin;
import com.taobao.android.publisher.modules.camera.view.CircleProgressView;
import com.taobao.android.publisher.modules.sound.SoundManager;
import com.taobao.android.publisher.sdk.editor.data.Crop;
import com.taobao.homeai.R;
import com.taobao.homeai.view.LoadingDialog;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.bean.MaterialResource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.BitmapUtils;
import app.media.ErrorEvent2;
import tb.ImageEvent;
import app.media.ImageSuccessEvent;
import app.media.MediaFileUtils;
import app.media.ResultListener;
import app.media.VibrationUtils;

public class PictureEditActivity2 extends BaseActivity {
    
    /**
     * Static handler shared by every instance. Each method that checks it runs its own body while
     * it is null. When set, the method forwards to it with a signature string and an argument
     * array instead.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Intent extra key for the source image path. readIntent reads the same value through an equal
     * string literal.
     */
    public static final String IMAGE_PATH = "IMAGE_PATH";
    
    /**
     * Intent extra key for a serializable ImageRatio. When the extra is absent, readIntent uses
     * RATIO_3_4.
     */
    public static final String IMAGE_RATIO = "IMAGE_RATIO";
    
    /**
     * Intent extra key for a parcelable Crop. When present, the loaded bitmap is cropped before it
     * is saved.
     */
    public static final String IMAGE_CROP = "IMAGE_CROP";
    
    /**
     * Built in onCreate after readIntent. onResume, onPause, onDestroy and the action handlers
     * dereference it directly, so it must exist before any of them run.
     */
    private UGCPictureEditViewModel viewModel;
    
    /**
     * Chosen from style in onCreate. It provides the layout id, page name and alias, progress and
     * cover views, the render container, the preview image and the exit animation pair.
     */
    private PictureEditPlugin uiPlugin;
    
    /**
     * Starts as Magazine, is overwritten from the "theme_style" extra, and is reset to Magazine if
     * that extra was missing.
     */
    private UGCPublishThemeHandler.Style style = UGCPublishThemeHandler.Style.Magazine;
    
    private String imagePath;
    
    /**
     * Stays null when the intent has no crop extra. loadImage then saves the bitmap as decoded.
     */
    private Crop crop;
    
    /**
     * Created lazily by noActivitiesAlive and set back to null by hideLoading. A non-null value
     * therefore means a dialog was built and not yet dismissed.
     */
    private LoadingDialog loadingDialog;
    
    /**
     * The last material detail accepted by selectMaterial. Comparing against it skips repeated
     * taps on the same item.
     */
    private MaterialDetail selectedMaterial;
    
    /**
     * The surface currently attached to the plugin's container for material preview. applyMaterial
     * replaces it on each call.
     */
    private SurfaceView surfaceView;
    
    /**
     * Passed to the plugin in onCreate. Taps that arrive once the activity is finishing or
     * destroyed are dropped, so selection does not run against a screen being torn down.
     */
    private PictureEditPlugin.SelectionListener pluginListener = new PictureEditPlugin.SelectionListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onSelected(int index) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && (ipChange instanceof IpChange)) {
                ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(index)});
            } else if (!PictureEditActivity2.this.isDestroyed() && !PictureEditActivity2.this.isFinishing()) {
                PictureEditActivity2.selectMaterialAt(PictureEditActivity2.this, index);
            }
        }
    };

    /**
     * Static accessors like this let the anonymous inner classes below read private fields. Each
     * still defers to $ipChange when it is set.
     */
    public static PictureEditPlugin uiPluginOf(PictureEditActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.uiPlugin;
        }
        return (PictureEditPlugin) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/camera/edit/PictureEditActivity2;)Lcom/taobao/android/publisher/modules/camera/uiplugin/a;", new Object[]{activity});
    }

    /**
     * Entry point used by pluginListener. It routes a tap index into the private selectMaterial.
     */
    public static void selectMaterialAt(PictureEditActivity2 receiver, int index) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            receiver.selectMaterial(index);
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/camera/edit/PictureEditActivity2;I)V", new Object[]{receiver, new Integer(index)});
        }
    }

    public static UGCPictureEditViewModel viewModelOf(PictureEditActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.viewModel;
        }
        return (UGCPictureEditViewModel) ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/camera/edit/PictureEditActivity2;)Lcom/taobao/android/publisher/modules/camera/edit/UGCPictureEditViewModel;", new Object[]{activity});
    }

    /**
     * Returns null when readIntent found no crop. The load callback uses that null to choose the
     * uncropped save path.
     */
    public static Crop cropOf(PictureEditActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.crop;
        }
        return (Crop) ipChange.ipc$dispatch("c.(Lcom/taobao/android/publisher/modules/camera/edit/PictureEditActivity2;)Lcom/taobao/android/publisher/sdk/editor/data/Crop;", new Object[]{activity});
    }

    /**
     * ugcPost is not declared in this class, so it comes from a superclass. It is passed along to
     * the view model's initialize.
     */
    public static UgcPost postOf(PictureEditActivity2 activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return activity.ugcPost;
        }
        return (UgcPost) ipChange.ipc$dispatch("d.(Lcom/taobao/android/publisher/modules/camera/edit/PictureEditActivity2;)Lcom/taobao/android/publisher/base/data/UgcPost;", new Object[]{activity});
    }

    @Override
    public boolean isLightStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onCreate(savedInstanceState);
            applyStatusBarStyle();
            registerActivity();
            Intent intent = getIntent();
            if (intent != null) {
                // getSerializableExtra returns null when the extra is missing. The check below
                // turns that null into Magazine.
                this.style = (UGCPublishThemeHandler.Style) intent.getSerializableExtra("theme_style");
            }
            if (this.style == null) {
                this.style = UGCPublishThemeHandler.Style.Magazine;
            }
            // Must run before the view model is built and before loadImage, because it fills crop
            // and imagePath.
            readIntent();
            this.viewModel = new UGCPictureEditViewModel(this, this.style);
            // Any style other than Magazine or Record also gets the magazine plugin.
            if (this.style == UGCPublishThemeHandler.Style.Magazine) {
                this.uiPlugin = new MagazineEditPlugin(this, this.pluginListener);
            } else if (this.style == UGCPublishThemeHandler.Style.Record) {
                this.uiPlugin = new RecordEditPlugin(this, this.pluginListener);
            } else {
                this.uiPlugin = new MagazineEditPlugin(this, this.pluginListener);
            }
            // The plugin is created before setContentView because the layout id comes from it.
            // initView runs after setContentView so the views it looks up already exist.
            int layoutResId = this.uiPlugin.getLayoutId();
            PictureEditPlugin pictureEditPlugin = this.uiPlugin;
            setValues(pictureEditPlugin.getPageName(), pictureEditPlugin.getPageAlias());
            setContentView(layoutResId);
            this.uiPlugin.initView();
            // Each observer uses this activity as its lifecycle owner. LiveData therefore delivers
            // values only while the activity is started and removes the observers on destroy.
            this.viewModel.exportProgress.observe(this, new Observer<Float>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable Float progress) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (progress != null && PictureEditActivity2.uiPluginOf(PictureEditActivity2.this) != null) {
                            CircleProgressView progressView = PictureEditActivity2.uiPluginOf(PictureEditActivity2.this).getProgressView();
                            // The fraction is scaled to the view's max and truncated by the int
                            // cast. For example, max 100 and progress 0.427 gives 42, and 0.999
                            // gives 99.
                            progressView.setProgress((int) (progressView.getMax() * progress.floatValue()));
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Ljava/lang/Float;)V", new Object[]{this, progress});
                    }
                }
            });
            this.viewModel.exportState.observe(this, new Observer<UGCPictureEditViewModel.ExportState>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable UGCPictureEditViewModel.ExportState state) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (PictureEditActivity2.uiPluginOf(PictureEditActivity2.this) != null) {
                            CircleProgressView progressView = PictureEditActivity2.uiPluginOf(PictureEditActivity2.this).getProgressView();
                            if (progressView != null) {
                                // Only Start and Complete change the UI. Start shows the progress
                                // view and locks sticker editing; Complete hides it and unlocks.
                                // Any other state leaves visibility and editability as they were.
                                if (state == UGCPictureEditViewModel.ExportState.Start) {
                                    progressView.setVisibility(View.VISIBLE);
                                    PictureEditActivity2.viewModelOf(PictureEditActivity2.this).setStickersEditable(false);
                                } else if (state == UGCPictureEditViewModel.ExportState.Complete) {
                                    progressView.setVisibility(View.GONE);
                                    PictureEditActivity2.viewModelOf(PictureEditActivity2.this).setStickersEditable(true);
                                }
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/camera/edit/UGCPictureEditViewModel$ExportState;)V", new Object[]{this, state});
                    }
                }
            });
            this.viewModel.loading.observe(this, new Observer<Boolean>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable Boolean loading) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A null value counts as not loading and dismisses any dialog.
                        if (loading == null || !loading.booleanValue()) {
                            PictureEditActivity2.this.hideLoading();
                        } else {
                            PictureEditActivity2.this.noActivitiesAlive();
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, loading});
                    }
                }
            });
            this.viewModel.materialDetails.observe(this, new Observer<List<MaterialDetail>>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable List<MaterialDetail> materialDetails) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Returns early only when the list is null or empty and the plugin is also
                        // null. Otherwise the list, even an empty one, is passed to showMaterials.
                        if ((materialDetails == null || materialDetails.isEmpty()) && PictureEditActivity2.uiPluginOf(PictureEditActivity2.this) == null) {
                            return;
                        }
                        PictureEditActivity2.uiPluginOf(PictureEditActivity2.this).showMaterials(materialDetails);
                        return;
                    }
                    ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, materialDetails});
                }
            });
            this.viewModel.selectedResource.observe(this, new Observer<MaterialResource>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable MaterialResource resource) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // A null resource is ignored, so clearing the selection does not remove
                        // the current preview surface.
                        if (resource != null) {
                            PictureEditActivity2.this.applyMaterial(resource);
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MaterialResource;)V", new Object[]{this, resource});
                    }
                }
            });
            this.viewModel.lookupEnabled.observe(this, new Observer<Boolean>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onChanged(@Nullable Boolean enabled) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (PictureEditActivity2.uiPluginOf(PictureEditActivity2.this) != null && PictureEditActivity2.uiPluginOf(PictureEditActivity2.this).getCoverView() != null) {
                            // A null flag is shown as unselected, the same as false.
                            if (enabled != null) {
                                PictureEditActivity2.uiPluginOf(PictureEditActivity2.this).getCoverView().setSelected(enabled.booleanValue());
                            } else {
                                PictureEditActivity2.uiPluginOf(PictureEditActivity2.this).getCoverView().setSelected(false);
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("a.(Ljava/lang/Boolean;)V", new Object[]{this, enabled});
                    }
                }
            });
            // Loading starts last, after the plugin's views and every observer exist. The success
            // callback writes to both the preview image and the view model.
            loadImage(this.imagePath);
            return;
        }
        ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
    }

    public PictureEditPlugin getUiPlugin() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.uiPlugin;
        }
        return (PictureEditPlugin) ipChange.ipc$dispatch("m.()Lcom/taobao/android/publisher/modules/camera/uiplugin/a;", new Object[]{this});
    }

    /**
     * Returns the viewModel field as it is. Before onCreate has run, that is null.
     */
    public UGCPictureEditViewModel parseUgcPost() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.viewModel;
        }
        return (UGCPictureEditViewModel) ipChange.ipc$dispatch("n.()Lcom/taobao/android/publisher/modules/camera/edit/UGCPictureEditViewModel;", new Object[]{this});
    }

    /**
     * Finishes first, so the overridden finish applies the exit transition. Then it vibrates for
     * 100 ms and plays the style's button sound through the application context.
     */
    public void actionGoBack(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            finish();
            VibrationUtils.vibrate(getApplicationContext(), 100L);
            SoundManager.getInstance().playResource(getApplicationContext(), UGCPublishThemeHandler.getSoundResource(this.style, UGCPublishThemeHandler.SoundType.Button));
            return;
        }
        ipChange.ipc$dispatch("actionGoBack.(Landroid/view/View;)V", new Object[]{this, view});
    }

    /**
     * Flips the lookup flag in the view model. The cover view's selected state follows
     * lookupEnabled through its observer in onCreate. Unlike the other actions, this one plays the
     * Switch sound.
     */
    public void actionToggleOffEffect(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.viewModel.toggleLookup();
            VibrationUtils.vibrate(getApplicationContext(), 100L);
            SoundManager.getInstance().playResource(getApplicationContext(), UGCPublishThemeHandler.getSoundResource(this.style, UGCPublishThemeHandler.SoundType.Switch));
            return;
        }
        ipChange.ipc$dispatch("actionToggleOffEffect.(Landroid/view/View;)V", new Object[]{this, view});
    }

    /**
     * Progress for any export the view model starts reaches the screen only through the
     * exportProgress and exportState observers registered in onCreate.
     */
    public void actionSave(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.viewModel.save();
            VibrationUtils.vibrate(getApplicationContext(), 100L);
            SoundManager.getInstance().playResource(getApplicationContext(), UGCPublishThemeHandler.getSoundResource(this.style, UGCPublishThemeHandler.SoundType.Button));
            return;
        }
        ipChange.ipc$dispatch("actionSave.(Landroid/view/View;)V", new Object[]{this, view});
    }

    /**
     * Same feedback as save. The publishing itself is done entirely inside the view model.
     */
    public void actionPublish(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.viewModel.publish();
            VibrationUtils.vibrate(getApplicationContext(), 100L);
            SoundManager.getInstance().playResource(getApplicationContext(), UGCPublishThemeHandler.getSoundResource(this.style, UGCPublishThemeHandler.SoundType.Button));
            return;
        }
        ipChange.ipc$dispatch("actionPublish.(Landroid/view/View;)V", new Object[]{this, view});
    }

    private void readIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Intent intent = getIntent();
            // With no extras, crop and imagePath stay null and loadImage later does nothing.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The ratio defaults to RATIO_3_4 but is kept only in this local variable.
                ImageRatio ratio = (ImageRatio) extras.getSerializable(IMAGE_RATIO);
                if (ratio == null) {
                    ratio = ImageRatio.RATIO_3_4;
                }
                this.crop = (Crop) intent.getExtras().getParcelable(IMAGE_CROP);
                this.imagePath = extras.getString("IMAGE_PATH");
            }
        } else {
            ipChange.ipc$dispatch("r.()V", new Object[]{this});
        }
    }

    private void loadImage(String sourcePath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, sourcePath});
        } else if (sourcePath != null && !sourcePath.isEmpty()) {
            getWindow().getDecorView();
            // Builds an asynchronous image request with success and failure listeners. The request
            // starts only when fetch() is called at the end of the chain.
            com.taobao.phenix.intf.b.g().a(sourcePath).succListener(new ResultListener<ImageEvent>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageEvent event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The event is cast to ImageSuccessEvent. The success listener expects
                        // only that subtype.
                        return handleSuccess((ImageSuccessEvent) event);
                    }
                    return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, event})).booleanValue();
                }

                public boolean handleSuccess(ImageSuccessEvent imageSuccessEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/ema;)Z", new Object[]{this, imageSuccessEvent})).booleanValue();
                    }
                    // The result can arrive after the user has left. A finishing or destroyed
                    // activity drops it and returns false.
                    if (PictureEditActivity2.this.isFinishing() || PictureEditActivity2.this.isDestroyed()) {
                        return false;
                    }
                    BitmapDrawable drawable = imageSuccessEvent.getDrawable();
                    if (drawable == null) {
                        return false;
                    }
                    Bitmap bitmap = drawable.getBitmap();
                    if (bitmap == null) {
                        return false;
                    }
                    String path;
                    // With a crop, a sample size is computed from the source file and the decoded
                    // bitmap, the crop is applied using it, and the view model saves the result.
                    // Without a crop, MediaFileUtils saves the bitmap as it was decoded.
                    if (PictureEditActivity2.cropOf(PictureEditActivity2.this) != null) {
                        bitmap = BitmapUtils.cropBitmap(BitmapUtils.computeSampleSize(PictureEditActivity2.this.getApplicationContext(), sourcePath, bitmap), bitmap, PictureEditActivity2.cropOf(PictureEditActivity2.this));
                        path = PictureEditActivity2.viewModelOf(PictureEditActivity2.this).saveBitmap(bitmap);
                    } else {
                        path = MediaFileUtils.saveBitmap(PictureEditActivity2.this.getApplicationContext(), bitmap);
                    }
                    // Fall back to the original image when nothing was saved
                    String resultPath = (path == null || path.isEmpty()) ? sourcePath : path;
                    // The view model is initialized only after a bitmap was decoded. Every earlier
                    // exit in this callback returns without initializing it.
                    PictureEditActivity2.viewModelOf(PictureEditActivity2.this).initialize(resultPath, PictureEditActivity2.postOf(PictureEditActivity2.this));
                    if (!(PictureEditActivity2.uiPluginOf(PictureEditActivity2.this) == null || PictureEditActivity2.uiPluginOf(PictureEditActivity2.this).getPreviewImage() == null)) {
                        // The preview gets the bitmap in memory, which is the cropped one when a
                        // crop was given, even if the view model was handed the source path
                        // instead.
                        PictureEditActivity2.uiPluginOf(PictureEditActivity2.this).getPreviewImage().setImageBitmap(bitmap);
                    }
                    // Every path in this listener returns false.
                    return false;
                }
            }).failListener(new ResultListener<ImageEvent>() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageEvent event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return handleFailure((ErrorEvent2) event);
                    }
                    return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, event})).booleanValue();
                }

                public boolean handleFailure(ErrorEvent2 event) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Failures return false without showing anything to the user.
                        return false;
                    }
                    return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/elt;)Z", new Object[]{this, event})).booleanValue();
                }
            }).fetch();
        }
    }

    /**
     * Called from the selectedResource observer for each non-null resource. It does nothing unless
     * both the plugin and its container exist.
     */
    public void applyMaterial(MaterialResource material) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            PictureEditPlugin pictureEditPlugin = this.uiPlugin;
            if (pictureEditPlugin != null && pictureEditPlugin.getContainer() != null) {
                ViewGroup renderContainer = this.uiPlugin.getContainer();
                SurfaceView currentSurface = this.surfaceView;
                // The old surface is removed only if it is still attached. Each material then
                // renders on a fresh surface, and surfaces do not pile up in the container.
                if (currentSurface != null && currentSurface.getParent() != null) {
                    renderContainer.removeView(this.surfaceView);
                }
                this.surfaceView = new SurfaceView(this);
                // Media-overlay Z order places this surface above other surface views in the
                // window while keeping it inside the view hierarchy's layering.
                this.surfaceView.setZOrderMediaOverlay(true);
                this.surfaceView.getHolder().setFormat(-3);
                // The surface fills the render container.
                renderContainer.addView(this.surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                try {
                    // If previewing throws, a toast reports that fetching the material failed. The
                    // new surface stays in the container.
                    this.viewModel.previewMaterial(material, this.surfaceView, renderContainer);
                } catch (Throwable throwable) {
                    com.taobao.android.pissarro.util.ToastUtils.showToast(this, getString(R.string.fetch_materail_fail));
                }
            }
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/material/bean/MaterialResource;)V", new Object[]{this, material});
        }
    }

    private void selectMaterial(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(index)});
        } else if (this.viewModel.exportState.getValue() != UGCPictureEditViewModel.ExportState.Start) {
            VibrationUtils.vibrate(this, 100L);
            SoundManager.getInstance().playSound(this, SoundManager.Sound.third);
            // A null detail for this index ends the selection with no view model call and no
            // analytics event.
            MaterialDetail materialDetail = this.viewModel.getMaterialDetail(index);
            // Comparison is by reference. Selecting and tracking happen only when a different
            // detail object is picked.
            if (materialDetail != null && this.selectedMaterial != materialDetail) {
                // The tid is cast to int for the view model, while analytics records its full
                // string form under the page name returned by getFirstValue.
                this.viewModel.selectMaterial((int) materialDetail.getTid());
                Map<String, String> args = new HashMap<>();
                args.put("id", String.valueOf(materialDetail.getTid()));
                AnalyticsTracker.commitControlEvent(getFirstValue(), "Button", "Material", args);
                this.selectedMaterial = materialDetail;
            }
        }
    }

    /**
     * Shows a blocking loading dialog that ignores back and outside touches. It is created once
     * and shown only if not already showing, so repeated true values never stack dialogs.
     */
    public void noActivitiesAlive() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.loadingDialog == null) {
                this.loadingDialog = new LoadingDialog(this);
                this.loadingDialog.setCanceledOnTouchOutside(false);
                this.loadingDialog.setCancelable(false);
            }
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }
        } else {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
        }
    }

    /**
     * Dismisses and drops the dialog, so the next loading signal builds a new one. When no dialog
     * exists, nothing happens.
     */
    public void hideLoading() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LoadingDialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
                this.loadingDialog = null;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("p.()V", new Object[]{this});
    }

    /**
     * Returns Idle when the view model or its exportState is absent. Otherwise it returns the
     * LiveData value, which is null until a value has been set.
     */
    public UGCPictureEditViewModel.ExportState getExportState() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (UGCPictureEditViewModel.ExportState) ipChange.ipc$dispatch("q.()Lcom/taobao/android/publisher/modules/camera/edit/UGCPictureEditViewModel$ExportState;", new Object[]{this});
        } else if (this.viewModel == null || this.viewModel.exportState == null) {
            return UGCPictureEditViewModel.ExportState.Idle;
        } else {
            return this.viewModel.exportState.getValue();
        }
    }

    /**
     * On every resume this reapplies the status bar style and reports a page appearance with the
     * plugin's name and alias. The report is skipped if no plugin exists.
     */
    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onResume();
            this.viewModel.pausePreview();
            applyStatusBarStyle();
            if (this.uiPlugin != null) {
                AnalyticsTracker.trackPageAppear(this, this.uiPlugin.getPageName(), this.uiPlugin.getPageAlias());
            }
            return;
        }
        ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPause();
            this.viewModel.resumePreview();
            return;
        }
        ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
    }

    /**
     * Releases the view model's preview after the base class teardown.
     */
    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onDestroy();
            this.viewModel.releasePreview();
            return;
        }
        ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
    }

    /**
     * Goes through finish instead of the default back handling, so the plugin's exit animation is
     * used.
     */
    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            finish();
        } else {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        }
    }

    /**
     * overridePendingTransition takes effect only when called right after finish, so it follows
     * super.finish. The plugin's pair supplies enter and exit animation ids. Without a plugin,
     * zero ids turn the animation off.
     */
    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.finish();
            if (this.uiPlugin != null) {
                Pair pair = this.uiPlugin.getTransitionAnim();
                overridePendingTransition(((Integer) pair.first).intValue(), ((Integer) pair.second).intValue());
                return;
            }
            overridePendingTransition(0, 0);
            return;
        }
        ipChange.ipc$dispatch("finish.()V", new Object[]{this});
    }

    /**
     * Used as the page name for analytics events such as material selection. Returns an empty
     * string while no plugin exists.
     */
    @Override
    public String getFirstValue() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        } else if (this.uiPlugin == null) {
            return "";
        } else {
            return this.uiPlugin.getPageName();
        }
    }

    // Routes super calls requested by a hot patch to the matching super$ helper.
    public static Object ipc$super(PictureEditActivity2 activity, String name, Object... args) throws InstantReloadException {
        // Matches only on the name's hash code. A name with no matching case throws
        // InstantReloadException carrying the name, its hash and the class path.
        switch (name.hashCode()) {
            case -1512649357:
                activity.super$onResume();
                return null;
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            case 1150324634:
                activity.super$finish();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/android/publisher/modules/camera/edit/PictureEditActivity2"));
        }
    }

    /**
     * These super$ helpers let the static dispatcher above run the superclass version of each
     * overridden lifecycle method.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$finish() {
        super.finish();
    }
}
