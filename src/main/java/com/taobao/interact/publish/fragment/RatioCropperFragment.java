/*
 * Shows a bitmap in a RatioCropImageView, locked to the aspect ratio from the publish
 * configuration when one is set, under a navigation bar with the crop title. The bitmap must be
 * supplied through setCropBitmap before the view is created, and the fragment recycles it in
 * onDestroy. The left button pops the back stack and closes the activity. The right button takes
 * the cropped image: when the configuration asks for a filter or a sticker, it hands the image to
 * ImageFilterActivity through BitmapHolder2; otherwise it finishes the activity from an AsyncTask.
 * An Exception or OutOfMemoryError while doing so cancels the activity's result and closes it.
 */
package com.taobao.interact.publish.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.interact.cropper.ratio.RatioCropImageView;
import com.taobao.interact.publish.activity.ImageFilterActivity;
import com.taobao.interact.publish.bean.BitmapHolder2;
import com.taobao.interact.publish.service.AspectRatio;
import com.taobao.interact.publish.service.PublishConfigCompat;
import com.taobao.interact.publish.ui.NavigationBar;

import tb.PublishEnvironment;

public class RatioCropperFragment extends Fragment {
    public static transient volatile IpChange $ipChange;
    RatioCropImageView mRatioCropImageView;
    Activity mActivity;
    /**
     * Built once when the fragment is constructed, from the publish configuration current at that
     * moment; the aspect ratio and the filter and sticker flags are read from it later.
     */
    PublishConfigCompat mPublishConfig = new PublishConfigCompat(PublishEnvironment.getInstance().getPublishConfig());

    /**
     * The source image. This fragment recycles it in onDestroy, so callers must not use it after
     * the fragment is destroyed.
     */
    private Bitmap mBitmap;

    /**
     * Must run before onCreateView, which passes this bitmap to the crop view; a bitmap set later
     * does not reach the view.
     */
    public void setCropBitmap(Bitmap bitmap){
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            ipChange.ipc$dispatch("setCropBitmap.(Landroid/graphics/Bitmap;)V",new Object[]{this,bitmap});}else{
            mBitmap = bitmap;}
    };

    /**
     * Instance factory that returns a new fragment carrying args; the receiver itself is left
     * unchanged.
     */
    public RatioCropperFragment newInstance(Bundle args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RatioCropperFragment)ipChange.ipc$dispatch("newInstance.(Landroid/os/Bundle;)Lcom/taobao/interact/publish/fragment/RatioCropperFragment;", new Object[]{this, args});
        } else {
            RatioCropperFragment fragment = new RatioCropperFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttach.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else {
            super.onAttach(activity);
            // Kept for the navigation callbacks, which start the filter activity and finish the
            // host through it.
            mActivity = activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange outerIpChange = $ipChange;
        if (outerIpChange != null) {
            return (View)outerIpChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        } else {
            View view = inflater.inflate(R.layout.interact_ratio_crop_fragment, container, false);

            mRatioCropImageView = (RatioCropImageView) view.findViewById(R.id.RatioCropImageView);

            // The ratio is optional; with none configured, the crop view keeps its own default
            // framing.
            AspectRatio ratio = mPublishConfig.getAspectRatio();
            if(ratio !=null) mRatioCropImageView.setAspectRatio(ratio.getAspectRatioX(),ratio.getAspectRatioY());

            mRatioCropImageView.setImageBitmap(mBitmap);


            NavigationBar nav = (NavigationBar) view.findViewById(R.id.NavigationBar);
            nav.setTitle(R.string.interact_crop);
            nav.setOnClickListener(new NavigationBar.NavButtonListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLeftClick() {
                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
                        ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    } else {
                        // Back: pops the back-stack entry, then closes the host activity.
                        getActivity().getSupportFragmentManager().popBackStack();
                        mActivity.finish();
                    }
                }

                @Override
                public void onRightClick() {
                    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
                        ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    } else {
                        try {
                            // From here on, any Exception or OutOfMemoryError is caught below and
                            // ends the activity with RESULT_CANCELED.
                            Bitmap bm = mRatioCropImageView.getCroppedImage();
                            if(mPublishConfig .isRequestFilter() || mPublishConfig .isRequestSticker()){
                                // 需要滤镜或贴纸：进入滤镜页
                                BitmapHolder2.setBitmap(bm);
                                // The crop travels through the static BitmapHolder2 rather than in
                                // the Intent. The host activity gets ImageFilterActivity's result
                                // under request code 4.
                                Intent intent = new Intent(mActivity, ImageFilterActivity.class);               
                                mActivity.startActivityForResult(intent, 4);
                            }else {
                                // 无需滤镜和贴纸：直接输出裁剪结果
                                new AsyncTask<Bitmap, Void, Boolean>(){
                                    Activity activity;
                                    Bitmap mTempBitmap;
                                    public AsyncTask<Bitmap, Void, Boolean> init(Activity ctx){
                                        activity = ctx;
                                        return this;
                                    };

                                    @Override
                                    protected Boolean doInBackground(Bitmap... params) {
                                        // The background step only checks that the cropped bitmap
                                        // is non-null. On true, the UI-thread step finishes the
                                        // activity and then recycles that bitmap.
                                        mTempBitmap = params[0];
                                        if(mTempBitmap!=null){
                                            return true;
                                        }
                                        return false;
                                    }

                                    @Override
                                    protected void onPostExecute(Boolean aBoolean) {
                                        if(aBoolean!=null && aBoolean){
                                            activity.finish();

                                            if (mTempBitmap != null && !mTempBitmap.isRecycled()) {
                                                mTempBitmap.recycle();
                                                mTempBitmap = null;
                                            }

                                            System.gc();

                                        }
                                    }
                                }.init(mActivity).execute(bm);

                            }

                        }catch (OutOfMemoryError e) {
                            // For out-of-memory, a collection is requested first; then the
                            // activity is ended with RESULT_CANCELED, as for any other exception.
                            e.printStackTrace();
                            System.gc();
                            mActivity.setResult(Activity.RESULT_CANCELED);
                            mActivity.finish();

                        }catch (Exception e){
                            e.printStackTrace();

                            mActivity.setResult(Activity.RESULT_CANCELED);
                            mActivity.finish();
                        }
                    }
                }
            });
            return view;
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            // Recycles the bitmap given through setCropBitmap, skipping a null bitmap or one
            // already recycled, before the superclass teardown.
            if (mBitmap != null && !mBitmap.isRecycled()){ mBitmap.recycle(); }
            super.onDestroy();
        }
    }
}
