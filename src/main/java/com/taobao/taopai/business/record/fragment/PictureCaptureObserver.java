/*
 * Decodes a captured picture, delivered as a ByteBuffer or an Image, into a Bitmap and posts it
 * with its tracked reference to the UI thread. processCapturedFrame renders that bitmap through an
 * ImageEditSession built from the owning fragment's editor state, auth tag, render timestamp and
 * components. onFrameProcessed crops the final bitmap when the reference's ratio mismatches the
 * recorder's aspect mode, then passes it to the fragment to save.
 */
package com.taobao.taopai.business.record.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.media.TrackedReference;
import com.taobao.tixel.api.media.MediaEventHandler;

import java.nio.ByteBuffer;

import app.media.EditConfigFactory;
import app.media.ImageEditSession;

/**
 * 图片
 *
 */
public class PictureCaptureObserver extends MediaEventHandler {

  public final SocialRecordVideoFragment fragment;

  public PictureCaptureObserver(SocialRecordVideoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onEvent(@NonNull TrackedReference<?> ref, @Nullable Object extra) {
    byte[] bytes = null;
    if (ref.get() instanceof ByteBuffer) {
      bytes = ((ByteBuffer) ref.get()).array();
    } else if (ref.get() instanceof Image) {
      Image image = (Image) ref.get();
      // Only plane 0 is read, and its bytes are copied out before close(), because the Image's
      // buffers can't be used after it is closed.
      ByteBuffer mapedBufffer = image.getPlanes()[0].getBuffer();
      bytes = new byte[mapedBufffer.remaining()];
      mapedBufffer.get(bytes);
      image.close();
    }
    // A payload of any other type leaves bytes null, so the event is dropped and nothing is
    // posted.
    if (null == bytes) return;
    final Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    fragment.getActivity().runOnUiThread(new BitmapRunnable(this, ref, decodeByteArray));
  }

  void processCapturedFrame(TrackedReference<?> ref, Bitmap bm) {
    int trasnformWidth;
    int trasnfromHeight;
    // Indices 5 to 8 swap the sizes: a 4000x3000 bitmap with index 6 gets a 3000 wide, 4000 high
    // edit and output size, while any other index keeps 4000x3000.
    switch (ref.getIndex()) {
      case 5:
      case 6:
      case 7:
      case 8: {
        trasnformWidth = bm.getHeight();
        trasnfromHeight = bm.getWidth();
        break;
      }
      default: {
        trasnformWidth = bm.getWidth();
        trasnfromHeight = bm.getHeight();
      }
    }
    final ImageEditSession editorSession = EditConfigFactory.buildConfig(fragment.editorSession)
        .setMode(ref.getIndex()).setTag(fragment.authCode)
        .setSize(trasnformWidth, trasnfromHeight).setOutputSize(trasnformWidth, trasnfromHeight)
        .setBitmap(bm).setFlags(-1)
        .setStrength(fragment.renderTimestamp).build(fragment.bootstrap, fragment.session);
    editorSession.setListener(new BitmapResultCallback(this, bm, editorSession, ref, trasnformWidth, trasnfromHeight));
    editorSession.refresh();
  }

  void onFrameProcessed(Bitmap bm, ImageEditSession editorSession, TrackedReference<?> ref,
                        int trasnformWidth, int trasnfromHeight, Bitmap finalBitmap) {
      // The source bitmap is recycled first, so it is unusable afterwards whether or not a result
      // came back. The session is released on both paths.
      if (bm != null)
        bm.recycle();
      if (finalBitmap == null) {
        editorSession.release();
        return;
      }
      if (RecordCameraHelper.isRatioMismatch(ref,fragment.modelRecorder.getAspectMode())) {
        Bitmap cropedBitmap = RecordCameraHelper.cropBitmapToRatio(trasnformWidth, trasnfromHeight, fragment.modelRecorder.getAspectMode(), finalBitmap);
        fragment.cahceBitmapAndGoNext(cropedBitmap);
      } else {
        fragment.cahceBitmapAndGoNext(finalBitmap);
      }
      editorSession.release();
  }

}
