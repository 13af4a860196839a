/*
 * Shows one large image full-screen in a popup, with an optional description line, and lets the
 * user pan, pinch-zoom and double-tap-zoom it. The constructor inflates the layout, builds the
 * PopupWindow and wires the gestures, then hands the URL to the primary image adapter, whose
 * result arrives in ImageLoadCallback. Touches on the popup view feed the gesture detector and the
 * pinch detector, and the zooming flag they share stops panning during a pinch. Dismissing the
 * popup, by tap or by dismiss(), cancels the load, clears the image and empties the description,
 * so show() can be called again on a clean view.
 */
package com.taobao.tao.sku.widget;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.android.detail.datasdk.protocol.image.ImageLoadListener;
import com.taobao.android.detail.datasdk.protocol.image.ImageLoadResult;
import com.taobao.homeai.R;
import com.taobao.tao.sku.entity.dto.LargeImageDTO;
import com.taobao.tao.sku.widget.multitouch.ImageViewTouch;
import com.taobao.tao.sku.widget.multitouch.PinchScaleDetector;
import com.taobao.tao.sku.widget.multitouch.TouchGestureDetector;

import app.media.AdapterHub;
import app.core.DisplayOptions;

/**
 * 用于显示大图片，手势控制图片放大缩小，平移等操作
 */
public class SkuImagePopup {

    private Application application;
    // popup
    private PopupWindow popupWindow;
    private View anchorView;
    private View popupView;
    private ImageViewTouch imageView;
    private TextView descriptionView;

    private Context context;

    private String imageUrl;

    /*Gesture*/

    // touch
    private TouchGestureDetector gestureDetector;
    private PinchScaleDetector scaleDetector;
    /**
     * Set true in onScaleBegin and cleared 300 ms after onScaleEnd; while true, the touch listener
     * does not pass events to gestureDetector and onScroll does not pan.
     */
    private boolean zooming = false;

