/*
 * Publishing controller for the magazine camera mode: it turns a material's "pip" entries into
 * draggable sticker views, and it turns a recorded video into a single-image post.
 * applyMaterialToView registers an IntensityApplier on those entries and builds one
 * MarvelStickerImageView for each entry whose image file exists. The sticker gesture callbacks
 * write scale, rotation and offset back into the same MarvelTextData objects the applier holds,
 * and removing a sticker sets its intensity to 0. applyMaterialState instead registers only a
 * TransformApplier on the same key. updatePost replaces the post's pictures with one frame taken
 * from the video file and then opens the post description page.
 */
package com.taobao.android.publisher.modules.camera.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.modules.camera.marvel.MarvelController;
import com.taobao.android.publisher.modules.camera.marvel.MarvelTextData;
import com.taobao.android.publisher.modules.camera.view.MarvelStickerImageView;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.taopai.material.bean.MaterialResource;

import app.media.IntensityApplier;
import app.media.StickerBean;
import app.media.TransformApplier;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MagazineEditPlugin extends BasePublishController {

    private Activity activity;
    /**
     * Holds one StickerBean per sticker view built by the latest addStickerViews call; it is
     * cleared and refilled on each call, and each bean is also shared with its view and listener.
     */
    private List<StickerBean> stickers = new ArrayList<>();

    public MagazineEditPlugin(Activity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public String getLabel() {
        return activity.getString(R.string.tag_camera_magazine);
    }

    @Override
    public void applyMaterialToView(MaterialResource materialResource, MarvelController controller,
                                    ViewGroup rootView, Map<String, List<MarvelTextData>> stringListMap) {
        if (materialResource == null) {
            return;
        }

        if (stringListMap == null || stringListMap.isEmpty()) {
            return;
        }

        // Only entries under the "pip" key are used, and other keys in the map are ignored. The
        // applier is registered before the views exist, and later gestures change these same
        // objects.
        List<MarvelTextData> temp = stringListMap.get("pip");
        if (temp != null && !temp.isEmpty()) {
            IntensityApplier intensityApplier = new IntensityApplier(temp, 0);
            controller.addEffect(intensityApplier);

            addStickerViews(materialResource, rootView, temp);
        }
    }

    private void addStickerViews(MaterialResource materialResource, final ViewGroup rootView, List<MarvelTextData> marvelTextList) {
        if (marvelTextList.isEmpty()) {
            return;
        }

        if (activity == null || activity.isDestroyed()) {
            return;
        }

        stickers.clear();

        // Existing stickers are collected first and removed afterwards, because removing children
        // while indexing by position would shift the indices and skip views; child views of other
        // types are left in place.
        int childCount = rootView.getChildCount();
        List<View> stickerViews = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            View tV = rootView.getChildAt(i);
            if (tV instanceof MarvelStickerImageView) {
                stickerViews.add(tV);
            }
        }

        for (View tV : stickerViews) {
            rootView.removeView(tV);
        }

        for (final MarvelTextData marvelTextData : marvelTextList) {
            // reset every transform to its default value
            marvelTextData.yScale = marvelTextData.initialYScale;
            marvelTextData.xScale = marvelTextData.initialXScale;
            marvelTextData.yOffset = marvelTextData.initialYOffset;
            marvelTextData.xOffset = marvelTextData.initialXOffset;
            marvelTextData.rotate = marvelTextData.initialRotate;
            marvelTextData.intensity = marvelTextData.initialIntensity;
            // Entries with no resource path, or whose file is missing under the material
            // directory, get no view, although their transforms have already been reset.
            if (marvelTextData == null || TextUtils.isEmpty(marvelTextData.resPath)) {
                continue;
            }

            File tFile = new File(materialResource.getDirPath(), marvelTextData.resPath);
            if (!tFile.exists()) {
                continue;
            }

            // A failure for one entry, such as a decode error, is caught and printed so that the
            // remaining entries still get stickers.
            try {
                Bitmap sticker;
                try (FileInputStream stickerStream = new FileInputStream(tFile)) {
                    sticker = BitmapFactory.decodeStream(stickerStream);
                }
                // 贴图居中
                int width = rootView.getWidth();
                int height = rootView.getHeight();
                int bitmapWidth = sticker.getWidth();
                int bitmapHeight = sticker.getHeight();

                // The fit scale makes the bitmap fit inside the container: a 540x540 bitmap in a
                // 1080x1920 root gives min(2.0, 3.56) = 2.0.
                float scale = Math.min(width * 1.00f / bitmapWidth, height * 1.00f / bitmapHeight);

                StickerBean bean = new StickerBean();
                bean.id = marvelTextData.clipId;
                bean.scale = marvelTextData.initialXScale * scale;
                // Offsets are fractions of the container measured from its centre, and half the
                // bitmap's size is subtracted to centre it. With xOffset 0 and width 1080, a
                // 540-wide bitmap gets transX = 540 - 270 = 270.
                bean.transX = (marvelTextData.xOffset + 0.5f) * width - bitmapWidth / 2.0f;
                bean.transY = (marvelTextData.yOffset + 0.5f) * height - bitmapHeight / 2.0f;
                // rotate is stored in radians, so π/2 becomes 90 degrees here.
                bean.degree = (float) (marvelTextData.rotate / (Math.PI * 2) * 360.0f);
                bean.imageName = marvelTextData.resPath;

                stickers.add(bean);

                final MarvelStickerImageView stickerView = new MarvelStickerImageView(activity, bean);

                stickerView.setBitmap(sticker);

                rootView.addView(stickerView);

                stickerView.setStickerActionListener(new StickerEditListener() {

                    @Override
                    public void onStickerSelected(MarvelStickerImageView view) {

                        if (activity == null || activity.isDestroyed()) {
                            return;
                        }

                        if (rootView == null) {
                            return;
                        }

                        rootView.removeView(view);
                        // The entry stays in the list; only its intensity drops to 0 once its view
                        // is gone.
                        marvelTextData.intensity = 0.0f;
                    }

                    @Override
                    public void onStickerTouched(int state, MarvelStickerImageView view, PointF point) {
                        // Only state 3 writes values back, and every other touch state leaves the
                        // MarvelTextData unchanged.
                        if (state != 3) {
                            return;
                        }
                        // Dividing by the fit scale undoes the factor applied when the bean was
                        // built, so a bean scaled to 3.0 with a fit scale of 2.0 stores 1.5. The
                        // rotation is converted back to radians with its sign flipped.
                        marvelTextData.xScale = bean.scale / scale;
                        marvelTextData.yScale = bean.scale / scale;
                        marvelTextData.rotate = -(float) (bean.degree / 360.0f * 2.0f * Math.PI);

                        // Translation deltas are divided by the container size captured when the
                        // sticker was built, and they add up across gestures: deltaTransX 108 in a
                        // 1080-wide root adds 0.1 to xOffset.
                        if (bean.translateLock == 0/*支持translate*/) {
                            marvelTextData.xOffset += bean.deltaTransX / width;
                            marvelTextData.yOffset += bean.deltaTransY / height;
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }


    }

    @Override
    public void applyMaterialState(MaterialResource res, MarvelController controller,
                                   Map<String, List<MarvelTextData>> templates, boolean reEdit) {

        if (templates == null || templates.isEmpty()) {
            return;
        }
        List<MarvelTextData> temp = templates.get("pip");
        // Unlike applyMaterialToView, this path registers a TransformApplier on the "pip" list and
        // builds no sticker views.
        TransformApplier intensityApplier = new TransformApplier(temp);
        controller.addEffect(intensityApplier);
    }


    @Override
    public void updatePost(UgcPost post, String content) {
        // The post is rebuilt only while the activity is alive, because buildVideoPost saves the
        // frame with it and navigates from it.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            buildVideoPost(post, content);
        }
    }

    /**
     * 替换文件
     */
    private void buildVideoPost(UgcPost post, String videoPath) {
        // If the given path does not exist, the method returns and the post is left untouched.
        File file = new File(videoPath);
        if (!file.exists()) {
            return;
        }
        if (post == null) {
            post = new UgcPost();
        }
        post.setPostType("1");

        // The frame is taken and saved before the source video is deleted, since the video file is
        // gone after the delete.
        Bitmap bit = frameAtZero(videoPath);
        String imagePath = UGCPictureEditViewModel.saveBitmapToFile(activity, bit);
        file.delete();
        // Any pictures the post held are discarded, leaving exactly one UgcPic that points at the
        // saved frame.
        ArrayList<UgcPic> picList = post.getPicList();
        if (picList == null) {
            picList = new ArrayList<>();
        }
        picList.clear();
        UgcPic ugcPic = new UgcPic();
        ugcPic.setOriginPath(imagePath);
        picList.add(ugcPic);
        post.setPicList(picList);
        // Navigation to the description page happens only when the activity is a BaseActivity,
        // whose buildExtras supplies the extras.
        if (activity instanceof BaseActivity) {
            Bundle bundle = ((BaseActivity) activity).buildExtras();
            Nav.from(activity).withExtras(bundle).toUri("http://m.taobao.com/ihome/flipped_postdescription.html");
        }
    }

    @Override
    public void setImagePath(String mImagePath) {
        String target = mImagePath;
        saveVideoFrame(activity, target);
    }

    @Override
    public PostTag getPostTag() {
        String name = "";
        if (activity != null) {
            name = activity.getString(R.string.tag_camera_magazine);
        }
        PostTag postTag = new PostTag(name);
        // The tag id depends on whether the app runs in the online environment; without an
        // activity the tag name is an empty string.
        if (IHomeAppEnv.getInstance().isOnlineEnv()) {
            postTag.setTagId("853466");
        } else {
            postTag.setTagId("856001");
        }
        return postTag;
    }
}
