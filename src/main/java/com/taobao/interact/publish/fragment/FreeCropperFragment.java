package com.taobao.interact.publish.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.interact.cropper.ratio.RatioCropImageView;
import com.taobao.interact.publish.ui.NavigationBar;

/**
 * The interact crop page when the request fixes no ratio (written from its caller,
 * ImageCropActivity): the picture in the crop view with a crop window of the picture's own shape;
 * back closes the page, confirm cuts the window out and closes it, as the ratio cropper's plain
 * path does (RatioCropperFragment).
 */
public class FreeCropperFragment extends Fragment {

    private Bitmap mBitmap;
    private RatioCropImageView mCropView;

    public void setCropBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.interact_ratio_crop_fragment, container, false);
        mCropView = (RatioCropImageView) view.findViewById(R.id.RatioCropImageView);
        if (mBitmap != null && mBitmap.getWidth() > 0 && mBitmap.getHeight() > 0) {
            mCropView.setAspectRatio(mBitmap.getWidth(), mBitmap.getHeight());
        }
        mCropView.setImageBitmap(mBitmap);
        NavigationBar nav = (NavigationBar) view.findViewById(R.id.NavigationBar);
        nav.setTitle(R.string.interact_crop);
        nav.setOnClickListener(new NavigationBar.NavButtonListener() {
            @Override
            public void onLeftClick() {
                getActivity().finish();
            }

            @Override
            public void onRightClick() {
                Activity activity = getActivity();
                try {
                    mCropView.getCroppedImage();
                } catch (Exception e) {
                    activity.setResult(Activity.RESULT_CANCELED);
                }
                activity.finish();
            }
        });
        return view;
    }
}
