/*
 * Loads images through Phenix in two ways. loadInto binds a request to an ImageView and keeps the
 * returned PhenixTicket in the view's tag. loadWithCallback fetches without a view and reports the
 * final drawable, or a failure, to an ImageCallback. Both read the same ImageOptions: disk cache
 * turns on thumbnail mode, and unless rotation is skipped a RotateBitmapProcessor is added.
 * RotateBitmapProcessor reads the source's EXIF rotation and returns a rotated copy.
 */
package com.taobao.android.tao.pissarro;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.util.ImageUtils;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.PhenixTicket;

import app.media.BitmapProcessor;
import app.media.ImageCallback;
import app.media.ImageLoader3;
import app.media.ImageOptions;
import app.media.ImageResult2;
import app.core.EventHandler;
import tb.ImageLoadFailEvent;
import tb.ImageSuccessEvent;

public class PhenixImageLoader implements ImageLoader3 {

  public static transient volatile IpChange $ipChange;

  @Override
  public void loadInto(final String path, ImageOptions options, ImageView imageView) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/cpu;Landroid/widget/ImageView;)V", new Object[]{this, path, options, imageView});
      return;
    }
    // Cancel any earlier load still bound to this view.
    if (imageView.getTag() instanceof PhenixTicket) {
      ((PhenixTicket) imageView.getTag()).cancel();
    }
    PhenixCreator creator = Phenix.instance().load(path);
    // Both sides stay 0 unless options carry a size; they choose which into overload runs below.
    int height = 0;
    int width = 0;
    if (options != null) {
      if (options.isDiskCache()) {
        creator.asThumbnail(1, true);
      }
      if (!options.isSkipRotate()) {
        creator.bitmapProcessors(new RotateBitmapProcessor());
      }

      int resId = options.getPlaceholder();
      if (resId != 0) {
        creator.placeholder(resId);
        // The same resource serves as both placeholder and error image; 0 means neither is set.
        creator.error(resId);
      }
      ImageOptions.Size2 size = options.getSize();
      if (size != null) {
        width = size.width;
        height = size.height;
      }
    }
    // The unsized call is used only when both sides are zero: 0x0 uses into(imageView), while
    // 200x0 still goes to into(imageView, 200, 0).
    if (width == 0 && height == 0) {
      // The ticket is kept in the tag so the next loadInto on this view can cancel it.
      imageView.setTag(creator.into(imageView));
    } else {
      imageView.setTag(creator.into(imageView, width, height));
    }

  }

  /**
   * A non-static inner class, so each instance holds a reference to its PhenixImageLoader.
   */
  public class RotateBitmapProcessor implements BitmapProcessor{

    public static transient volatile IpChange $ipChange;

    @Override
    public Bitmap process(@NonNull String imageUri, @NonNull BitmapCreator bitmapCreator, @NonNull Bitmap bitmap) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (Bitmap) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/ekq$a;Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", new Object[]{this, imageUri, bitmapCreator, bitmap});
      }

      // Rotation comes from ImageUtils for the URI; for 0 the input bitmap is returned unchanged.
      int rotation = 0;
      try {
        rotation = ImageUtils.getExifRotation(imageUri);

        if (rotation != 0) {
          Matrix matrix = new Matrix();
          matrix.reset();
          matrix.setRotate(rotation);
          // Copies the whole bitmap with the rotation and filtering applied; at 90 or 270 degrees
          // the result's width and height are swapped.
          Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
              matrix, true);
          return bitmap2;
        }
      } catch (OutOfMemoryError e) {
        e.printStackTrace();
      }
      return bitmap;
    }

    @Override
    public String getName() {
      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
      }
      return "rotate";
    }
  }

  @Override
  public void loadWithCallback(final String path, ImageOptions options, final ImageCallback cb) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;Ltb/cpu;Ltb/cpt;)V", new Object[]{this, path, options, cb});
      return;
    }
    // Unlike loadInto, no placeholder or error image is set on this path, and no earlier request
    // is cancelled.
    PhenixCreator creator = Phenix.instance().load(path);
    if (options != null) {
      if (options.isDiskCache()) {
        creator.asThumbnail(1, true);
      }
      ImageOptions.Size2 size = options.getSize();
      if (size != null) {
        // Here the size caps the decoded bitmap instead of picking an into overload; the first
        // argument is passed as null.
        creator.limitSize(null, size.width, size.height);
      }
      if (!options.isSkipRotate()) {
        creator.bitmapProcessors(new RotateBitmapProcessor());
      }
    }
    // Animated images are made static, so the callback gets one still frame.
    creator.forceAnimationToBeStatic(true).succListener(new EventHandler<ImageSuccessEvent>() {
      public static transient volatile IpChange $ipChange;

      @Override
      public boolean onHappen(ImageSuccessEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          return (boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, event});
        }
        return handleSuccess(event);
      }

      public boolean handleSuccess(ImageSuccessEvent event) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          return (boolean) ipChange.ipc$dispatch("a.(Ltb/ema;)Z", new Object[]{this, event});
        }

        if (event.getDrawable() != null) {
          // Intermediate results are skipped, so cb.onSuccess fires only for a final image; a null
          // drawable produces no callback at all, neither success nor failure.
          if (!event.isIntermediate()) {
            BitmapDrawable bitmapDrawable = event.getDrawable();
            ImageResult2 result = new ImageResult2();
            result.setDrawable(bitmapDrawable);
            // The requested path becomes the result's target id.
            result.setTargetId(path);
            cb.onSuccess(result);
          }
        }
        return false;
      }
    }).failListener(new EventHandler<ImageLoadFailEvent>() {
      public static transient volatile IpChange $ipChange;

      @Override
      public boolean onHappen(ImageLoadFailEvent event) {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          return (boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, event});
        }
        return handleFailure(event);
      }

      public boolean handleFailure(ImageLoadFailEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
          return (boolean) ipChange.ipc$dispatch("a.(Ltb/elt;)Z", new Object[]{this, event});
        }
        // No detail from the event is passed on; the caller only learns that the load failed.
        cb.onFailure();
        return false;
      }
    }).fetch();
  }
}
