/*
 * Drives the Polaroid-style camera screen. After a shot, it stores the photo path, plays a
 * one-shot printer Lottie animation and plays the printer sound. When the animation ends, it opens
 * the stored photo in the image editor at a 3:4 ratio. initView must run before onPhotoTaken so
 * that printerAnim is bound. Otherwise the sound still plays, but no animation runs and the editor
 * is never opened, because only the animation's end triggers it.
 */
package com.taobao.android.publisher.modules.camera.uiplugin;

import android.animation.Animator;
import android.util.Pair;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.android.publisher.modules.camera.edit.ImageRatio;
import com.taobao.android.publisher.modules.camera.shoot.UGCPhotoTakeActivity2;
import com.taobao.android.publisher.modules.camera.theme.UGCPublishThemeHandler;
import com.taobao.android.publisher.modules.sound.SoundManager;
import com.taobao.homeai.R;

public class PolaroidCameraPlugin extends TakePhotoPlugin {

    private LottieAnimationView printerAnim;
    private String photoPath;

    /**
     * Stores the activity in the field inherited from TakePhotoPlugin, which initView and both
     * callbacks read.
     */
    public PolaroidCameraPlugin(UGCPhotoTakeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public String getPageName() {
        return "Page_iHomeAPP_PolaroidCamera";
    }

    @Override
    public String getPageAlias() {
        return "polaroidcamera";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_take_record;
    }

    @Override
    public void initView() {
        // Finds the paper view in the activity's current layout, so the activity must already show
        // the layout from getLayoutId; a null result would fail on the next call.
        printerAnim = (LottieAnimationView) activity.findViewById(R.id.ugc_camera_record_paper);
        printerAnim.setAnimation("camera_record_printer_anim/data.json");
        printerAnim.setImageAssetsFolder("camera_record_printer_anim/images/");
        // Plays once per start, so onAnimationEnd fires after each print.
        printerAnim.loop(false);
        printerAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips reopening when the activity is destroyed or finishing, since the end
                // callback can arrive after the screen is closing.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    // Rewinds to the first frame so the paper starts from the beginning on the
                    // next shot.
                    printerAnim.setFrame(0);
                    // once the print animation ends, open the taken photo for editing
                    // getNavigator().navigateToEdit in the files: the activity's camera helper opens the editor
                    if (UGCPhotoTakeActivity2.getCameraHelperOf(activity) != null && photoPath != null) {
                        UGCPhotoTakeActivity2.getCameraHelperOf(activity).openImageEditor(photoPath, ImageRatio.RATIO_3_4, null);
                        // Applies a slide-in-from-bottom enter animation and no exit animation to
                        // the editor launch just started.
                        activity.overridePendingTransition(R.anim.lc_slide_from_bottom_in, 0);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onPhotoTaken(String photoPath) {
        if (activity != null && !activity.isDestroyed()) {
            // Saved before the animation starts because onAnimationEnd reads it to open the
            // editor. A later shot replaces it.
            this.photoPath = photoPath;
            if (printerAnim != null) {
                printerAnim.playAnimation();
            }
            // Style has no effect here, since getSoundResource maps Printer to the record printer
            // sound for any style.
            SoundManager.getInstance().playResource(activity.getApplicationContext(), UGCPublishThemeHandler.getSoundResource(UGCPublishThemeHandler.Style.Record, UGCPublishThemeHandler.SoundType.Printer));
        }
    }


    @Override
    public Pair<Integer, Integer> getTransitionAnim() {
        return new Pair<>(0, R.anim.lc_slide_from_bottom_out);
    }
}
