/*
 * Base constructor for dinamic views that holds helpers its subclasses call while binding
 * attributes. setAttributes records the page name from the evaluation context. setBackground
 * styles TImageView instances through an ImageShapeFeature and leaves other views to the parent.
 * The other helpers map a scale-type name to ImageView.ScaleType, pre-measure a view from its
 * width and aspect ratio, and attach or drop a RatioFeature. Values arrive as strings, with
 * "match_content" marking the dimension to derive; when $ipChange is set, each method forwards its
 * arguments to ipc$dispatch instead of running its body.
 */
package com.taobao.android.cmykit.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamic.dinamic.DinamicViewAdvancedConstructor;
import com.taobao.homeai.foundation.utils.LogUtils2;
import com.taobao.uikit.feature.features.ImageShapeFeature;
import com.taobao.uikit.feature.features.RatioFeature;
import com.taobao.uikit.feature.view.TImageView;

import java.util.ArrayList;
import java.util.Map;

import app.media.DimenUtil;
import app.media.DisplayUtils4;
import app.media.EvalContext;

/**
 * dinamic组件基类
 *
 */
public class BaseViewConstructor extends DinamicViewAdvancedConstructor {

    public static transient volatile IpChange $ipChange;

    /**
     * Set on each setAttributes call; holds the fallback name whenever the context's second value
     * is not a String.
     */
    public String mPageName;
    //image & view
    public static final String WIDTH = "dWidth";
    public static final String HEIGHT = "dHeight";
    public static final String ASPECT_RATIO = "tAspectRatio";
    //text
    public static final String TEXT = "dText";
    //image
    public static final String IMAGE_URL = "tImageUrl";
    /**
     * CMYAPNGViewAdvancedConstructor reads scale type, image URL and aspect ratio under its own
     * private keys rather than these.
     */
    public static final String SCALE_TYPE = "tScaleType";
    public static final String ENABLE_LOAD_ON_FLING = "dEnableLoadOnFling";
    //view
    public static final String CORNER_RADIUS = "dCornerRadius";

