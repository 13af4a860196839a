/*
 * Drives a pick-then-crop sequence for one image. launchPicker stores the result callback,
 * registers the listener built in the constructor and navigates to the picker page. When paths
 * arrive, the listener unregisters itself and startCrop opens a crop screen that writes to a fixed
 * PNG in the cache directory. The hosting activity must forward onActivityResult here. A request
 * code of 1002 with RESULT_OK is unpacked into a Crop and passed, with the input path, to the
 * stored callback. The optional cropFrom tag is added to the picker extras and the crop options.
 */
package com.taobao.android.publisher.modules.camera.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.modules.newedit.image.crop.model.AspectRatio;
import com.taobao.android.publisher.modules.pick.PickListenerHub;
import com.taobao.android.publisher.sdk.editor.data.Crop;
import com.taobao.homeai.R;

import java.io.File;
import java.util.List;

import app.media.AppContextHolder;
import app.media.CropRequest;

public class PictureCropFlow {
    public static transient volatile IpChange $ipChange;

    /**
     * Must be an Activity by the time a crop is launched, because launchCrop casts it. Its cache
     * directory holds the crop output.
     */
    private Context context;
    /**
     * Built once per flow, so the same instance is both added to and removed from the hub.
     */
    private PickListenerHub.PickListener pickCallback;
    /**
     * Set by launchPicker. Until then it is null, and crop results are dropped.
     */
    private CropResultCallback editor;
    private String cropFrom;

