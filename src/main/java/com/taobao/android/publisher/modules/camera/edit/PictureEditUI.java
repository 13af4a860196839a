/*
 * Runs a picture-editing screen: it reads the image path, aspect ratio and optional crop from the
 * launching intent, sizes an edit container to that ratio, loads the image, saves a copy (cropped
 * when a crop is given) and passes that copy's path to the presenter. A horizontal list of
 * materials lets the user pick an effect, whose id goes to the presenter; showMaterial then puts a
 * new SurfaceView in the container and gives it to the presenter with the container's size. A seek
 * bar maps 0–255 to a 0–1 value for the presenter, and the save and publish buttons start exports
 * whose progress is shown through the progress and loading methods. restoreState must run before
 * anything else, since it loads the extras, binds the views and plays the enter animation in that
 * order. Back, effect selection and the seek bar do nothing while the presenter reports an export;
 * leaving plays an exit animation, then finishes the activity.
 */
package com.taobao.android.publisher.modules.camera.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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
import com.taobao.android.publisher.modules.camera.view.CircleProgressView;
import com.taobao.android.publisher.modules.sound.SoundManager;
import com.taobao.android.publisher.sdk.editor.data.Crop;
import com.taobao.homeai.R;
import com.taobao.homeai.view.LoadingDialog;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.bean.MaterialResource;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.media.AnalyticsTracker;
import app.media.BitmapUtils;
import app.media.ErrorEvent2;
import app.media.ImageSuccessEvent;
import app.media.MediaFileUtils;
import app.media.ResultListener;
import app.media.VibrationUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureEditUI extends BaseUI<PictureEditPresenter> implements View.OnClickListener {

        private View backButton;

        private TUrlImageView editImageView;

        private View bottomBar;

        private FrameLayout editContainer;

        private View rootView;

        private View backgroundView;

        private SurfaceView surfaceView;

        private CircleProgressView progressView;

        private SeekBar alphaSeekBar;

        private LoadingDialog loadingDialog2;

        private DataHandler effectAdapter;

        /**
         * Screen y of the camera preview's top on the previous page, read from the intent;
         * playExitAnimation slides the content toward it, and it stays 0 when the extra is
         * missing.
         */
        private int lastPageCameraTop = 0;

        /**
         * Defaults to 3:4 and stays so when the intent carries no ratio; bindViews picks the
         * container's dimension ratio from it.
         */
        private ImageRatio imageRatio = ImageRatio.RATIO_3_4;

        /**
         * Stays null when the intent has no extras, and loadImage then returns without loading
         * anything.
         */
        private String imagePath;

        /**
         * When non-null, the loaded bitmap is cropped with it before saving; when null, the bitmap
         * is saved as loaded.
         */
        private Crop crop;

        /**
         * Bound to the main looper so the delayed finish in finishWithAnimation runs on the UI
         * thread; onDestroy clears it.
         */
        private Handler uiHandler = new Handler(Looper.getMainLooper());

        /**
         * Last material the user picked from the list; selectMaterial compares against it by
         * reference to skip repeat picks, and the save and publish handlers report its id.
         */
        private MaterialDetail selectedMaterial;

        public PictureEditUI(BaseActivity activity) {
                super(activity);
        }

        /**
         * The order matters: bindViews reads imageRatio, which loadIntentExtras sets, and
         * playEnterAnimation animates views that only bindViews looks up.
         */
        @Override
        public void restoreState(Bundle savedInstanceState) {
                super.restoreState(savedInstanceState);

                loadIntentExtras();
                bindViews();
                playEnterAnimation();
        }

        private void loadIntentExtras() {
                Intent intent = activity.getIntent();
                lastPageCameraTop = intent.getIntExtra("LAST_PAGE_CAMERA_TOP", 0);
                // Without extras, the ratio, crop and path keep their defaults (3:4, null, null).
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                        imageRatio = (ImageRatio) bundle.getSerializable("IMAGE_RATIO");
                        // A bundle without the ratio key yields null here, so the 3:4 default is
                        // restored.
                        if(imageRatio == null){
                                imageRatio = ImageRatio.RATIO_3_4;
                        }
                        crop = intent.getExtras().getParcelable("IMAGE_CROP");
                        imagePath = bundle.getString("IMAGE_PATH");
                }
        }

        /**
         * Looks up the views, wires the click and seek-bar listeners, sets the container's aspect
         * ratio, and defers the final sizing and the image load until after layout.
         */
        private void bindViews() {
                backButton = activity.findViewById(R.id.pic_back_iv);
                editImageView = (TUrlImageView) activity.findViewById(R.id.pic_edit_iv);
                View nextView = activity.findViewById(R.id.pic_save_iv);
                Button publishView = (Button) activity.findViewById(R.id.pic_publish_iv);
                RecyclerView effectRV = (RecyclerView) activity.findViewById(R.id.pic_effect_rv);
                bottomBar = activity.findViewById(R.id.pic_edit_bottom_bar);
                alphaSeekBar = (SeekBar) activity.findViewById(R.id.pic_effect_alpha_sb);
                editContainer = (FrameLayout) activity.findViewById(R.id.pic_edit_container);
                rootView = activity.findViewById(R.id.pic_edit_root);
                backgroundView = activity.findViewById(R.id.pic_edit_bg);
                progressView = (CircleProgressView) activity.findViewById(R.id.pic_edit_progress_view);

                backButton.setOnClickListener(this);
                nextView.setOnClickListener(this);
                publishView.setOnClickListener(this);
                effectRV.setOnClickListener(this);

                // Each list item is expected to carry its position as an Integer tag; clicks on
                // views with any other tag are ignored.
                effectAdapter = new DataHandler(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (activity == null || activity.isDestroyed()) {
                                        return;
                                }

                                Object tag = v.getTag();
                                if (tag instanceof Integer) {
                                        if (effectAdapter == null) {
                                                return;
                                        }

                                        // Picking a material during an export is ignored so the
                                        // effect does not change mid-export.
                                        if (getPresenter().isExporting()) {
                                                return;
                                        }

                                        int position = (int) tag;
                                        effectAdapter.setSelectedPosition(position);
                                        selectMaterial(position);
                                }
                        }
                });
                effectRV.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                effectRV.setAdapter(effectAdapter);

                alphaSeekBar.setMax(255);
                alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // The seek bar is frozen while an export runs, although the thumb
                                // still moves; only the presenter update and haptic tick are
                                // skipped.
                                if (getPresenter().isExporting()) {
                                        return;
                                }

                                // Progress is clamped to 0–255 and divided by 255, so 0 gives 0.0,
                                // 128 gives about 0.502 and 255 gives 1.0.
                                int max = 255;
                                if (progress < 0) {
                                        progress = 0;
                                } else if (progress > max) {
                                        progress = max;
                                }
                                getPresenter().setZoom((progress * 1f) / max);
                                seekBar.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                });

                // In ConstraintLayout a "W," ratio computes the width from the height, so at first
                // the container fills the height it is given and takes its width from the ratio;
                // an unmatched ratio keeps the layout's own value.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) editContainer.getLayoutParams();
                if (imageRatio == ImageRatio.RATIO_1_1){
                        params.dimensionRatio = "W,1:1";
                } else if (imageRatio == ImageRatio.RATIO_3_4) {
                        params.dimensionRatio = "W,3:4";
                } else if (imageRatio == ImageRatio.RATIO_4_3) {
                        params.dimensionRatio = "W,4:3";
                }
                editContainer.setLayoutParams(params);

                // Posting waits for a layout pass, so the widths and heights read inside are
                // measured sizes rather than 0.
                editContainer.post(new Runnable() {
                        @Override
                        public void run() {
                                int activityWidth = rootView.getWidth();
                                int activityHeight = rootView.getHeight();
                                // A container this wide is sized by height instead of width
                                if (editContainer.getWidth() >= 0.8333334f * activityWidth) {
                                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
                                        // The root now wraps its content vertically, and the
                                        // container switches to "H," ratios so that its height
                                        // follows its width instead.
                                        params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                                        params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                                        rootView.setLayoutParams(params);

                                        ConstraintLayout.LayoutParams editParams = (ConstraintLayout.LayoutParams) editContainer.getLayoutParams();
                                        if (imageRatio == ImageRatio.RATIO_1_1) {
                                                editParams.dimensionRatio = "H,1:1";
                                        } else if (imageRatio == ImageRatio.RATIO_3_4) {
                                                editParams.dimensionRatio = "H,3:4";
                                        } else if (imageRatio == ImageRatio.RATIO_4_3) {
                                                editParams.dimensionRatio = "H,4:3";
                                        }
                                        editContainer.setLayoutParams(editParams);
                                }

                                // Left and right padding are 1/12 of the root width and top and
                                // bottom are 1/40 and 1/20 of its height; on a 1080×1920 root that
                                // is 90, 48, 90 and 96 pixels.
                                rootView.setPadding((int) (activityWidth / 12f), (int) (activityHeight / 40f), (int) (activityWidth / 12f), (int) (activityHeight / 20f));

                                // Loading starts only after the container is sized, because the
                                // loaded bitmap is shown in the image view and its saved copy goes
                                // to the presenter.
                                loadImage(imagePath);
                        }
                });
        }

        /**
         * Exposes the ratio chosen from the intent, or the 3:4 default.
         */
        public ImageRatio getRatio() {
                return imageRatio;
        }

        /**
         * Fetches the image at the given path asynchronously; on success it saves a copy and hands
         * that copy to the presenter, and on failure nothing happens.
         */
        private void loadImage(final String path) {
                if (path == null || path.isEmpty()) {
                        return;
                }

                activity.getWindow().getDecorView();
                com.taobao.phenix.intf.b.g().a(path).succListener(new ResultListener<ImageSuccessEvent>() {
                        @Override
                        public boolean onHappen(ImageSuccessEvent event) {
                                // The fetch can finish after the screen is gone, so a destroyed
                                // activity drops the result.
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

                                String saveFilePath;
                                // With a crop, the bitmap is first cut to the crop using a sample
                                // size computed for this path and bitmap, then saved by the
                                // presenter; without one it is saved as loaded through the media
                                // file helper.
                                if (crop != null) {
                                        bitmap = BitmapUtils.cropBitmap(BitmapUtils.computeSampleSize(activity, path, bitmap), bitmap, crop);
                                        saveFilePath = getPresenter().saveBitmap(bitmap);
                                } else {
                                        saveFilePath = MediaFileUtils.saveBitmap(activity.getApplicationContext(), bitmap);
                                }

                                // If saving gives no path, the presenter gets the original path,
                                // so editing still has a file to work from.
                                if (saveFilePath == null || saveFilePath.isEmpty()) {
                                        saveFilePath = path;
                                }

                                getPresenter().loadPicture(saveFilePath);

                                // The image view shows the cropped bitmap when a crop was applied,
                                // matching the file handed to the presenter.
                                editImageView.setImageBitmap(bitmap);

                                return false;
                        }
                }).failListener(new ResultListener<ErrorEvent2>() {
                        @Override
                        public boolean onHappen(ErrorEvent2 event) {
                                return false;
                        }
                }).fetch();

        }

        /**
         * Marks the material's list position as selected, resets the seek bar to its maximum and
         * replaces any previous render surface with a new one that fills the container.
         */
        public void showMaterial(final MaterialResource bundle, int position) {
                effectAdapter.setSelectedPosition(position);
                // If the bar was not already at 255, its listener runs and sends 1.0 to setZoom,
                // unless an export is running.
                alphaSeekBar.setProgress(255);
                // The old surface is removed first so that only one SurfaceView is in the
                // container at a time.
                if (surfaceView != null && surfaceView.getParent() != null) {
                        editContainer.removeView(surfaceView);
                }

                surfaceView = new SurfaceView(activity);
                editContainer.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // The presenter gets the container's current pixel size so the material can be
                // rendered to match the surface.
                getPresenter().applyMaterial(bundle, surfaceView, editContainer.getWidth(), editContainer.getHeight());
        }

        /**
         * A null or empty list leaves the adapter's current items in place.
         */
        public void setMaterials(List<MaterialDetail> materials) {
                if (materials == null || materials.isEmpty()) {
                        return;
                }
                effectAdapter.setItems(materials);
        }

        /**
         * Resets to 0 each time it is shown, so a new export does not start from the last export's
         * value.
         */
        public void showProgress() {
                progressView.setVisibility(View.VISIBLE);
                progressView.setProgress(0f);
        }

        public void hideProgress() {
                progressView.setVisibility(View.GONE);
        }

        /**
         * Takes a fraction from 0 to 1 and scales it to the view's max, truncating; with a max of
         * 100, 0.376 becomes 37.
         */
        public void setProgress(float value) {
                int max = progressView.getMax();
                int progress = (int) (value * max);
                progressView.setProgress(progress);
        }

        /**
         * The dialog is made lazily and cannot be dismissed by touch or back, so only hideLoading2
         * closes it; showing it twice shows it once.
         */
        public void showLoading2() {
                if (loadingDialog2 == null) {
                        loadingDialog2 = new LoadingDialog(activity);
                        loadingDialog2.setCanceledOnTouchOutside(false);
                        loadingDialog2.setCancelable(false);
                }

                if (!loadingDialog2.isShowing()) {
                        loadingDialog2.show();
                }
        }

        /**
         * Dropping the reference after dismissing means the next showLoading2 builds a new dialog.
         */
        public void hideLoading2() {
                if (loadingDialog2 != null) {
                        loadingDialog2.dismiss();
                        loadingDialog2 = null;
                }
        }

        @Override
        public void onClick(View v) {
                // Back is refused during an export; otherwise the exit animation plays and the
                // activity finishes after it.
                if (v.getId() == R.id.pic_back_iv) {
                        if (getPresenter().isExporting()) {
                                return;
                        }
                        finishWithAnimation();
                        VibrationUtils.vibrate(activity.getApplicationContext(), 100);
                } else if (v.getId() == R.id.pic_save_iv) {
                        // The save and publish exports both take the edit container, which holds
                        // the image view and any material surface.
                        getPresenter().exportWithWatermark(editContainer);
                        VibrationUtils.vibrate(activity.getApplicationContext(), 100);

                        // The analytics event carries the selected material's id when there is
                        // one, and no parameters otherwise.
                        if (selectedMaterial != null) {
                                Map<String, String> map = new HashMap<>();
                                map.put("id", String.valueOf(selectedMaterial.getTid()));
                                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_LightCamera_Result", "Button", "Save", map);
                        } else {
                                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_LightCamera_Result", "Button", "Save", null);
                        }
                } else if (v.getId() == R.id.pic_publish_iv) {
                        getPresenter().exportVideo(editContainer);
                        VibrationUtils.vibrate(activity.getApplicationContext(), 100);
                        SoundManager.getInstance().playSound(activity.getApplicationContext(), SoundManager.Sound.fourth);
                        if (selectedMaterial != null) {
                                Map<String, String> map = new HashMap<>();
                                map.put("id", String.valueOf(selectedMaterial.getTid()));
                                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_LightCamera_Result", "Button", "Publish", map);
                        } else {
                                AnalyticsTracker.commitControlEvent("Page_iHomeAPP_LightCamera_Result", "Button", "Publish", null);
                        }
                }
        }

        /**
         * Vibration and the selection sound play on every tap, but the presenter and analytics are
         * only told when the tapped item differs from the current selection.
         */
        private void selectMaterial(int position) {
                VibrationUtils.vibrate(activity, 100);
                SoundManager.getInstance().playSound(activity, SoundManager.Sound.third);
                MaterialDetail m = effectAdapter.getItemAt(position);
                // Reference comparison: tapping the already selected item, or a position with no
                // item, changes nothing further.
                if (m != null && selectedMaterial != m) {
                        // The material id is narrowed to int for the presenter.
                        getPresenter().selectMaterial((int) m.getTid());
                        effectAdapter.setSelectedPosition(position);
                        Map<String, String> map = new HashMap<>();
                        map.put("id", String.valueOf(m.getTid()));
                        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_LightCamera_Result", "Button", "Material", map);

                        selectedMaterial = m;
                }
        }

        /**
         * Over 500 ms the back button slides down from one own height above its place and the
         * bottom bar up from one own height below, both growing from 90% scale about their
         * centres; the root and background rise from 5% of their own height below.
         */
        private void playEnterAnimation() {
                TranslateAnimation backTranslateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1,
                        Animation.RELATIVE_TO_SELF, 0);
                backTranslateAnimation.setDuration(500);
                backTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                ScaleAnimation backScaleAnimation = new ScaleAnimation(0.9f, 1, 0.9f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                backScaleAnimation.setDuration(500);
                backScaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                AnimationSet backAS = new AnimationSet(true);
                backAS.addAnimation(backTranslateAnimation);
                backAS.addAnimation(backScaleAnimation);

                backButton.startAnimation(backAS);

                TranslateAnimation bottomTranslateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1,
                        Animation.RELATIVE_TO_SELF, 0);
                bottomTranslateAnimation.setDuration(500);
                bottomTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                ScaleAnimation bottomScaleAnimation = new ScaleAnimation(0.9f, 1, 0.9f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                bottomScaleAnimation.setDuration(500);
                bottomScaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                AnimationSet bottomAS = new AnimationSet(true);
                bottomAS.addAnimation(bottomTranslateAnimation);
                bottomAS.addAnimation(bottomScaleAnimation);

                bottomBar.startAnimation(bottomAS);

                TranslateAnimation rootTranslateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0.05f,
                        Animation.RELATIVE_TO_SELF, 0);
                rootTranslateAnimation.setDuration(500);
                rootTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                rootView.startAnimation(rootTranslateAnimation);
                // One animation object drives both views, so the root and background move in step.
                backgroundView.startAnimation(rootTranslateAnimation);
        }

        /**
         * Reverses the enter motion in 300 ms, and fill-after keeps every view at its end state
         * until the activity finishes.
         */
        private void playExitAnimation() {
                TranslateAnimation backTranslateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1);
                backTranslateAnimation.setDuration(300);
                backTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                backTranslateAnimation.setFillAfter(true);

                ScaleAnimation backScaleAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                backScaleAnimation.setDuration(300);
                backScaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                backScaleAnimation.setFillAfter(true);

                AnimationSet backAS = new AnimationSet(true);
                backAS.addAnimation(backTranslateAnimation);
                backAS.addAnimation(backScaleAnimation);
                backAS.setFillAfter(true);

                backButton.startAnimation(backAS);

                TranslateAnimation bottomTranslateAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 1);
                bottomTranslateAnimation.setDuration(300);
                bottomTranslateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                ScaleAnimation bottomScaleAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                bottomScaleAnimation.setDuration(300);
                bottomScaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

                AnimationSet bottomAS = new AnimationSet(true);
                bottomAS.addAnimation(bottomTranslateAnimation);
                bottomAS.addAnimation(bottomScaleAnimation);
                bottomAS.setFillAfter(true);

                bottomBar.startAnimation(bottomAS);

                // The container's screen y is compared with the previous page's camera top to
                // decide how far the content slides.
                int[] location = new int[2];
                editContainer.getLocationOnScreen(location);

                // Offset back to the camera preview's top on the previous page, relative to the root height
                float rates = ((float) (lastPageCameraTop - location[1])) / rootView.getHeight();

                TranslateAnimation rootAS = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, rates);
                rootAS.setDuration(300);
                rootAS.setInterpolator(new AccelerateDecelerateInterpolator());
                rootAS.setFillAfter(true);

                rootView.startAnimation(rootAS);

                // The background gets its own animation with the same fraction, so it moves by its
                // own height times that fraction.
                TranslateAnimation backgroundAS = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, rates);
                backgroundAS.setDuration(300);
                backgroundAS.setInterpolator(new AccelerateDecelerateInterpolator());
                backgroundAS.setFillAfter(true);

                backgroundView.startAnimation(backgroundAS);
        }

        /**
         * Does nothing during an export; otherwise it starts the 300 ms exit animation and
         * finishes the activity after the same delay, so the animation runs to its end first.
         */
        public void finishWithAnimation() {
                if (getPresenter().isExporting()) {
                        return;
                }
                playExitAnimation();

                uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                if (activity != null) {
                                        activity.finish();
                                }

                                // Clears any other pending callbacks once the activity is
                                // finishing.
                                if (uiHandler != null) {
                                        uiHandler.removeCallbacksAndMessages(null);
                                }
                        }
                }, 300L);
        }

        @Override
        public void onDestroy() {
                super.onDestroy();

                // Removes a pending delayed finish so it cannot run after the screen is destroyed.
                uiHandler.removeCallbacksAndMessages(null);
        }
}
