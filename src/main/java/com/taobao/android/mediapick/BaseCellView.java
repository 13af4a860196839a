package com.taobao.android.mediapick;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.taobao.android.mediapick.media.LocalMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.VideoMedia;
import com.taobao.android.publisher.modules.pick.VideoThumbLoader;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The cell of one kind of media (its type argument) in a picker list: the view it creates, the
 * part of it that picks (null: a tap on the cell is a click) and its binding.
 */
public abstract class BaseCellView<T extends Media> {

    protected RecyclerMediaPickClient pickerManager;
    protected ThumbnailLoader thumbnailLoader;
    private Activity activity;

    public abstract View createView(Activity activity);

    public abstract View getSelectableView();

    public abstract void bind(T media, boolean selected);

    public Context getContext() {
        return activity;
    }

    void attach(RecyclerMediaPickClient client, Activity activity) {
        this.pickerManager = client;
        this.activity = activity;
        this.thumbnailLoader = new ThumbnailLoader(activity);
    }

    /**
     * The media class a cell view class shows: its BaseCellView type argument.
     */
    static Class<?> mediaClassOf(Class<?> cellClass) {
        for (Class<?> c = cellClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseCellView.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        return Media.class;
    }

    /**
     * Shows a media's thumbnail: a video's from the media store, a picture (or a folder's cover)
     * from its file.
     */
    public static class ThumbnailLoader {
        private final VideoThumbLoader videoThumbLoader;

        public ThumbnailLoader(Context context) {
            videoThumbLoader = new VideoThumbLoader(context);
        }

        public void load(Media media, ImageView imageView) {
            if (media instanceof VideoMedia) {
                videoThumbLoader.loadThumbnail(media.id, imageView);
            } else if (media instanceof LocalMedia && imageView instanceof TUrlImageView) {
                ((TUrlImageView) imageView).setImageUrl(((LocalMedia) media).path);
            }
        }
    }
}
