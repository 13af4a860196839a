/*
 * Shows each ImageMedia in mediaList as one pager page holding a PinchImageView, which
 * PhotoHolder.bind fills by loading the media path. destroyItem detaches a page's view and queues
 * it. instantiateItem reuses a queued view and the PhotoHolder kept in its tag before it inflates
 * a new one. Each bind attaches a new SwipeDismissTouchListener whose events go on to the
 * adapter's callback, and reports the end of each load through itemListener.
 */
package com.taobao.android.publisher.modules.preview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.common.widget.PinchImageView;
import com.taobao.homeai.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.media.ErrorEvent2;
import tb.ImageEvent;
import app.media.ImageSuccessEvent;
import app.media.PublishLog;
import app.media.ResultListener;
import app.media.RotateTransformation;

public class GalleryPagerAdapter extends PagerAdapter {

    public Context context;

    public List<ImageMedia> mediaList;

    /**
     * Views removed by destroyItem and handed out again in arrival order by instantiateItem. Each
     * one carries its PhotoHolder as the tag, because only views made in the else branch below are
     * queued.
     */
    private Queue<View> recycledViews = new LinkedList<>();

    private View.OnClickListener clickListener;

    private SwipeDismissTouchListener.SwipeCallback callback;

    private boolean pendingNotify;

    private OnPhotoClickListener itemListener;

    public GalleryPagerAdapter(BaseActivity appCompatActivity, List<ImageMedia> mediaList) {
        context = appCompatActivity;
        this.mediaList = mediaList;
    }

    @Override
    public int getCount() {
        if (pendingNotify) {
            pendingNotify = false;
            notifyDataSetChanged();
        }
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View photoView;
        PhotoHolder holder;

        // A recycled view is bound again below, so its holder's request field is replaced by the
        // new load and its touch listener by a new one.
        if (recycledViews.size() > 0) {
            photoView = recycledViews.poll();
            holder = (PhotoHolder) photoView.getTag();
        } else {
            photoView = LayoutInflater.from(context).inflate(R.layout.layout_image_gallery_image_item, null);
            holder = new PhotoHolder(photoView);
            photoView.setTag(holder);
        }

        holder.bind(position);

        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View photoView = (View) object;
        container.removeView(photoView);
        // The detached view is kept for the next instantiateItem call, and its holder keeps the
        // request it started until the view is bound again.
        recycledViews.offer(photoView);
    }

    /** The pages' photos replaced by a longer list (the online preview's next page). */
    public void setData(List<ImageMedia> mediaList) {
        // Only the list reference changes. PagerAdapter's default getItemPosition keeps pages that
        // already exist, so they keep showing what they were bound with.
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCallback(SwipeDismissTouchListener.SwipeCallback callback) {
        this.callback = callback;
    }

    public void setItemListener(OnPhotoClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /** Told when a page's photo has loaded or failed to. */
    public interface OnPhotoClickListener {
        /**
         * Receives the page's image view and the position it was bound at. The success path calls
         * it only when the drawable is not null.
         */
        void onPhotoClick(View imageView, int position);
    }

    /**
     * Keeps one page's image view and the request last started for it, so a reused view can act on
     * that request before it starts a new one.
     */
    public class PhotoHolder {

        public PinchImageView photoView;
        public com.taobao.phenix.intf.c request;

        public PhotoHolder(View view) {
            photoView = (PinchImageView) view.findViewById(R.id.iv_gallery_photo);
        }

        public void bind(final int position) {

            // cancel the previous load before reusing this view
            if (request != null) {
                request.a();
            }

            // Requests the media path with a 1080 by 1920 size limit against photoView and a
            // RotateTransformation processor. The result is stored for the next bind of this
            // holder.
            request = com.taobao.phenix.intf.b.g().a(mediaList.get(position).path).limitSize(photoView, 1080, 1920).bitmapProcessors(new
                    RotateTransformation())
                    .succListener(new ResultListener<ImageEvent>() {
                        @Override
                        public boolean onHappen(ImageEvent event) {
                            return onImageSuccess((ImageSuccessEvent) event);
                        }

                        public boolean onImageSuccess(ImageSuccessEvent event) {
                            BitmapDrawable succPhDrawable = event.getDrawable();
                            // A missing drawable leaves the view as it was and skips itemListener.
                            if (succPhDrawable == null) {
                                return false;
                            }
                            photoView.setImageDrawable(succPhDrawable);
                            if (itemListener != null) {
                                // position is fixed when bind runs, but itemListener is read when
                                // the load ends, so a listener set after binding still gets the
                                // call.
                                itemListener.onPhotoClick(photoView, position);
                            }
                            return false;
                        }
                    }).failListener(new ResultListener<ImageEvent>() {
                        @Override
                        public boolean onHappen(ImageEvent event) {
                            return onImageFail((ErrorEvent2) event);
                        }

                        public boolean onImageFail(ErrorEvent2 event) {
                            if (itemListener != null) {
                                itemListener.onPhotoClick(photoView, position);
                            }
                            return false;
                        }
                    }).fetch();


            photoView.setTouchable(true);
            // clickListener is read here, at bind time, so setClickListener affects only pages
            // bound after the call.
            photoView.setOnClickListener(clickListener);

            // The relay reads the adapter's callback on each event, so setCallback takes effect
            // even for pages already bound.
            SwipeDismissTouchListener swipeListener = SwipeDismissTouchListener.attach(photoView, new SwipeDismissTouchListener.SwipeCallback() {
                @Override
                public void onDismiss() {
                    PublishLog.debug("GalleryViewPagerAdapter", "onDismiss");
                    if (callback != null) {
                        callback.onDismiss();
                    }
                }

                @Override
                public void onTranslate(float translationY) {
                    PublishLog.debug("GalleryViewPagerAdapter", "onMove " + translationY);
                    if (callback != null) {
                        callback.onTranslate(translationY);
                    }
                }

                @Override
                public void onScale(float scale) {
                    if (callback != null) {
                        callback.onScale(scale);
                    }
                }
            });

            photoView.setOnTouchListener(swipeListener);
        }

    }
}
