/*
 * Implements ImageLoader3 on top of the Phenix image library. loadInto binds an image to an
 * ImageView, and loadWithCallback fetches one and reports the drawable through an ImageCallback.
 * Both read ImageOptions the same way and add RotateProcessor, which turns images by their EXIF
 * rotation, unless center crop is requested.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.taobao.android.pissarro.util.ImageUtils;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.b;
import com.taobao.phenix.intf.c;

public class PhenixImageLoader implements ImageLoader3 {
    @Override
    public void loadInto(String url, ImageOptions displayOption, ImageView imageView) {
        // The ImageView tag holds the value returned by the previous into call, so when a view is
        // reused, a() is called on that value before a new request starts.
        if(imageView.getTag() instanceof c){ // 取消上一次请求
            c requestToCancel = (c) imageView.getTag();
            requestToCancel.a();
        }
        PhenixCreator phenixCreator = b.g().a(url);
        int placeholderResId = 0;
        int width = 0;
        int height = 0;
        if(displayOption!=null){
            if(displayOption.isDiskCache()){
                phenixCreator.asThumbnail(1,true);
            }
            if(!displayOption.isCenterCrop()){
                phenixCreator.bitmapProcessors(new RotateProcessor());
            }
            placeholderResId = displayOption.getPlaceholder();
            if(placeholderResId!=0){
                phenixCreator.placeholder(placeholderResId);
                // The placeholder resource also serves as the error image.
                phenixCreator.error(placeholderResId);
            }
            ImageOptions.Size2 size = displayOption.getSize();
            if(size!=null){
                width = size.width;
                height = size.height;
            }
        }

        c request;
        // The size-free into is used only when both values are zero; a size of 200 by 0 still goes
        // through into(imageView, 200, 0).
        if(height==0&&width==0){
            request =  phenixCreator.into(imageView);
        }else{
            request =  phenixCreator.into(imageView,width,height);
        }
        // Stored for the next call on this same view.
        imageView.setTag(request);
    }

    @Override
    public void loadWithCallback(final String url, ImageOptions displayOption, final ImageCallback callback) {
        PhenixCreator creator = b.g().a(url);
        if(displayOption!=null){
            if(displayOption.isDiskCache()){
                creator.asThumbnail(1,true);
            }
            ImageOptions.Size2 size = displayOption.getSize();
            if(size!=null)
                creator.limitSize(null,size.width,size.height);
            if(!displayOption.isCenterCrop()){
                creator.bitmapProcessors(new RotateProcessor());
            }
        }
        creator.forceAnimationToBeStatic(true);
        creator.succListener(new ResultListener<ImageSuccessEvent>() {
                   @Override
                   public boolean onHappen(ImageSuccessEvent event) {
                       BitmapDrawable drawable = event.getDrawable();
                       // Intermediate events and null drawables are skipped, so the callback
                       // receives only a final image. targetId carries the url so the caller can
                       // match the result to its request.
                       if(drawable!=null&&!event.isIntermediate()){
                           ImageResult2 result = new ImageResult2();
                           result.setDrawable(drawable);
                           result.setTargetId(url);
                           callback.onSuccess(result);
                       }
                       return false;
                   }
               })
                .failListener(new ResultListener<ErrorEvent2>() {
                    @Override
                    public boolean onHappen(ErrorEvent2 event) {
                        callback.onFailure();
                        return false;
                    }
                })
                .fetch();
    }

    public class RotateProcessor implements BitmapProcessor{
        @Override
        public Bitmap process(@NonNull String url, @NonNull BitmapProcessor.BitmapCreator creator, @NonNull Bitmap bitmap) {
            try{
                // The url is used as the source for reading the EXIF rotation; a value of zero
                // means the bitmap is returned unchanged.
                int rotate = ImageUtils.getExifRotation(url);
                if (rotate!=0){
                    Matrix m = new Matrix();
                    m.reset();
                    m.setRotate(rotate);
                    // Example: a 90 degree rotation of a 400x300 bitmap yields a new 300x400
                    // bitmap.
                    return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),
                            bitmap.getHeight(),m,true);
                }
            }catch (OutOfMemoryError e){
                // If memory runs out while rotating, the unrotated bitmap is returned instead.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public String getName() {
            return "rotate";
        }
    }

}