    public SkuImagePopup(Application application, View anchor, LargeImageDTO largeImageDTO) {
        this.context = application.getApplicationContext();
        this.application = application;

        this.anchorView = anchor;

        this.popupView = LayoutInflater.from(context).inflate(R.layout.taosku_scaleimage, null);
        // MATCH_PARENT in both directions makes the popup cover the whole window it is shown in.
        this.popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.popupWindow.setAnimationStyle(R.style.TaoskuPopupAnimation);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the image view and description for the next show; the description text
                // is emptied, but its visibility stays as setDescription last left it.
                reset();
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // reset description text
                descriptionView.setText("");
            }
        });
        // The dismiss listener above reads imageView, which is safe because it runs only at
        // dismiss, after this assignment.
        this.imageView = (ImageViewTouch) popupView.findViewById(R.id.imageviewtouch);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.descriptionView = (TextView) popupView.findViewById(R.id.txview_popupwindow);
        // Gestures are wired after imageView is found, since every gesture callback works on it
        // through getImageViewTouch.
        initGestures(context, popupView);
        // With a null DTO nothing is loaded and imageUrl stays null, so reloadImage will also do
        // nothing.
        if (largeImageDTO != null) {
            setDescription(largeImageDTO.description);
            loadImage(largeImageDTO.url);
        }
    }

    /**
     * One callback instance serves every load this popup starts.
     */
    private ImageLoadCallback imageLoadCallback = new ImageLoadCallback();

    public class ImageLoadCallback implements ImageLoadListener {

        @Override
        public void onSuccess(ImageLoadResult imageLoadResult) {
            if (imageView != null) {
                // Bitmaps at least 310 pixels wide get MATRIX so ImageViewTouch drives scaling,
                // e.g. 640 wide gives MATRIX and 200 wide gives CENTER_INSIDE; the drawable must
                // be a BitmapDrawable.
                if (((BitmapDrawable) imageLoadResult.drawable).getBitmap().getWidth() >= 310) {
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                imageView.setImageBitmapResetBase(((BitmapDrawable) imageLoadResult.drawable).getBitmap(), true);
            }
        }

        @Override
        public void onFailure(ImageLoadResult imageLoadResult) {
            if (imageView != null) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageResource(R.drawable.taosku_picture_load_fail);
            }
        }
    }

    /**
     * 重置数据，取消图片加载并清空图片
     */
    public void reset() {
        // The pending load is cancelled through the adapter before the view's image is cleared.
        cancelImageLoad();
        if (imageView != null) {
            imageView.clear();
        }
    }

    public void reloadImage() {
        // Reuses the URL stored by the last loadImage; a null or empty URL makes this a no-op.
        if (!TextUtils.isEmpty(imageUrl)) {
            loadImage(imageUrl);
        }
    }

    /**
     * 加载图片
     */
    private void loadImage(String url) {
        // The URL is stored even when empty, which is what reloadImage later checks.
        this.imageUrl = url;
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                DisplayOptions.DisplayOptionsBuilder builder = new DisplayOptions.DisplayOptionsBuilder();
                DisplayOptions options = builder.build();
                // Any Throwable from the adapter is swallowed here, so onFailure is not called and
                // the view keeps its current image.
                AdapterHub.getPrimaryAdapter().loadImage(imageUrl, imageView, options, imageLoadCallback);
            } catch (Throwable ignored) {
            }
        }
    }

    private void cancelImageLoad() {
        try {
            // Passing a null URL to the adapter for this view is how a load is cancelled.
            AdapterHub.getPrimaryAdapter().setImage(null, imageView);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 设置描述信息
     */
    public void setDescription(String description) {
        if (descriptionView != null) {
            // Null or empty text hides the description view entirely instead of showing a blank
            // line.
            if (TextUtils.isEmpty(description)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(description);
                descriptionView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 显示弹窗
     */
    public void show() {
        if (popupWindow != null) {
            // dismiss() turns focusable off, so it is turned back on before each show.
            popupWindow.setFocusable(true);
            // The anchor only supplies the window to attach to; with NO_GRAVITY and offset 0,0 the
            // full-size popup fills it from the top-left.
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        // Dismiss only when the content view is attached to a window, i.e. has a window token;
        // otherwise this is a no-op.
        if (popupWindow != null && popupWindow.getContentView() != null && popupWindow.getContentView().getWindowToken() != null) {
            popupWindow.setFocusable(false);
            try {
                popupWindow.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    /**
     * 关闭弹窗，同 {@link #dismiss()}
     */
    public void hide() {
        dismiss();
    }

/*start  Gestures */


    private void initGestures(Context context, View popupView) {
        // Below API 7 scaleDetector stays null, which is why the touch listener repeats this
        // version check.
        if (android.os.Build.VERSION.SDK_INT >= 7) {
            scaleDetector = new PinchScaleDetector(
                    context,
                    new ScaleCallback());
        }

        gestureDetector = new TouchGestureDetector(
                context,
                new GestureCallback());

        popupView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (!zooming) {
                    gestureDetector.onTouchEvent(event);
                }

                if (android.os.Build.VERSION.SDK_INT >= 7) {
                    scaleDetector.onTouchEvent(event);
                }
                // Every touch is consumed so nothing beneath the popup receives it.
                return true;
            }
        });
    }

    public class GestureCallback extends TouchGestureDetector.SimpleGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!zooming) {
                ImageViewTouch imageViewTouch = getImageViewTouch();
                imageViewTouch.panBy(-distanceX, -distanceY);
                imageViewTouch.center(true, true);
            }
            return true;
        }

        @Override
        public boolean onSingleTap(MotionEvent e) {
            // A single tap closes the popup, which triggers the reset in the dismiss listener.
            dismiss();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            ImageViewTouch imageViewTouch = getImageViewTouch();

            // If the base zoom is below 1, double-tap toggles between 1x and 2x at the tap point.
            // Otherwise it compares with the midpoint of min and max: with min 1 and max 3 the
            // midpoint is 2, so scale 2.5 goes to 1 and scale 1.5 goes to 3 at the tap point.
            if (imageViewTouch.mBaseZoom < 1f) {
                if (imageViewTouch.getScale() >= 2f) {
                    imageViewTouch.zoomTo(1f);
                } else {
                    imageViewTouch.zoomToPoint(2f, e.getX(), e.getY());
                }
            } else {
                if (imageViewTouch.getScale() > (imageViewTouch.mMinZoom + imageViewTouch.mMaxZoom) / 2f) {
                    imageViewTouch.zoomTo(imageViewTouch.mMinZoom);
                } else {
                    imageViewTouch.zoomToPoint(imageViewTouch.mMaxZoom, e.getX(), e.getY());
                }
            }
            return true;
        }
    }

    public class ScaleCallback extends PinchScaleDetector.SimpleScaleListener {
        /**
         * Last scale and focus from onScale, kept so onScaleEnd can clamp and apply the final
         * zoom.
         */
        public float scale;
        public float focusX;
        public float focusY;

        @Override
        public void onScaleEnd(PinchScaleDetector detector) {
            ImageViewTouch imageViewTouch = getImageViewTouch();
            // Clamps the final scale, e.g. max 3 and scale 3.4 applies 3 at the last focus; an
            // in-range scale is applied as is.
            if (scale > imageViewTouch.mMaxZoom) {
                scale = imageViewTouch.mMaxZoom;
                imageViewTouch.zoomToNoCenterValue(scale, focusX, focusY);
            } else if (scale < imageViewTouch.mMinZoom) {
                scale = imageViewTouch.mMinZoom;
                imageViewTouch.zoomToNoCenterValue(scale, focusX, focusY);
            } else {
                imageViewTouch.zoomToNoCenter(scale, focusX, focusY);
            }
            imageViewTouch.center(true, true);
            // Keeping zooming true for 300 ms more stops touches just after the pinch, such as a
            // finger lifting late, from being read as a scroll or tap.
            imageViewTouch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    zooming = false;
                }
            }, 300);
        }

        @Override
        public boolean onScaleBegin(PinchScaleDetector detector) {
            zooming = true;
            return true;
        }

        @Override
        public boolean onScale(PinchScaleDetector detector, float originX, float originY) {
            ImageViewTouch imageViewTouch = getImageViewTouch();
            // New scale is the current scale times this step's factor, e.g. 1.5 × 1.2 = 1.8, with
            // no clamping until the pinch ends.
            scale = imageViewTouch.getScale() * detector.getScaleFactor();
            focusX = originX;
            focusY = originY;
            if (detector.isInProgress()) {
                imageViewTouch.zoomToNoCenter(scale, originX, originY);
            }
            return true;
        }
    }

    private ImageViewTouch getImageViewTouch() {
        return imageView;
    }
    /*end  Gestures */

}
