/*
 * A full-screen popup shows one image and lets the user pinch-zoom, pan, double-tap to zoom, and
 * single-tap to dismiss. The constructor builds the window, wires the views and touch handling,
 * then applies the optional hint and image URL. One touch listener on the popup content feeds both
 * a gesture detector and a scale detector. The shared `scaling` flag, set when a pinch begins and
 * cleared shortly after it ends, keeps panning and taps out of the way during a pinch. Dismissing
 * the popup by any route runs `reset` and clears the hint text.
 */
package com.taobao.tao.sku.widget;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.tao.sku.entity.dto.ScaleImageInfo;
import com.taobao.tao.sku.widget.multitouch.GestureDetector;
import com.taobao.tao.sku.widget.multitouch.ImageViewTouch;
import com.taobao.tao.sku.widget.multitouch.ScaleGestureDetector;

import app.media.AdapterRegistry;
import app.media.ImageOptions2;

public class ScaleImagePopup {

    private Application application;
    private Context context;
    private View anchorView;
    private View popupView;
    private PopupWindow popupWindow;

    private ImageViewTouch imageView;

    private String imageUrl;

    private TextView hintText;

    /**
     * True from the start of a pinch until 300 ms after it ends; both the touch listener and
     * `onScroll` read it.
     */
    private boolean scaling = false;
    private NoOpHolder placeholder = new NoOpHolder();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public class NoOpHolder {
        private NoOpHolder() {}
    }

