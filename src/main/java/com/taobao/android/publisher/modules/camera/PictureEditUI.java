/*
 * Drives a photo-edit screen: it reads the image path, crop and aspect ratio from the launching
 * intent, sizes the edit container to that ratio, then loads the image, saves it and hands the
 * saved path to the presenter for processing. Tapping a material in the horizontal list asks the
 * presenter to select it. The presenter calls back into showMaterial, setMaterials and the
 * progress and loading-dialog methods. The seek bar feeds a 0–1 value to the presenter, and the
 * save and publish buttons delegate to it with the edit container. While the presenter reports
 * itself started, material taps, seek-bar changes, back and exitPage are ignored.
 */
package com.taobao.android.publisher.modules.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseUI;
import com.taobao.android.publisher.modules.sound.SoundManager;
import com.taobao.android.publisher.sdk.editor.data.Crop;
import com.taobao.homeai.R;
import com.taobao.homeai.view.LoadingDialog;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.bean.MaterialResource;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.BitmapSaver;
import tb.ImageEffectProcessor;
import tb.PhenixListener;
import tb.FailureEvent;
import tb.SuccessEvent;
import tb.UsageTracker;
import tb.VibrationHelper;

public class PictureEditUI extends BaseUI<PictureEditPresenter> implements View.OnClickListener {
    private View backView;
    private TUrlImageView editImage;
    private View bottomBar;
    private FrameLayout editContainer;
    private View editRoot;
    private View editBackground;
    private MaterialAdapter effectAdapter;
    private SeekBar alphaSeekBar;
    private SurfaceView surfaceView;
    private CircleProgressView progressView;
    private LoadingDialog loadingDialog;
    /**
     * Crop read from the intent; when non-null the loaded bitmap is cropped before it is saved.
     */
    private Crop crop;
    private String imagePath;
    private MaterialDetail selectedMaterial;
    /**
     * Screen y coordinate handed over by the previous page, defaulting to 0; only the exit
     * animation uses it, as the target the image slides back to.
     */
    private int lastPageTop = 0;
    /**
     * Defaults to 3:4 and stays so when the intent has no extras or no ratio entry.
     */
    private ImageRatio ratio = ImageRatio.RATIO_3_4;
    /**
     * Bound to the main looper so the delayed finish in exitPage runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public PictureEditUI(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data must be read before bindViews, which uses ratio for the container layout and
        // imagePath for the deferred load.
        readIntent();
        bindViews();
        playEnterAnimation();
    }

    private void readIntent() {
        Intent intent = activity.getIntent();
        lastPageTop = intent.getIntExtra("LAST_PAGE_CAMERA_TOP", 0);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            ratio = (ImageRatio) bundle.getSerializable("IMAGE_RATIO");
            if (ratio == null) {
                ratio = ImageRatio.RATIO_3_4;
            }
            // Crop and path are only read when extras exist; otherwise both stay null and
            // loadImage later returns without loading anything.
            crop = intent.getExtras().getParcelable("IMAGE_CROP");
            imagePath = bundle.getString("IMAGE_PATH");
        }
    }

    private void bindViews() {
        backView = activity.findViewById(R.id.pic_back_iv);
        editImage = (TUrlImageView) activity.findViewById(R.id.pic_edit_iv);
        View saveView = activity.findViewById(R.id.pic_save_iv);
        Button publishButton = (Button) activity.findViewById(R.id.pic_publish_iv);
        RecyclerView effectList = (RecyclerView) activity.findViewById(R.id.pic_effect_rv);
        bottomBar = activity.findViewById(R.id.pic_edit_bottom_bar);
        alphaSeekBar = (SeekBar) activity.findViewById(R.id.pic_effect_alpha_sb);
        editContainer = (FrameLayout) activity.findViewById(R.id.pic_edit_container);
        editRoot = activity.findViewById(R.id.pic_edit_root);
        editBackground = activity.findViewById(R.id.pic_edit_bg);
        progressView = (CircleProgressView) activity.findViewById(R.id.pic_edit_progress_view);

        backView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        effectList.setOnClickListener(this);

        effectAdapter = new MaterialAdapter(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view tag carries the adapter position; taps are dropped if the activity is
                // gone, the tag is not an Integer, or the presenter is busy.
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                Object position = v.getTag();
                if (!(position instanceof Integer)) {
                    return;
                }
                if (effectAdapter == null) {
                    return;
                }
                if (getPresenter().isStarted()) {
                    return;
                }
                int index = (int) position;
                // The selection is set here and again in onMaterialSelected once the tap is
                // accepted, so the highlight moves even when the same material is tapped again.
                effectAdapter.setSelectedPosition(index);
                onMaterialSelected(index);
            }
        });
        effectList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        effectList.setAdapter(effectAdapter);
        alphaSeekBar.setMax(255);
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getPresenter().isStarted()) {
                    return;
                }
                // Clamps to 0–255 and maps linearly to 0–1; for example progress 128 gives 128/255
                // ≈ 0.502 passed to setZoom.
                if (progress < 0) {
                    progress = 0;
                } else if (progress > 255) {
                    progress = 255;
                }
                getPresenter().setZoom((progress * 1f) / 255);
                seekBar.performHapticFeedback(4, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The W prefix makes the container's width the side derived from the ratio, so a 3:4
        // container fits inside the available height.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) editContainer.getLayoutParams();
        if (ratio == ImageRatio.RATIO_1_1) {
            lp.dimensionRatio = "W,1:1";
        } else if (ratio == ImageRatio.RATIO_3_4) {
            lp.dimensionRatio = "W,3:4";
        } else if (ratio == ImageRatio.RATIO_4_3) {
            lp.dimensionRatio = "W,4:3";
        }
        editContainer.setLayoutParams(lp);
        // Runs after layout so the container and root have measured sizes to compare.
        editContainer.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = editRoot.getWidth();
                int screenHeight = editRoot.getHeight();
                // Container too wide for the root: constrain the ratio by height instead
                if (editContainer.getWidth() >= 0.8333334f * screenWidth) {
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) editRoot.getLayoutParams();
                    lp.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                    lp.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    editRoot.setLayoutParams(lp);
                    ConstraintLayout.LayoutParams lpEdit = (ConstraintLayout.LayoutParams) editContainer.getLayoutParams();
                    if (ratio == ImageRatio.RATIO_1_1) {
                        lpEdit.dimensionRatio = "H,1:1";
                    } else if (ratio == ImageRatio.RATIO_3_4) {
                        lpEdit.dimensionRatio = "H,3:4";
                    } else if (ratio == ImageRatio.RATIO_4_3) {
                        lpEdit.dimensionRatio = "H,4:3";
                    }
                    editContainer.setLayoutParams(lpEdit);
                }
                // Padding is 1/12 of the root width on each side, 1/40 of its height on top and
                // 1/20 at the bottom; on a 1080×1920 root that is 90, 48, 90 and 96 pixels.
                editRoot.setPadding((int) (screenWidth / 12f), (int) (screenHeight / 40f), (int) (screenWidth / 12f), (int) (screenHeight / 20f));
                // Loading waits until the container is sized, so the presenter later receives a
                // laid-out container.
                loadImage(imagePath);
            }
        });
    }

    public ImageRatio getRatio() {
        return ratio;
    }

    /**
     * Empty or null paths load nothing, so no processing starts and the image stays blank.
     */
    private void loadImage(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        final String originPath = path;
        // The fetch is limited to the decor view's size; the success listener processes and
        // displays the bitmap, and the failure listener does nothing.
        com.taobao.phenix.intf.b.g().a(path).limitSize(decorView).succListener(new PhenixListener<SuccessEvent>() {
            @Override
            public boolean onHappen(SuccessEvent event) {
                // Every branch of this listener returns false, including the normal path.
                if (activity == null || activity.isDestroyed()) {
                    return false;
                }
                BitmapDrawable drawable = event.getDrawable();
                if (drawable == null) {
                    return false;
                }
                Bitmap bitmap = drawable.getBitmap();
                if (bitmap == null) {
                    return false;
                }

                String savedPath;
                if (crop != null) {
                    // With a crop, the bitmap is passed through ImageEffectProcessor and then
                    // cropped, and the result is saved through the presenter; without one it is
                    // saved directly by BitmapSaver.
                    Bitmap cropBitmap = ImageEffectProcessor.process(activity, originPath, bitmap);
                    bitmap = ImageEffectProcessor.applyCrop(cropBitmap, bitmap, crop);
                    savedPath = getPresenter().saveBitmap(bitmap);
                } else {
                    savedPath = BitmapSaver.save(activity.getApplicationContext(), bitmap);
                }
                // Fall back to the source file when nothing could be saved
                String resultPath = savedPath == null || savedPath.isEmpty() ? originPath : savedPath;
                // Processing starts on the saved copy, or on the original file when saving gave no
                // path; the displayed bitmap is the cropped one when a crop exists.
                getPresenter().startProcessing(resultPath);
                editImage.setImageBitmap(bitmap);
                return false;
            }
        }).failListener(new PhenixListener<FailureEvent>() {
            @Override
            public boolean onHappen(FailureEvent event) {
                return false;
            }
        }).fetch();
    }