    /**
     * The ratios array is captured by the listener and passed to every crop launched from this
     * flow.
     */
    public PictureCropFlow(Context context, ImageRatio ratios[]) {
        this.context = context;

        pickCallback = new PickListenerHub.PickListener() {
            @Override
            public void onPathsChanged(List<String> paths) {
                IpChange ipChange = $ipChange;
                if(ipChange!=null){
                    ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[] { this, paths });
                    return;
                }
                // Unregistering first means one picker session delivers at most one result to this
                // flow, whether paths came back or not.
                PickListenerHub.getInstance().removeListener(getPickCallback(PictureCropFlow.this));
                // Only the first path is used. A null or empty list is handled as a cancel.
                if (paths != null && paths.size() > 0) {
                    String p = paths.get(0);
                    // A null first entry ends quietly: the listener is already removed and no crop
                    // starts.
                    if (p == null) {
                        return;
                    }
                    File file = new File(p);
                    startCrop(PictureCropFlow.this, Uri.fromFile(file), ratios);
                }else{
                    onCancel();
                }
            }

            public void onCancel() {
                IpChange ipChange = $ipChange;
                if(ipChange!=null){
                    ipChange.ipc$dispatch("a.()V", new Object[] { this });
                    return;
                }
                // Performs the same removal as the paths case, so a cancelled session also leaves
                // the hub without this listener.
                PickListenerHub.getInstance().removeListener(getPickCallback(PictureCropFlow.this));
            }
        };
    }

    public void setCropFrom(String cropFrom) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, cropFrom });
            return;
        }
        this.cropFrom = cropFrom;
    }

    public void launchPicker(CropResultCallback editor, boolean showCamera) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/camera/edit/e$a;Z)V", new Object[] { this, editor, new Boolean(showCamera) });
            return;
        }
        // Stored before navigating so the later crop result has a target. A second launch replaces
        // the earlier callback.
        this.editor = editor;
        PickListenerHub.getInstance().addListener(pickCallback);

        Uri.Builder segments = Uri.parse("http://m.app.example/ihome/flipped_mixture_pick.html").buildUpon();
        segments.appendQueryParameter("pickBizType", String.valueOf(2));
        // The picker is limited to one item, which is why the listener reads only the first path.
        segments.appendQueryParameter("maxPickCount", "1");
        segments.appendQueryParameter("pickMode", "1");
        segments.appendQueryParameter("showCamera", Boolean.FALSE.toString());
        Bundle bundle = new Bundle();
        // The picker extra is attached only for a non-empty tag, while the crop options always
        // carry it, null included.
        if (cropFrom != null && !cropFrom.isEmpty()) {
            bundle.putString("ugc_pic_crop_from", cropFrom);
        }
        // Navigation uses the application context from AppContextHolder rather than the flow's own
        // context.
        Nav.from(AppContextHolder.getContext()).withExtras(bundle).toUri(segments.build());
    }

    /**
     * Static entry that lets the anonymous listener reach the private launchCrop.
     */
    public static void startCrop(PictureCropFlow flow, Uri uri, ImageRatio ratios[]) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/camera/edit/e;Landroid/net/Uri;[Lcom/taobao/android/publisher/modules/camera/edit/ImageRatio;)V", new Object[] { flow,uri,ratios });
            return;
        }
        flow.launchCrop(uri, ratios);
    }

    /**
     * Lets the anonymous listener pass itself to the hub when removing, since it is the flow's
     * pickCallback.
     */
    public static PickListenerHub.PickListener getPickCallback(PictureCropFlow flow) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (PickListenerHub.PickListener) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/camera/edit/e;)Lcom/taobao/android/publisher/modules/pick/b$a;", new Object[] { flow });
        }
        return flow.pickCallback;
    }

    private void launchCrop(@NonNull Uri uri, ImageRatio ratios[]) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(Landroid/net/Uri;[Lcom/taobao/android/publisher/modules/camera/edit/ImageRatio;)V", new Object[] { this,uri,ratios });
            return;
        }
        // Every crop writes to the same cache file name, so each new crop overwrites the previous
        // output.
        Uri output = Uri.fromFile(new File(context.getCacheDir(), "LCCropImage.png"));
        CropRequest request = CropRequest.of(uri, output);
        buildCropRequest(request, ratios).start((Activity) context);
    }

    private CropRequest buildCropRequest(@NonNull CropRequest request, ImageRatio ratios[]) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (CropRequest) ipChange.ipc$dispatch("a.(Ltb/ctf;[Lcom/taobao/android/publisher/modules/camera/edit/ImageRatio;)Ltb/ctf;", new Object[] { this,request,ratios });
        }
        AspectRatio rs[];
        CropRequest.Options options = new CropRequest.Options();
        // Output is PNG at quality 100, with the controls shown and free-style cropping off, so
        // the user chooses only among the ratio presets.
        options.setCompressFormat(Bitmap.CompressFormat.PNG);
        options.setCompressQuality(100);
        options.setHideControls(false);
        options.setFreeStyleCrop(false);
        // Each ImageRatio maps by position to a preset with its icon. For example, {RATIO_4_3,
        // RATIO_1_1} yields 4:3 at index 0 and 1:1 at index 1.
        if (ratios != null && ratios.length != 0) {
            rs = new AspectRatio[ratios.length];
            int cc = 0;
            for (ImageRatio ratio : ratios) {
                if (ratio == ImageRatio.RATIO_1_1) {
                    rs[cc] = new AspectRatio(null, 1, 1, R.drawable.icon_image_crop_ratio_1_1);
                } else if (ratio == ImageRatio.RATIO_4_3) {
                    rs[cc] = new AspectRatio(null, 4, 3, R.drawable.icon_image_crop_ratio_4_3);
                } else if (ratio == ImageRatio.RATIO_3_4) {
                    rs[cc] = new AspectRatio(null, 3, 4, R.drawable.icon_image_crop_ratio_3_4);
                }
                cc++;
            }
        } else {
            // With no ratios given, the presets are 3:4 then 1:1, the same order that
            // ratioFromIndex decodes.
            rs = new AspectRatio[]{
                    new AspectRatio(null, 3, 4, R.drawable.icon_image_crop_ratio_3_4),
                    new AspectRatio(null, 1, 1, R.drawable.icon_image_crop_ratio_1_1),
            };
        }
        // Index 0 makes the first preset the starting ratio.
        options.setAspectRatioOptions(0, rs);

        Bundle bundle = options.getBundle();
        bundle.putString("ugc_pic_crop_from", cropFrom);
        request.prepare();
        return request.withOptions(options);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[] { this,new Integer(requestCode),new Integer(resultCode),data });
            return;
        }
        // Other request codes and cancelled or failed results are ignored, so a host may forward
        // every result here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            handleCropResult(data);
        }
    }

    private void handleCropResult(@NonNull Intent data) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(Landroid/content/Intent;)V", new Object[] { this,data });
            return;
        }
        // Without a stored callback the crop has nowhere to go, so the intent is not parsed.
        if (editor == null) {
            return;
        }

        float[] matrix = data.getFloatArrayExtra("com.taobao.android.publisher.Matrix");
        // When an extra is absent, the defaults are scale 1, rotate 0, offsets 0, aspect index 0
        // and sample size 1.
        float scale = data.getFloatExtra("com.taobao.android.publisher.Scale", 1);
        float rotate = data.getFloatExtra("com.taobao.android.publisher.Rotate", 0);
        String rectInfo = data.getStringExtra("com.taobao.android.publisher.CropRectInfo");
        int offsetX = data.getIntExtra("com.taobao.android.publisher.OffsetX", 0);
        int offsetY = data.getIntExtra("com.taobao.android.publisher.OffsetY", 0);
        int aspectIndex = data.getIntExtra("com.taobao.android.publisher.CropAspectRatioIndex", 0);
        data.getParcelableExtra("com.taobao.android.publisher.InputUri");
        int sampleSize = data.getIntExtra("com.taobao.android.publisher.CropSampleSize", 1);

        Crop crop = new Crop();
        // The aspect type is fixed. Only aspectRadioIndex records which preset was chosen.
        crop.aspectRadioType = "0:0";
        crop.aspectRadioIndex = aspectIndex;
        crop.transform.rotate = rotate;
        crop.transform.scale = scale;
        crop.transform.matrixValues = matrix;
        crop.transform.offsetX = offsetX;
        crop.transform.offsetY = offsetY;
        crop.transform.sampleSize = sampleSize;

        crop.rect = new Rect();
        // rectInfo holds comma-separated left, top, right and bottom floats, each cut toward zero.
        // For example, "10.7,20.2,300.9,400.0" gives Rect(10, 20, 300, 400). Fewer than four parts
        // leave the rect at zeros.
        String rt[] = rectInfo.split(",");
        if (rt != null && rt.length >= 4) {
            crop.rect.left = (int) Float.parseFloat(rt[0]);
            crop.rect.top = (int) Float.parseFloat(rt[1]);
            crop.rect.right = (int) Float.parseFloat(rt[2]);
            crop.rect.bottom = (int) Float.parseFloat(rt[3]);
        }

        // The callback fires only when the intent carries a non-null InputUri, and onCropped
        // receives that input path rather than the cache output file.
        if (data != null && data.getExtras() != null && data.getExtras().containsKey("com.taobao.android.publisher.InputUri")) {
            Parcelable uri = data.getExtras().getParcelable("com.taobao.android.publisher.InputUri");
            if(uri != null) {
                final String path = ((Uri)uri).getPath();
                editor.onCropped(path, crop);
            }
        }
    }

    /**
     * Maps a crop aspect index back to a ratio: 0 gives 3:4 and 1 gives 1:1. Any other value,
     * negatives included, falls back to 3:4.
     */
    public static ImageRatio ratioFromIndex(int index) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (ImageRatio) ipChange.ipc$dispatch("a.(I)Lcom/taobao/android/publisher/modules/camera/edit/ImageRatio;", new Object[] { new Integer(index) });
        }
        if (index == 0) {
            return ImageRatio.RATIO_3_4;
        } else if (index == 1) {
            return ImageRatio.RATIO_1_1;
        } else {
            return ImageRatio.RATIO_3_4;
        }
    }

    /**
     * Receives the picked image's path and the crop parameters once a crop completes.
     */
    public interface CropResultCallback {
        void onCropped(String path, Crop cropData);
    }
}
