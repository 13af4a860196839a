/*
 * Crops the bitmap given by setSourceBitmap in a PissarroCropView and hands the result to a
 * Callback2. If the configured AspectRatio has both sides positive, freestyle cropping is turned
 * off and the crop box is locked to X/Y; otherwise the view keeps its default mode. The buttons
 * rotate by -90 degrees, reset the view, cancel by removing this fragment, or confirm. Confirm
 * acts only when the cropped bitmap is non-null: it removes the fragment, passes the bitmap to the
 * callback and records a crop event. The source bitmap is read only in onViewCreated, so it must
 * be set before then.
 */
package com.taobao.android.pissarro.album.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.taopai.business.image.edit.crop.view.PissarroCropView;
import com.taobao.android.pissarro.external.AspectRatio;
import com.taobao.android.pissarro.util.Tracker;
import com.taobao.homeai.R;

/**
 * 图片裁剪
 */
public class ImageCropFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Receives the cropped bitmap after confirm, once this fragment's removal has been committed.
     */
    public interface Callback2 {
        void onCropped(Bitmap bitmap);
    }


    private PissarroCropView mCropView;
    private Bitmap mSourceBitmap;
    private ImageCropFragment.Callback2 mCallback;

    public static ImageCropFragment newInstance() {
        return new ImageCropFragment();
    }

    public void setCallback(ImageCropFragment.Callback2 callback) {
        mCallback = callback;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        mSourceBitmap = bitmap;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pissarro_image_clip_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCropView = (PissarroCropView) view.findViewById(R.id.crop_image);
        AspectRatio aspectRatio = PissarroSettings.getInstance().getConfig().getAspectRatio();
        if (aspectRatio != null && aspectRatio.getAspectRatioX() > 0 && aspectRatio.getAspectRatioY() > 0) {
            mCropView.getOverlayView().setFreestyleCropMode(0);
            // Multiplying by 1f makes the division floating-point, so X=4, Y=3 gives a ratio of
            // 1.333 rather than an integer quotient.
            mCropView.getCropImageView().setTargetAspectRatio(aspectRatio.getAspectRatioX() / (aspectRatio.getAspectRatioY() * 1f));
            mCropView.getCropImageView().setImageToWrapCropBounds(false);
        }
        mCropView.getCropImageView().setImageBitmap(mSourceBitmap);

        view.findViewById(R.id.rorate).setOnClickListener(this);
        view.findViewById(R.id.reset).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rorate) {
            // 旋转
            mCropView.rotateByAngle(-90);

        } else if (id == R.id.cancel) {
            // 返回
            removeThis();

        } else if (id == R.id.confirm) {
            // 确定
            final Bitmap bitmapResult = mCropView.getCroppedBitmap();
            // When cropping yields null, nothing happens: the fragment stays, no callback runs and
            // no event is recorded.
            if (bitmapResult != null) {
                removeThis();
                if (mCallback != null) {
                    mCallback.onCropped(bitmapResult);
                }
                Tracker.cropTracker.trackCrop(true);
            }

        } else if (id == R.id.reset) {
            // 重置
            reset();
        }
    }

    private void removeThis() {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // Allowing state loss lets the removal go through even after the activity has saved its
        // state, though it may then not survive a restore.
        transaction.commitAllowingStateLoss();
    }

    private void reset() {
        mCropView.reset();
    }
}