    @Override
    public void setAttributes(View view, Map<String, Object> attrs, ArrayList<String> changedKeys, EvalContext requestJSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAttributes.(Landroid/view/View;Ljava/util/Map;Ljava/util/ArrayList;Ltb/cfh;)V",
                    new Object[]{this, view, attrs, changedKeys, requestJSONObject});
            return;
        }
        super.setAttributes(view, attrs, changedKeys, requestJSONObject);
        // Runs after the parent's binding; null or any non-String second value falls back to
        // Page_iHomeAPP_Home.
        Object pageName = requestJSONObject.getSecond();
        mPageName = pageName instanceof String ? (String) pageName : "Page_iHomeAPP_Home";
    }

    @Override
    public void setBackground(View view, String cornerRadius, String strokeColor, String strokeWidth, String backgroundColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBackground.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{this, view, cornerRadius, strokeColor, strokeWidth, backgroundColor});
            return;
        }
        // Only TImageView gets the feature-based shape; every other view type keeps the parent's
        // background handling.
        if (!(view instanceof TImageView)) {
            super.setBackground(view, cornerRadius, strokeColor, strokeWidth, backgroundColor);
            return;
        }
        // The background color is applied first and in every case, with 0 as the parse fallback,
        // so an empty or unparsable color leaves a fully transparent background.
        view.setBackgroundColor(DisplayUtils4.parseColor(backgroundColor, 0));
        TImageView imageView = (TImageView) view;
        // With no corner radius, stroke color or stroke width, any shape feature left from an
        // earlier binding is removed so the view does not keep old rounding.
        if (TextUtils.isEmpty(cornerRadius) && TextUtils.isEmpty(strokeColor) && TextUtils.isEmpty(strokeWidth)) {
            ImageShapeFeature imageShapeFeature = (ImageShapeFeature) imageView.findFeature(ImageShapeFeature.class);
            if (imageShapeFeature != null) {
                imageView.removeFeature(ImageShapeFeature.class);
            }
            return;
        }
        // Sizes convert to pixels with 0 as the fallback, so a value that fails to convert behaves
        // like an absent one and can lead to the removal branch below.
        int cornerRadiusValue = DimenUtil.toPixels(imageView.getContext(), cornerRadius, 0);
        int strokeWidthValue = DimenUtil.toPixels(imageView.getContext(), strokeWidth, 0);
        int strokeColorValue = DisplayUtils4.parseColor(strokeColor, 0);
        // The existing feature is reused when present, and one radius goes to all four corners,
        // e.g. 8 px becomes (8, 8, 8, 8); stroke settings are written only when the stroke width
        // is positive.
        if (cornerRadiusValue > 0 || strokeWidthValue > 0) {
            ImageShapeFeature feature = (ImageShapeFeature)imageView.findFeature(ImageShapeFeature.class);
            if (feature == null) {
                feature = new ImageShapeFeature();
                imageView.addFeature(feature);
            }
            feature.setShape(1);
            feature.setCornerRadius(cornerRadiusValue, cornerRadiusValue, cornerRadiusValue, cornerRadiusValue);
            if (strokeWidthValue > 0) {
                feature.setStrokeEnable(true);
                feature.setStrokeWidth(strokeWidthValue);
                feature.setStrokeColor(strokeColorValue);
            }

        } else {
            // Both sizes resolved to 0 or less, so the shape feature is dropped even when a stroke
            // color was given.
            ImageShapeFeature imageShapeFeature = (ImageShapeFeature)imageView.findFeature(ImageShapeFeature.class);
            if (imageShapeFeature != null) {
                imageView.removeFeature(ImageShapeFeature.class);
            }
        }
    }

    /**
     * 设置scaleType
     */
    public void setImageScaleType(ImageView imageView, String scaleType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setImageScaleType.(Landroid/widget/ImageView;Ljava/lang/String;)V",
                    new Object[]{this, imageView, scaleType});
            return;
        }

        // Only fitXY, fitCenter and centerCrop are recognised; an empty, null or unknown name all
        // end as FIT_CENTER.
        if (TextUtils.isEmpty(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if ("fitXY".equals(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else if ("fitCenter".equals(scaleType)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if("centerCrop".equals(scaleType)){
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * 按宽度和宽高比预先测量view
     */
    public void setLimitSizeIfNeeded(View targetView, String widthString, String heightString, String aspectRatio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLimitSizeIfNeeded.(Landroid/view/View;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{this, targetView, widthString, heightString, aspectRatio});
            return;
        }
        // Pre-measuring runs only when an aspect ratio is given, height is match_content, width is
        // not, and the view has no layout size yet (zero width or height).
        if(!TextUtils.isEmpty(aspectRatio) && TextUtils.equals(heightString, "match_content") && !TextUtils.equals(widthString, "match_content")
                && (targetView.getWidth() <= 0 || targetView.getHeight() <= 0)) {
            double ratio;
            int width;
            // Width must be a plain integer string; a value such as "match_parent" or "12.5" makes
            // parseInt throw and the method returns without measuring.
            try {
                ratio = Double.parseDouble(aspectRatio);
                width = Integer.parseInt(widthString);
            } catch (NumberFormatException e) {
                return;
            }
            int widthPixel = DimenUtil.toPixels(targetView.getContext(), width, 0);
            // Height is width divided by the ratio, truncated: if widthPixel is 600 and the ratio
            // is 1.5, heightPixel is 400; a negative ratio gives a negative height and the guard
            // below skips measuring.
            int heightPixel = (int)(widthPixel/ratio);
            if(widthPixel>0 && heightPixel>0) {
                //measure
                long start = System.nanoTime();
                // Both specs are EXACTLY, so this measure pass gives the view precisely these
                // sizes; the elapsed time is logged in whole milliseconds.
                targetView.measure(
                        View.MeasureSpec.makeMeasureSpec(widthPixel, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(heightPixel, View.MeasureSpec.EXACTLY)
                );
                long end = System.nanoTime();
                LogUtils2.debug("measure", ((end - start)/1000000) + "ms");
            }
        }

    }

    /**
     * 设置长宽比
     */
    public void setAspectRatio(TImageView targetView, String widthString, String heightString, String aspectRatio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAspectRatio.(Lcom/taobao/uikit/feature/view/TImageView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V",
                    new Object[]{this, targetView, widthString, heightString, aspectRatio});
            return;
        }
        // The first flag covers a fixed width with a match_content height and the second case is
        // the reverse; when both or neither are match_content, nothing changes.
        boolean setWidthByAspectRatioAndHeightValue = !TextUtils.equals(widthString, "match_content") && TextUtils.equals(heightString, "match_content");
        if (setWidthByAspectRatioAndHeightValue || (TextUtils.equals(widthString, "match_content") && !TextUtils.equals(heightString, "match_content"))) {
            // -1 means no usable ratio; an empty string, or one that Double.valueOf rejects,
            // leaves it there and the exception is swallowed.
            double aspectRatioValue = -1;
            try {
                if (!TextUtils.isEmpty(aspectRatio)) {
                    aspectRatioValue = Double.valueOf(aspectRatio);
                }
            } catch (Throwable e) {

            }
            if (setWidthByAspectRatioAndHeightValue) {
                // In this case the feature stores the inverse ratio, e.g. an aspect ratio of 2
                // becomes 0.5, and orientation 0.
                if (aspectRatioValue > 0) {
                    RatioFeature feature = (RatioFeature)targetView.findFeature(RatioFeature.class);
                    if (feature == null) {
                        feature = new RatioFeature();
                        feature.setRatio((float)(1.0 / aspectRatioValue));
                        targetView.addFeature(feature);
                    } else {
                        feature.setRatio((float)(1.0 / aspectRatioValue));
                    }
                    feature.setOrientation(0);
                } else if (targetView.getLayoutParams() != null) {
                    targetView.removeFeature(RatioFeature.class);
                    targetView.getLayoutParams().height = 0;
                }
            } else {
                // Reverse case: the ratio is stored as given, e.g. 2 stays 2, with orientation 1,
                // and a missing ratio zeroes the width instead.
                if (aspectRatioValue > 0) {
                    RatioFeature feature = (RatioFeature)targetView.findFeature(RatioFeature.class);
                    if (feature == null) {
                        feature = new RatioFeature();
                        feature.setRatio((float)aspectRatioValue);
                        targetView.addFeature(feature);
                    } else {
                        feature.setRatio((float)aspectRatioValue);
                    }
                    feature.setOrientation(1);
                } else if (targetView.getLayoutParams() != null) {
                    targetView.removeFeature(RatioFeature.class);
                    targetView.getLayoutParams().width = 0;
                }
            }
        }
    }

}