    public ScaleImagePopup(Application app, View anchor, ScaleImageInfo params){
        context = app.getApplicationContext();
        application = app;
        anchorView = anchor;
        popupView = LayoutInflater.from(context).inflate(R.layout.taosku_scaleimage, null);
        // The popup fills the screen, so `show` can place it at 0,0 and cover the whole window.
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        popupWindow.setAnimationStyle(R.style.TaoskuPopupAnimation);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable lets the popup take key events while it is shown.
        popupWindow.setFocusable(true);
        // This listener reads `imageView` and `hintText`, which are assigned a few lines below;
        // that is fine only because it runs on dismiss, after the constructor has finished.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                reset();
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                hintText.setText("");
            }
        });

        imageView = (ImageViewTouch) popupView.findViewById(R.id.imageviewtouch);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        hintText = (TextView) popupView.findViewById(R.id.txview_popupwindow);

        // Must run after `popupView` is inflated, because the touch listener is attached to it.
        setupTouch(context,popupView);

        if (null != params){
            setHintText(params.hintText);
            loadImage(params.imageUrl);
        }
    }


    public void reset() {
        releaseResources();
        if(imageView != null)
            imageView.clear();
    }

    public void reload() {
        if (!TextUtils.isEmpty(imageUrl)) {
            loadImage(imageUrl);
        }
    }

    /**
     * The URL is stored before the empty check, so an empty URL also clears what `reload` would
     * reuse; any Throwable from the image calls is swallowed.
     */
    private void loadImage(String url) {
        imageUrl = url;
        if (TextUtils.isEmpty(url))
            return;
        try {
            ImageOptions2.Builder builder = new ImageOptions2.Builder();
            builder.build();
            AdapterRegistry.getCoreAdapterA();
        } catch (Throwable e) {
            // ignore
        }
    }

    private void releaseResources() {
        try {
            AdapterRegistry.getCoreAdapterA();
        } catch (Throwable e) {
            // ignore
        }
    }


    /**
     * Releases resources and clears the view before loading, so the new URL replaces the old image
     * rather than stacking on it.
     */
    public void showImage(String targetUrl) {
        releaseResources();
        imageView.clear();
        loadImage(targetUrl);
    }

    /**
     * An empty or null hint hides the label instead of showing a blank strip.
     */
    public void setHintText(String hintString){
        if(hintText != null){
            if(TextUtils.isEmpty(hintString)){
                hintText.setVisibility(View.GONE);
            }else{
                hintText.setText(hintString);
                hintText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void show(){
        if(popupWindow != null) {
            popupWindow.setFocusable(true);
            // The anchor view only supplies the window token; with no gravity and a full-size
            // window, the offsets of 0,0 cover the screen.
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public boolean isShowing(){
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss(){
        // Skips dismissing when the content view has no window token, meaning it is not attached;
        // an IllegalArgumentException from `dismiss` is also ignored.
        if(popupWindow != null && popupWindow.getContentView() != null && popupWindow.getContentView().getWindowToken() != null){
            popupWindow.setFocusable(false);
            try{
                popupWindow.dismiss();
            } catch(IllegalArgumentException e){}
        }
    }

    public void close(){
        dismiss();

    }

    private ImageViewTouch getImageViewTouch() {
        return imageView;
    }

    private void setupTouch(final Context context, View v){
        // Below API 7, `scaleDetector` stays null, and the touch listener repeats the same version
        // check so it is never used.
        if(Build.VERSION.SDK_INT >= 7){
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        }
        gestureDetector = new GestureDetector(context, new GestureListener());

        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // panning and taps are ignored while a pinch is in progress
                if(!scaling){
                    gestureDetector.onTouchEvent(event);
                }
                if(Build.VERSION.SDK_INT >= 7){
                    scaleDetector.onTouchEvent(event);
                }
                // Always consumes the event so that the detectors receive the whole gesture
                // stream.
                return true;
            }
        });
    }

    public class GestureListener extends GestureDetector.Listener{
        private GestureListener() {}

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(scaling)
                return true;
            ImageViewTouch imageView = getImageViewTouch();
            imageView.panBy(-distanceX, -distanceY);
            imageView.center(true, true);
            return true;
        }


        @Override
        public boolean onSingleTap(MotionEvent e) {
            dismiss();
            return true;
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            ImageViewTouch imageView = getImageViewTouch();
            if (imageView.mBaseZoom < 1f) {
                if (imageView.getScale() >= 2f) {
                    imageView.zoomTo(1f);
                } else {
                    imageView.zoomToPoint(2f, e.getX(), e.getY());
                }
            } else {
                if (imageView.getScale() > (imageView.mMinZoom + imageView.mMaxZoom) / 2f) {
                    imageView.zoomTo(imageView.mMinZoom);
                } else {
                    imageView.zoomToPoint(imageView.mMaxZoom, e.getX(), e.getY());
                }
            }
            return true;
        }
    }

    public class ScaleListener extends ScaleGestureDetector.Listener{
        /**
         * Remembered so that `onScaleEnd` can clamp and reapply the last pinch scale at the last
         * focus point.
         */
        public float scale, focusX, focusY;

        private ScaleListener() {}

        @Override
        public boolean onScale(ScaleGestureDetector detector, float focusx, float focusy) {
            ImageViewTouch imageView = getImageViewTouch();


            float quickscale = detector.getScaleFactor();
            // The new target is the current scale times this step's factor; for example, 1.5 × 1.2
            // gives 1.8.
            scale = imageView.getScale() * quickscale;
            focusX = focusx;
            focusY = focusy;

            if(detector.isInProgress()){
                imageView.zoomToNoCenter(scale, focusx, focusy);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            scaling = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            ImageViewTouch imageView = getImageViewTouch();
            // clamp the final scale to the allowed zoom range
            if (scale > imageView.mMaxZoom) {
                scale = imageView.mMaxZoom;
                imageView.zoomToNoCenterValue(scale, focusX, focusY);
            } else if (scale < imageView.mMinZoom) {
                scale = imageView.mMinZoom;
                imageView.zoomToNoCenterValue(scale, focusX, focusY);
            } else{
                imageView.zoomToNoCenter(scale, focusX, focusY);
            }
            imageView.center(true, true);
            // The 300 ms delay keeps the pointer events that trail a pinch from being read as a
            // scroll or a tap.
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scaling = false;
                }
            }, 300);
        }
    }
}
