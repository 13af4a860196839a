/*
 * Converts the camera frame behind a scan result into a JPEG and queues it with FileUploadMgr
 * under biz code qrauto, together with an UploadResultListener that reports the upload. run
 * computes a rectangle, either scaled from the wrapper's crop rectangle or taken from the
 * processor's computeCropRect, and passes it only to the listener for reporting; the whole frame
 * is compressed, not the rectangle. Nothing is uploaded when the wrapper, its YUV image or its
 * crop rectangle is null, or when computeCropRect returns null.
 */
package com.taobao.taobao.scancode.gateway.activity;

import android.graphics.Rect;
import android.graphics.YuvImage;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taobao.scancode.huoyan.object.KakaLibImageWrapper;
import com.taobao.taobao.scancode.v2.result.MaResult2;
import com.taobao.taobao.scancode.v2.result.MaType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.FileStreamInfo;
import mtopsdk.mtop.upload.domain.b;

public class UploadScanImageTask implements Runnable {
    public static transient volatile IpChange $ipChange;

    public final ScanMainFragment.ScanResultProcessor processor;

    public final KakaLibImageWrapper wrapper;
    public final MaResult2 result;

    public UploadScanImageTask(ScanMainFragment.ScanResultProcessor processor, KakaLibImageWrapper wrapper, MaResult2 result) {
        this.processor = processor;
        this.wrapper = wrapper;
        this.result = result;
    }

    @Override
    public void run() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("run.()V", new Object[]{this});
        } else {
            try {
                Rect rect = new Rect();
                if (wrapper == null) {
                    return;
                }
                YuvImage yuvImage = wrapper.getYuvImage();
                if (yuvImage == null) {
                    return;
                }
                // With no crop rectangle the task ends here without uploading; a crop rectangle
                // with a zero right or bottom falls back to the processor's own computation.
                if(wrapper.cropRect != null){
                    if(wrapper.cropRect.right != 0 && wrapper.cropRect.bottom != 0){
                        // width and height are the longer and shorter sides of the frame, and
                        // cropWidth and cropHeight are the larger and smaller of the crop's right
                        // and bottom, so both pairs are compared in the same orientation.
                        int width = 0;
                        if (yuvImage.getWidth() > yuvImage.getHeight()) {
                            width = yuvImage.getWidth();
                        }else{
                            width = yuvImage.getHeight();
                        }
                        int height = 0;
                        if (yuvImage.getWidth() > yuvImage.getHeight()) {
                            height = yuvImage.getHeight();
                        }else{
                            height = yuvImage.getWidth();
                        }

                        int cropWidth = wrapper.cropRect.right > wrapper.cropRect.bottom ? wrapper.cropRect.right : wrapper.cropRect.bottom;
                        int cropHeight = wrapper.cropRect.right > wrapper.cropRect.bottom ? wrapper.cropRect.bottom : wrapper.cropRect.right;
                        // Example: a 1280x720 frame with crop left 100, top 203, right 1000,
                        // bottom 600 gives scales 1.28 and 1.2, marginLeft 128 and marginTop
                        // round(243.6)=244, which is then cut to 240. The rect becomes left
                        // 1280-128-240=912, top 0, right 240, bottom 240.
                        float widthScale = width/(float)cropWidth;
                        float heightScale = height/(float)cropHeight;
                        int marginLeft = Math.round(wrapper.cropRect.left * widthScale);
                        int marginTop = Math.round(wrapper.cropRect.top * heightScale);
                        // round down to a multiple of 8
                        marginTop = marginTop/8;
                        marginTop = marginTop<<3;

                        rect.left = width - marginLeft - marginTop;
                        rect.top = 0;
                        rect.right = marginTop;
                        rect.bottom = marginTop;
                    }else{
                        Rect temp = processor.computeCropRect(yuvImage.getWidth(), yuvImage.getHeight());
                        if(temp == null){
                            return;
                        }
                        rect.left = temp.left;
                        rect.top = temp.top;
                        rect.right = temp.right;
                        rect.bottom = temp.bottom;
                    }
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    // Quality 80; the output stream is in memory, so the JPEG bytes are wrapped
                    // straight into the upload stream named test.jpg.
                    yuvImage.compressToJpeg(new Rect(0, 0, yuvImage.getWidth(), yuvImage.getHeight()), 80, os);
                    byte[] jpgByte = os.toByteArray();
                    ByteArrayInputStream is = new ByteArrayInputStream(jpgByte);
                    FileStreamInfo info = new FileStreamInfo(is, "test.jpg");
                    b upload = new b();
                    upload.a(info);
                    upload.b("qrauto");
                    // Type label for the report: PRODUCT and EXPRESS become barcode, MEDICINE
                    // becomes medicine, and every other type stays QR.
                    String type = "QR";
                    if (result.getType().equals(MaType.PRODUCT) || result.getType().equals(MaType.EXPRESS)){
                        type = "barcode";
                    }else if(result.getType().equals(MaType.MEDICINE)) {
                        type = "medicine";
                    }

                    UploadResultListener listener = new UploadResultListener(this, type, rect);
                    FileUploadMgr.getInstance().addTask(upload, listener);
                }
            } catch (Throwable e) {
                // Any exception is printed and dropped, so run does not throw to its caller.
                e.printStackTrace();
            }
        }
    }
}
