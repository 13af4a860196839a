/*
 * Builds a TRadiusImageView and binds image attributes to it: aspect ratio and scale type on each
 * call, and the image URL and corner radius only when their keys are listed in arrayList.
 * loadImage registers the view with ImageViewRegistry and passes it the URL. It clears the old
 * picture when the URL held in the view's tag differs, and attaches a failure listener that
 * reports the URL and reason through TrackUtils and TLog. Each method defers to the object in
 * $ipChange when one is installed.
 */
package com.taobao.android.cmykit.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.view.TRadiusImageView;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ImageViewRegistry;
import com.taobao.homeai.utils.TrackUtils;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tb.ImageEvent;
import tb.ImageEventListener;
import tb.ImageFailEvent;
import tb.ViewData;

public class TImageViewConstructor extends BaseViewConstructor {
    public static final String TAG = "TImageViewConstructor";
    public static transient volatile IpChange $ipChange;

    /**
     * setAttributes and loadImage cast the view back to this type.
     */
    @Override
    public View initializeView(String str, Context context, AttributeSet attributeSet) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new TRadiusImageView(context, attributeSet);
        }
        return (View) ipChange.ipc$dispatch("initializeView.(Ljava/lang/String;Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/view/View;", new Object[]{this, str, context, attributeSet});
    }

    /**
     * An empty or missing tAspectRatio falls back to "1" for setAspectRatio, but
     * setLimitSizeIfNeeded receives the raw value, which may be null.
     */
    @Override
    public void setAttributes(View view, Map<String, Object> map, ArrayList<String> arrayList, ViewData viewData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.setAttributes(view, map, arrayList, viewData);
            String str = (String) map.get("dWidth");
            String str2 = (String) map.get("dHeight");
            TRadiusImageView tRadiusImageView = (TRadiusImageView) view;
            String str3 = (String) map.get("tAspectRatio");
            setAspectRatio(tRadiusImageView, str, str2, TextUtils.isEmpty(str3) ? "1" : str3);
            setImageScaleType(tRadiusImageView, (String) map.get("tScaleType"));
            // The image is loaded only when tImageUrl is listed in arrayList; its presence in the
            // map alone is not enough.
            if (arrayList.contains("tImageUrl")) {
                String str4 = (String) map.get("tImageUrl");
                // The size limit and layout-param sizing are set before the load starts.
                setLimitSizeIfNeeded(tRadiusImageView, str, str2, str3);
                tRadiusImageView.enableSizeInLayoutParams(true);
                loadImage(tRadiusImageView, str4);
            }
            if (arrayList.contains("dCornerRadius")) {
                tRadiusImageView.setRadius((String) map.get("dCornerRadius"));
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("setAttributes.(Landroid/view/View;Ljava/util/Map;Ljava/util/ArrayList;Ltb/cfh;)V", new Object[]{this, view, map, arrayList, viewData});
    }

    /**
     * Steps run in order: register, configure, set the URL, reconcile the URL tag, then attach a
     * fresh failure listener that captures imageUrl, so each report names this load's URL.
     */
    private void loadImage(final TRadiusImageView tRadiusImageView, final String imageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ImageViewRegistry.getInstance().register(tRadiusImageView);
            tRadiusImageView.setAutoRelease(false);
            tRadiusImageView.setWhenNullClearImg(false);
            tRadiusImageView.setImageUrl(imageUrl);
            try {
                // Clear the old image when the view is reused for a different URL
                if (!TextUtils.equals((String) tRadiusImageView.getTag(R.id.tag_url), imageUrl)) {
                    tRadiusImageView.setImageBitmap(null);
                    tRadiusImageView.setImageDrawable(null);
                    tRadiusImageView.setTag(R.id.tag_url, imageUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            tRadiusImageView.failListener(new ImageEventListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageEvent imageEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return handleFail((ImageFailEvent) imageEvent);
                    }
                    return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elm;)Z", new Object[]{this, imageEvent})).booleanValue();
                }

                // Builds a map with the URL and the failure reason ("isNull" when no event is
                // given), sends it as a tracking event and an error log line, and returns false.
                public boolean handleFail(ImageFailEvent imageFailEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("url", imageUrl);
                        hashMap.put("failedReason", imageFailEvent == null ? "isNull" : String.valueOf(imageFailEvent.getFailReason()));
                        TrackUtils.commitEvent("Page_iHomeAPP_Home", "TImageViewConstructor#onFail", hashMap);
                        TLog.loge("homepage", "TImageView", hashMap.toString());
                        return false;
                    }
                    return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/eli;)Z", new Object[]{this, imageFailEvent})).booleanValue();
                }
            });
            return;
        }
        ipChange.ipc$dispatch("loadImage.(Lcom/taobao/android/cmykit/view/TRadiusImageView;Ljava/lang/String;)V", new Object[]{this, tRadiusImageView, imageUrl});
    }

    // Lets the patch runtime call the superclass implementation.
    public static Object ipc$super(TImageViewConstructor tImageViewConstructor, String str, Object... objArr) throws InstantReloadException {
        // The one recognised hash calls super$setAttributes; any other string throws
        // InstantReloadException.
        if (str.hashCode() != 238832802) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/cmykit/component/TImageViewConstructor"));
        }
        tImageViewConstructor.super$setAttributes((View) objArr[0], (Map) objArr[1], (ArrayList) objArr[2], (ViewData) objArr[3]);
        return null;
    }

    private void super$setAttributes(View view, Map map, ArrayList arrayList, ViewData viewData) {
        super.setAttributes(view, map, arrayList, viewData);
    }
}
