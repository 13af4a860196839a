/*
 * Creates image views through the service image adapter and applies binding attributes to them
 * after the base-class setup. Cover and image URLs are stored as the view's tag with its drawable
 * cleared, a corner radius is passed to the adapter as a placeholder setting, and a scale type is
 * applied. Each URL and the corner radius are handled only when their key is in the attribute-name
 * list. The scale type is read on every call.
 */
package com.taobao.android.bifrost.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Map;

import app.media.DinamicLog;
import app.media.EvalContext;
import app.media.IImageAdapter;

public class CMYAPNGViewAdvancedConstructor extends BtBaseViewConstructor {
    public static transient volatile IpChange $ipChange;

    @Override
    public View initializeView(String paramString, Context paramContext, AttributeSet paramAttributeSet) {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("initializeView.(Ljava/lang/String;Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/view/View;", new Object[]{this, paramString, paramContext, paramAttributeSet});
        }
        // Without an image adapter no view is created and null is returned.
        IImageAdapter localImageLoader = getImageLoad();
        if (localImageLoader != null) {
            return localImageLoader.createImageView(paramContext, paramAttributeSet);
        }

        return null;
    }


    @Override
    public void setAttributes(View paramView, Map<String, Object> paramMap, ArrayList<String> paramArrayList, EvalContext paramEvalContext) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setAttributes.(Landroid/view/View;Ljava/util/Map;Ljava/util/ArrayList;Ltb/ble;)V", new Object[]{this, paramView, paramMap, paramArrayList, paramEvalContext});
            return;
        }
        // Runs first so the base class records the view and context before this class styles the
        // view.
        super.setAttributes(paramView, paramMap, paramArrayList, paramEvalContext);

        IImageAdapter localImageLoader = getImageLoad();
        paramMap.get("dWidth");
        paramMap.get("dHeight");

        // Skipped when the URL is empty or the view is not an ImageView. Otherwise the URL becomes
        // the view's tag and any current drawable is removed.
        if (paramArrayList.contains("cCoverUrl")) {
            String coverUrl = (String) paramMap.get("cCoverUrl");
            if (!TextUtils.isEmpty(coverUrl) && (paramView instanceof ImageView)) {
                paramView.setTag(coverUrl);

                ((ImageView) paramView).setImageDrawable(null);
            }
        }
        // Processed after the cover URL. When both keys are listed with non-empty values, the
        // image URL's tag replaces the cover URL's tag.
        if (paramArrayList.contains("cImageUrl")) {
            String imageUrl = (String) paramMap.get("cImageUrl");
            if (!TextUtils.isEmpty(imageUrl) && (paramView instanceof ImageView)) {
                paramView.setTag(imageUrl);

                ((ImageView) paramView).setImageDrawable(null);
            }
        }
        if (paramArrayList.contains("cAspectRatio")) {
            String aspectRatio = (String) paramMap.get("cAspectRatio");
            if (localImageLoader != null) {
                boolean bool = TextUtils.isEmpty(aspectRatio);
            }
        }

        // The raw string is handed to the adapter's setPlaceholder together with the view. It is
        // logged under "CMYAPNGViewConstructor" even when no adapter exists.
        if (paramArrayList.contains("dCornerRadius")) {
            String cornerRadius = (String) paramMap.get("dCornerRadius");
            if (localImageLoader != null) {
                localImageLoader.setPlaceholder((ImageView) paramView, cornerRadius);
            }

            DinamicLog.info("CMYAPNGViewConstructor", cornerRadius);
        }

        // Read whether or not "dScaleType" is in the list. A missing or empty value falls back to
        // "centerCrop", so every call converts some name.
        String scaleTypeName = (String) paramMap.get("dScaleType");
        if (TextUtils.isEmpty(scaleTypeName)) scaleTypeName = "centerCrop";
        ImageView.ScaleType scaleType = TImageViewConstructor.toScaleType(scaleTypeName);
        // The scale type is applied only when an adapter exists and toScaleType returned a
        // non-null type.
        if (localImageLoader != null && scaleType != null) {
            ((ImageView) paramView).setScaleType(scaleType);
        }
    }

    /**
     * Same dispatch as the base class: case 215655404 calls super$setAttributes, and any other
     * string throws InstantReloadException naming this class.
     */
    public static Object ipc$super(CMYAPNGViewAdvancedConstructor paramConstructor, String paramString, Object... paramArgs)
            throws InstantReloadException {
        switch (paramString.hashCode()) {
            case 215655404:
                paramConstructor.super$setAttributes((View) paramArgs[0], (Map) paramArgs[1], (ArrayList) paramArgs[2], (EvalContext) paramArgs[3]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        paramString, Integer.valueOf(paramString.hashCode()),
                        "com/taobao/android/bifrost/component/CMYAPNGViewAdvancedConstructor"));
        }
    }

    /**
     * Lets the static ipc$super reach BtBaseViewConstructor.setAttributes.
     */
    private void super$setAttributes(View paramView, Map paramMap, ArrayList paramArrayList, EvalContext paramEvalContext) {
        super.setAttributes(paramView, paramMap, paramArrayList, paramEvalContext);
    }
}
