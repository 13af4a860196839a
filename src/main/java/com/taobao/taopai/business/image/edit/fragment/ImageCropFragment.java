/*
 * Hosts a crop screen for a bitmap supplied by the caller, where the user can rotate, reset, pick
 * a fixed aspect ratio, cancel or confirm. onViewCreated applies a ratio fixed in
 * ImageConfigManager if one is set, loads the source bitmap into PissarroCropView and, when
 * TaopaiParams enables cut ratios, shows only the allowed ratio buttons and preselects one from
 * the arguments by simulating a click. Confirm removes the fragment and then gives the cropped
 * bitmap and crop rectangle to CropCallback, while cancel only removes it. The source bitmap must
 * be set before the view is created.
 */
package com.taobao.taopai.business.image.edit.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.crop.view.PissarroCropView;
import com.taobao.taopai.business.image.external.AspectRatio;
import com.taobao.taopai.business.image.external.ExternalEvents;

import java.io.Serializable;

import app.core.ImageConfigManager;
import app.media.TaopaiLog;

public class ImageCropFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Receives the result on confirm; originRect is the crop rectangle read from the view right
     * after the cropped bitmap.
     */
    public interface CropCallback {
        void onCropped(Bitmap bitmap, RectF originRect);
    }

    private PissarroCropView mCropView;
    private Bitmap mSourceBitmap;
    private ImageCropFragment.CropCallback mCallback;
    private RadioGroup mRadioGroup;
    private View mBottomImage;

    public static ImageCropFragment newInstance() {
        return new ImageCropFragment();
    }

    /**
     * Read only when confirm is tapped; if it is still null then, the result is dropped while the
     * fragment is still removed.
     */
    public void setCallback(ImageCropFragment.CropCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Read only in onViewCreated, which passes it to the crop image view, so it must be set before
     * the view is created.
     */
    public void setSourceBitmap(Bitmap bitmap) {
        this.mSourceBitmap = bitmap;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.taopai_image_clip_fragment;
    }

    public PissarroCropView getCropView() {
        return mCropView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCropView = (PissarroCropView) view.findViewById(R.id.crop_image);
        TaopaiParams params = (TaopaiParams) getArguments().getSerializable("pissaro_taopai_param");
        // The default -2 matches none of the preselection branches below, so without this argument
        // no ratio button is checked by code.
        int selectType = -2;
        Serializable serializable = getArguments().getSerializable("pissaro_selected_ratio");
        if (serializable != null) {
            // The cast assumes the stored value is an Integer; any other Serializable throws
            // ClassCastException here.
            selectType = (Integer) serializable;
        }
        // 配置了图片裁剪比例时固定该比例
        AspectRatio ratio = ImageConfigManager.getInstance().getConfig().getAspectRatio();
        // Both sides must be positive, otherwise the configured ratio is ignored and the crop view
        // keeps its own starting mode.
        if (ratio != null && ratio.getAspectRatioX() > 0 && ratio.getAspectRatioY() > 0) {
            mCropView.getOverlayView().setFreestyleCropMode(0);
            // Casting before dividing keeps the fraction: for 3 and 4 the target is 0.75, while
            // integer division would give 0.
            mCropView.getCropImageView().setTargetAspectRatio((float) ratio.getAspectRatioX() / ratio.getAspectRatioY());
            mCropView.getCropImageView().setImageToWrapCropBounds(false);
        }
        mCropView.getCropImageView().setImageBitmap(mSourceBitmap);
        view.findViewById(R.id.rorate).setOnClickListener(this);
        view.findViewById(R.id.reset).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);

        mRadioGroup = (RadioGroup) view.findViewById(R.id.radioGroup_size);
        // Saving is turned off on the group and on each button so that a restored view does not
        // bring back an old check; the checked state is set again from the arguments below.
        mRadioGroup.setSaveEnabled(false);
        mBottomImage = view.findViewById(R.id.bottom_image);
        // An empty listener makes this view clickable, so taps on it are used up here instead of
        // reaching the views behind it.
        mBottomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // params must not be null here. With cut ratios off, the whole group is hidden and nothing
        // is preselected, but a ratio configured above still applies.
        if (!params.enableCutRatio) {
            mRadioGroup.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.radioButton_size_9).setOnClickListener(this);
            view.findViewById(R.id.radioButton_size_1).setOnClickListener(this);
            view.findViewById(R.id.radioButton_size_16).setOnClickListener(this);
            view.findViewById(R.id.radioButton_size_34).setOnClickListener(this);
            view.findViewById(R.id.radioButton_size_9).setSaveEnabled(false);
            view.findViewById(R.id.radioButton_size_1).setSaveEnabled(false);
            view.findViewById(R.id.radioButton_size_16).setSaveEnabled(false);
            view.findViewById(R.id.radioButton_size_34).setSaveEnabled(false);
            // Each value passed to hasAspectRatio controls one button: 2 the 1:1 button, 1 the
            // 9:16, 4 the 16:9 and 8 the 3:4, matching the ratios that onClick sets for them.
            if (!params.hasAspectRatio(2)) {
                view.findViewById(R.id.radioButton_size_1).setVisibility(View.GONE);
            }
            if (!params.hasAspectRatio(1)) {
                view.findViewById(R.id.radioButton_size_9).setVisibility(View.GONE);
            }
            if (!params.hasAspectRatio(4)) {
                view.findViewById(R.id.radioButton_size_16).setVisibility(View.GONE);
            }
            if (!params.hasAspectRatio(8)) {
                view.findViewById(R.id.radioButton_size_34).setVisibility(View.GONE);
            }

            // selectType uses the same values as hasAspectRatio. A preselection applies only if
            // its button is still visible, and performClick runs onClick, so the crop view gets
            // that ratio too, replacing any configured ratio set above.
            if (selectType == 8) {
                if (view.findViewById(R.id.radioButton_size_34).getVisibility() != View.GONE) {
                    mRadioGroup.clearCheck();
                    mRadioGroup.check(R.id.radioButton_size_34);
                    view.findViewById(R.id.radioButton_size_34).performClick();
                    return;
                }
            } else if (selectType == 1) {
                if (view.findViewById(R.id.radioButton_size_9).getVisibility() != View.GONE) {
                    mRadioGroup.clearCheck();
                    mRadioGroup.check(R.id.radioButton_size_9);
                    view.findViewById(R.id.radioButton_size_9).performClick();
                    return;
                }
            } else if (selectType == 2) {
                if (view.findViewById(R.id.radioButton_size_1).getVisibility() != View.GONE) {
                    mRadioGroup.clearCheck();
                    mRadioGroup.check(R.id.radioButton_size_1);
                    view.findViewById(R.id.radioButton_size_1).performClick();
                    return;
                }
            } else if (selectType == 4) {
                if (view.findViewById(R.id.radioButton_size_16).getVisibility() != View.GONE) {
                    mRadioGroup.clearCheck();
                    mRadioGroup.check(R.id.radioButton_size_16);
                    view.findViewById(R.id.radioButton_size_16).performClick();
                }
            }
        }
    }

    /**
     * Returns the crop image view's current rotation, which includes every rotate tap.
     */
    public float getAngle() {
        return mCropView.getCropImageView().getCurrentAngle();
    }

    public Matrix getCurrentImageMatrix() {
        return mCropView.getCropImageView().getCurrentImageMatrix();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rorate) {
            // Each tap turns the image a further -90 degrees from its current angle.
            mCropView.rotateByAngle(-90);
        } else if (id == R.id.cancel) {
            removeThis();
        } else if (id == R.id.confirm) {
            // If the crop gives null, an error is logged and the method returns, so the fragment
            // stays shown and no callback fires.
            Bitmap bitmap = mCropView.getCroppedBitmap();
            RectF originRect = mCropView.getCropRect();
            if (bitmap == null) {
                TaopaiLog.logError(ImageCropFragment.class.getName(), "null bitmap");
                return;
            }
            // Removal is committed before the callback runs, so the callback sees the fragment
            // already on its way out.
            removeThis();
            if (mCallback != null) {
                mCallback.onCropped(bitmap, originRect);
            }
            // The clipped flag is set only after a confirm that produced a bitmap.
            ExternalEvents.ImageEditStatsReporter.setImageClipped(true);
        } else if (id == R.id.reset) {
            reset();
        } else if (id == R.id.radioButton_size_9) {
            // Checking the button here keeps the group in step whether onClick comes from a real
            // tap or from performClick in onViewCreated.
            mRadioGroup.check(R.id.radioButton_size_9);
            mCropView.getOverlayView().setFreestyleCropMode(0);
            mCropView.getCropImageView().setTargetAspectRatio(9f / 16f);
            mCropView.getCropImageView().setImageToWrapCropBounds(false);
        } else if (id == R.id.radioButton_size_1) {
            mRadioGroup.check(R.id.radioButton_size_1);
            mCropView.getOverlayView().setFreestyleCropMode(0);
            mCropView.getCropImageView().setTargetAspectRatio(1f / 1f);
            mCropView.getCropImageView().setImageToWrapCropBounds(false);
        } else if (id == R.id.radioButton_size_16) {
            mRadioGroup.check(R.id.radioButton_size_16);
            mCropView.getOverlayView().setFreestyleCropMode(0);
            mCropView.getCropImageView().setTargetAspectRatio(16f / 9f);
            mCropView.getCropImageView().setImageToWrapCropBounds(false);
        } else if (id == R.id.radioButton_size_34) {
            mRadioGroup.check(R.id.radioButton_size_34);
            mCropView.getOverlayView().setFreestyleCropMode(0);
            mCropView.getCropImageView().setTargetAspectRatio(3f / 4f);
            mCropView.getCropImageView().setImageToWrapCropBounds(false);
        }
    }

    /**
     * Each null check turns removal into a no-op when the fragment is no longer attached to an
     * activity.
     */
    private void removeThis() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager == null) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // commitAllowingStateLoss lets the removal commit even after the activity has saved its
        // state, but the removal is lost if that saved state is later restored.
        transaction.commitAllowingStateLoss();
    }

    private void reset() {
        mCropView.reset();
    }

}
