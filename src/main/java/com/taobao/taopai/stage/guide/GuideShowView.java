/*
 * Displays short-lived guide text or images over a FrameLayout when the engine reports code 1 with
 * JSON. The JSON goes from the main-thread handler to a pool thread for parsing, then back to the
 * main thread. There, clear hides both views, non-empty text shows the text view, and otherwise an
 * image file that exists under basePath is decoded on a pool thread and displayed. Views are
 * created lazily and hidden by delayed handler tasks after stayTime. The public Async methods post
 * to the same handler, so all view changes run on the main thread.
 */
package com.taobao.taopai.stage.guide;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.librace.MediaChainEngine;

import app.media.LogFacade;

public class GuideShowView implements MediaChainEngine.BizCallBackListener {
    TextView textView;
    ImageView imageView;
    private FrameLayout parentLayout;
    /**
     * Main-looper handler. All view changes and delayed hides go through it, so removeViews can
     * cancel pending hides.
     */
    Handler handler;
    /**
     * Hides both views; ImageLoadTask schedules it for stayTime after an image is displayed.
     */
    Runnable hideImageTask;
    /**
     * Hides only the text view; showText cancels and reschedules it for each new text.
     */
    Runnable hideTextTask;
    /**
     * Directory that image paths from the JSON are resolved against.
     */
    String basePath;

    public GuideShowView(FrameLayout frameLayout) {
        handler = new Handler(Looper.getMainLooper());
        this.parentLayout = frameLayout;
        this.hideImageTask = new Runnable() {
            @Override
            public void run() {
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
        };
        this.hideTextTask = new Runnable() {
            @Override
            public void run() {
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            }
        };
    }

    void setBasePath(String base) {
        this.basePath = base;
    }

    public void setBasePathAsync(final String base) {
        handler.post(new SetBasePathTask(this, base));
    }

    public void hideViewsAsync() {
        handler.post(new HideViewsTask(this));
    }

    void hideViews() {
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    public void removeViewsAsync() {
        handler.post(new RemoveViewsTask(this));
    }

    /**
     * Pending hides are cancelled before detaching, so none fire on removed views. Nulling the
     * fields makes the next show recreate and re-add the views.
     */
    void removeViews() {
        if (textView == null && imageView == null) {
            return;
        }
        handler.removeCallbacks(hideImageTask);
        handler.removeCallbacks(hideTextTask);
        parentLayout.removeView(textView);
        parentLayout.removeView(imageView);
        textView = null;
        imageView = null;
    }


    /**
     * Other codes and empty JSON are ignored.
     */
    @Override
    public void onBizCallBack(final int code, final String json) {
        if (code == 1 && !TextUtils.isEmpty(json)) {
            handler.post(new ShowGuideTask(this, json));
        }
    }

    void showGuide(String json) {
        loadImage(json);
    }

    private void hideImageAndText() {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * Starts parsing on AsyncTask's shared pool, off the main thread; without a parent it only
     * logs.
     */
    private void loadImage(String json) {
        if (parentLayout == null) {
            LogFacade.error("GuideShow", "parentLayout is null");
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ParseGuideTask(this, json));
    }

    /**
     * Runs on a pool thread; a parse exception or a null result logs and changes nothing.
     */
    void parseContent(String json) {

        GuideContentBean content = null;
        try {
            content = JSON.parseObject(json, GuideContentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (content == null) {
            LogFacade.error("GuideShow", "error json " + json);
            return;
        }
        final GuideContentBean shown = content;
        // Views are touched only on the main thread. Text wins when both are given; an image needs
        // an existing file under basePath, otherwise nothing happens.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shown.clear) {
                    hideImageAndText();
                } else {
                    if (!TextUtils.isEmpty(shown.textContent)) {
                        showText(shown);
                    } else if (GuideValueUtils.isFileExists(basePath, shown.imagePath)) {
                        showImage(shown);
                    }
                }
            }
        });


    }


    /**
     * Size defaults to 15 sp when not positive, bold applies only for fontStyle "bold", and colour
     * defaults to opaque black. The view is measured against the parent so positionView has a size
     * before layout.
     */
    private void showText(GuideContentBean content) {
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        } else {
            createTextView();
        }
        textView.setTextSize(content.fontSize > 0 ? content.fontSize : 15);
        textView.getPaint().setFakeBoldText(TextUtils.equals(content.fontStyle, "bold"));
        textView.setTextColor(GuideValueUtils.parseColor(content.fontColor));
        textView.setText(content.textContent);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parentLayout.getWidth(), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parentLayout.getHeight(), View.MeasureSpec.AT_MOST);
        textView.measure(widthSpec, heightSpec);
        positionView(textView, textView.getMeasuredWidth(), textView.getMeasuredHeight(), content);
        // Cancelling first restarts the timer, so new text gets its full stayTime.
        handler.removeCallbacks(hideTextTask);
        handler.postDelayed(hideTextTask, content.stayTime);
    }

    /**
     * Margins place the view at a fraction of the free space: 0 hugs the left/top edge and 1 the
     * right/bottom. Example: with a parent 1000 wide, a view 200 wide and px 0.25, leftMargin is
     * (int)(0.25*800) = 200.
     */
    void positionView(View view, int measuredWidth, int measuredHeight, GuideContentBean content) {
        float px = GuideValueUtils.parseFloatOrDefault(content.showPositionX,0.5f);
        float py = GuideValueUtils.parseFloatOrDefault(content.showPositionY,0.5f);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Only exactly 0.5 on both axes uses centre gravity; one axis at 0.5 still takes the
        // margin branch.
        if (px == 0.5f && py == 0.5f) {
            //居中
            params.gravity = Gravity.CENTER;
            params.leftMargin = 0;
            params.topMargin = 0;
        } else {
            params.leftMargin = (int) (px * (parentLayout.getMeasuredWidth() - measuredWidth));
            params.topMargin = (int) (py * (parentLayout.getMeasuredHeight() - measuredHeight));
            params.gravity = Gravity.LEFT | Gravity.TOP;
        }
        view.setLayoutParams(params);
    }

    /**
     * At most three lines, ellipsized at the end; the view starts centred until positionView moves
     * it.
     */
    private void createTextView() {
        textView = new TextView(parentLayout.getContext());
        textView.setMaxLines(3);
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        parentLayout.addView(textView, params);
    }

    /**
     * Visibility and scale are set now; the bitmap is decoded off the main thread and positioned
     * later by ImageLoadTask.
     */
    private void showImage(GuideContentBean content) {
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            createImageView();
        }
        scaleImage(content);
        loadBitmapAsync(content);
    }

    /**
     * Scale defaults to 1. A positive imageScaleScreen makes a square sized from the parent width,
     * e.g. 0.3 on a 1080-wide parent gives 324 x 324.
     */
    private void scaleImage(GuideContentBean content) {
        float imageScale = GuideValueUtils.parseFloatOrDefault(content.imageScale, 1);
        imageView.setScaleX(imageScale);
        imageView.setScaleY(imageScale);
        float scaleScreen = GuideValueUtils.parseFloatOrDefault(content.imageScaleScreen, 0);
        if (scaleScreen > 0) {
            final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            params.width = (int) (parentLayout.getWidth() * scaleScreen);
            params.height = (int) (parentLayout.getWidth() * scaleScreen);
            imageView.setLayoutParams(params);
        }
    }

    private void createImageView() {
        imageView = new ImageView(parentLayout.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        parentLayout.addView(imageView, params);
    }

    private void loadBitmapAsync(final GuideContentBean content) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ImageLoadTask(this, content));
    }


}
