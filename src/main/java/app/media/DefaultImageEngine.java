package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.b;

import java.io.IOException;

import app.core.EventHandler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * The image loader ServiceLocator2 starts with: images through Phenix, with the placeholder and
 * size of the display options; local media by their MediaStore address.
 */
public class DefaultImageEngine implements ImageLoader7 {

    @Override
    public void loadImageUrl(ImageView imageView, String url) {
        b.g().a(url).into(imageView);
    }

    /** Options without an address: the view shows the options' placeholder. */
    @Override
    public void loadImage(ImageView imageView, DisplayOptions2 options) {
        imageView.setImageResource(options.placeholder);
    }

    @Override
    public void loadImageUrlWithOptions(ImageView imageView, String url, @Nullable DisplayOptions2 options) {
        PhenixCreator creator = b.g().a(url);
        if (options != null) {
            creator.placeholder(options.placeholder);
            if (options.width > 0 && options.height > 0) {
                creator.limitSize(imageView, options.width, options.height);
            }
        }
        creator.into(imageView);
    }

    @Override
    public void loadImageByKey(String url, ImageView imageView) {
        loadImageUrl(imageView, url);
    }

    @Override
    public Single<BitmapDrawable> loadBitmap(final String key, final DisplayOptions2 options) {
        return Single.create(new SingleOnSubscribe<BitmapDrawable>() {
            @Override
            public void subscribe(final SingleEmitter<BitmapDrawable> emitter) {
                b.g().a(key)
                        .succListener(new EventHandler<ImageSuccessEvent>() {
                            @Override
                            public boolean onHappen(ImageSuccessEvent event) {
                                emitter.onSuccess(event.getDrawable());
                                return true;
                            }
                        })
                        .failListener(new EventHandler<ErrorEvent2>() {
                            @Override
                            public boolean onHappen(ErrorEvent2 event) {
                                emitter.onError(new IOException("image not loaded: " + key));
                                return true;
                            }
                        })
                        .fetch();
            }
        });
    }

    /** The image's own address in the media store; Phenix makes the thumbnail of the kind asked. */
    @NonNull
    @Override
    public Uri getThumbnailUri(@NonNull Context context, long id, int type) {
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The video's own address in the media store. */
    @NonNull
    @Override
    public Uri getPreviewUri(@NonNull Context context, long id, int type) {
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public void setImageResource(ImageView imageView, int iconId) {
        imageView.setImageResource(iconId);
    }
}