    public void showMaterial(MaterialResource materialResource, int position) {
        // Resetting the seek bar to 255 also fires its listener, which calls setZoom(1) unless the
        // presenter reports itself started.
        effectAdapter.setSelectedPosition(position);
        alphaSeekBar.setProgress(255);
        // A fresh SurfaceView replaces any previous one, so the container never holds more than
        // one for material rendering.
        if (surfaceView != null && surfaceView.getParent() != null) {
            editContainer.removeView(surfaceView);
        }
        surfaceView = new SurfaceView(activity);
        editContainer.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The container's measured size is passed so the presenter can render at the displayed
        // size.
        getPresenter().applyMaterial(materialResource, surfaceView, editContainer.getWidth(), editContainer.getHeight());
    }

    public void setMaterials(List<MaterialDetail> list) {
        // Null or empty lists leave the adapter's current data in place.
        if (list == null || list.isEmpty()) {
            return;
        }
        effectAdapter.setData(list);
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
        // Each show restarts the progress at zero.
        progressView.setProgress(0f);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public void setProgressFraction(float fraction) {
        // The fraction is scaled to the view's maximum and truncated; with a maximum of 100, 0.375
        // becomes 37.
        int value = (int) (fraction * progressView.getMax());
        progressView.setProgress(value);
    }

    public void showLoadingDialog() {
        // The dialog is created lazily and cannot be cancelled by the user, so only
        // dismissLoadingDialog closes it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the reference makes the next showLoadingDialog build a new dialog.
            loadingDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pic_back_iv) {
            // Back is ignored while the presenter reports itself started, matching the guard in
            // exitPage.
            if (getPresenter().isStarted()) {
                return;
            }
            exitPage();
            VibrationHelper.vibrate(activity.getApplicationContext(), 100L);
        } else if (v.getId() == R.id.pic_save_iv) {
            // Export works on the container view, which holds the image and any material
            // SurfaceView.
            getPresenter().exportWithWatermark(editContainer);
            VibrationHelper.vibrate(activity.getApplicationContext(), 100L);
            // The click is tracked with the selected material's id when one is selected, and
            // without parameters otherwise.
            if (selectedMaterial != null) {
                Map<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(selectedMaterial.getTid()));
                UsageTracker.trackClick("Page_iHomeAPP_LightCamera_Result", "Button", "Save", map);
            } else {
                UsageTracker.trackClick("Page_iHomeAPP_LightCamera_Result", "Button", "Save", null);
            }
        } else if (v.getId() == R.id.pic_publish_iv) {
            // Publishing begins by handing the container to the presenter's startPreview.
            getPresenter().startPreview(editContainer);
            VibrationHelper.vibrate(activity.getApplicationContext(), 100L);
            SoundManager.getInstance().play(activity.getApplicationContext(), SoundManager.Sound.fourth);
            if (selectedMaterial != null) {
                Map<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(selectedMaterial.getTid()));
                UsageTracker.trackClick("Page_iHomeAPP_LightCamera_Result", "Button", "Publish", map);
            } else {
                UsageTracker.trackClick("Page_iHomeAPP_LightCamera_Result", "Button", "Publish", null);
            }
        }
    }

    private void onMaterialSelected(int position) {
        // Vibration and sound play on every accepted tap, before the checks below.
        VibrationHelper.vibrate(activity, 100L);
        SoundManager.getInstance().play(activity, SoundManager.Sound.third);
        MaterialDetail model = effectAdapter.getItem(position);
        // The comparison is by reference, so re-tapping the current material does not reselect it,
        // re-track it or call the presenter again.
        if (model == null || selectedMaterial == model) {
            return;
        }
        getPresenter().selectMaterial(model.getTid());
        effectAdapter.setSelectedPosition(position);
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(model.getTid()));
        UsageTracker.trackClick("Page_iHomeAPP_LightCamera_Result", "Button", "Material", map);
        // Recorded only after the presenter call; save and publish tracking read it later.
        selectedMaterial = model;
    }

    /**
     * Back button slides in from one own-height above and the bottom bar from one own-height
     * below, both scaling from 0.9 about their centres over 500 ms; the root and background rise
     * from 5% of their own height below.
     */
    private void playEnterAnimation() {
        Animation ta1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF,  -1, Animation.RELATIVE_TO_SELF, 0);
        ta1.setDuration(500);
        ta1.setInterpolator(new AccelerateDecelerateInterpolator());
        Animation sa1 = new ScaleAnimation(0.9f, 1, 0.9f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa1.setDuration(500);
        sa1.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimationSet set1 = new AnimationSet(true);
        set1.addAnimation(ta1);
        set1.addAnimation(sa1);
        backView.startAnimation(set1);

        Animation ta2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF,  1, Animation.RELATIVE_TO_SELF, 0);
        ta2.setDuration(500);
        ta2.setInterpolator(new AccelerateDecelerateInterpolator());
        Animation sa2 = new ScaleAnimation(0.9f, 1, 0.9f, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa2.setDuration(500);
        sa2.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimationSet set2 = new AnimationSet(true);
        set2.addAnimation(ta2);
        set2.addAnimation(sa2);
        bottomBar.startAnimation(set2);

        Animation ta3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF,  0.05f, Animation.RELATIVE_TO_SELF, 0);
        ta3.setDuration(500);
        ta3.setInterpolator(new AccelerateDecelerateInterpolator());
        // The same animation instance runs on both views so they move together.
        editRoot.startAnimation(ta3);
        editBackground.startAnimation(ta3);
    }

    /**
     * Mirrors the enter animation in 300 ms; fill-after keeps each view at its end position until
     * the activity finishes.
     */
    private void playExitAnimation() {
        Animation ta1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF,  0, Animation.RELATIVE_TO_SELF, -1);
        ta1.setDuration(300);
        ta1.setInterpolator(new AccelerateDecelerateInterpolator());
        ta1.setFillAfter(true);
        Animation sa1 = new ScaleAnimation(1, 0.9f, 1, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa1.setDuration(300);
        sa1.setInterpolator(new AccelerateDecelerateInterpolator());
        sa1.setFillAfter(true);
        AnimationSet set1 = new AnimationSet(true);
        set1.addAnimation(ta1);
        set1.addAnimation(sa1);
        set1.setFillAfter(true);
        backView.startAnimation(set1);

        Animation ta2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF,  0, Animation.RELATIVE_TO_SELF, 1);
        ta2.setDuration(300);
        ta2.setInterpolator(new AccelerateDecelerateInterpolator());
        Animation sa2 = new ScaleAnimation(1, 0.9f, 1, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa2.setDuration(300);
        sa2.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimationSet set2 = new AnimationSet(true);
        set2.addAnimation(ta2);
        set2.addAnimation(sa2);
        set2.setFillAfter(true);
        bottomBar.startAnimation(set2);

        // Slide the image back towards the camera preview position it came from
        int[] location = new int[2];
        editContainer.getLocationOnScreen(location);
        // The offset is a multiple of the view's own height because the translation is
        // RELATIVE_TO_SELF; for example lastPageTop 200, container top 350 and root height 1500
        // give -0.1, moving the root up 150 pixels.
        float fraction = (float) (lastPageTop - location[1]) / editRoot.getHeight();
        Animation ta3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF,  0, Animation.RELATIVE_TO_SELF, fraction);
        ta3.setDuration(300);
        ta3.setInterpolator(new AccelerateDecelerateInterpolator());
        ta3.setFillAfter(true);
        editRoot.startAnimation(ta3);
        // The background gets its own animation with the same fraction, applied relative to its
        // own height.
        Animation ta4 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF,  0, Animation.RELATIVE_TO_SELF, fraction);
        ta4.setDuration(300);
        ta4.setInterpolator(new AccelerateDecelerateInterpolator());
        ta4.setFillAfter(true);
        editBackground.startAnimation(ta4);
    }

    public void exitPage() {
        // Does nothing while the presenter is started, so the page cannot close mid-operation.
        if (getPresenter().isStarted()) {
            return;
        }
        playExitAnimation();
        // The 300 ms delay matches the exit animation so the activity finishes after the views
        // have moved; then pending callbacks are cleared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.finish();
                }
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending finish from exitPage if the screen is destroyed first.
        handler.removeCallbacksAndMessages(null);
    }
}
