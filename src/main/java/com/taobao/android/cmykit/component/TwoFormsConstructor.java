/*
 * Creates a TwoStatusAnimationImageView tagged "TwoForms" and shows one of two states according to
 * the cSeleted attribute. setAttributes parses that flag and gives the view two fixed icon URLs.
 * It then asks the image adapter from Services2 to load one of them into the view, the first when
 * selected and the second otherwise, passing the view in an options map. Finally it registers a
 * success listener whose handler returns false.
 */
package com.taobao.android.cmykit.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.common.animation.AnimationType;
import com.taobao.android.community.common.animation.TwoStatusAnimationImageView;
import com.taobao.phenix.intf.b;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.media.Services2;
import tb.ImageEvent;
import tb.ImageEventListener;
import tb.ImageSuccessEvent;
import app.media.EvalContext;

public class TwoFormsConstructor extends BaseViewConstructor {
    public static transient volatile IpChange $ipChange;

    /**
     * The view is built from the context alone, so the attribute set is not applied; the animation
     * type is fixed at creation.
     */
    @Override
    public View initializeView(String str, Context context, AttributeSet attributeSet) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TwoStatusAnimationImageView twoStatusAnimationImageView = new TwoStatusAnimationImageView(context);
            twoStatusAnimationImageView.setAnimationType(AnimationType.Native_Animation);
            twoStatusAnimationImageView.setTag("TwoForms");
            return twoStatusAnimationImageView;
        }
        return (View) ipChange.ipc$dispatch("initializeView.(Ljava/lang/String;Landroid/content/Context;Landroid/util/AttributeSet;)Landroid/view/View;", new Object[]{this, str, context, attributeSet});
    }

    /**
     * cSeleted is spelled as shown. A missing or empty value means not selected, and
     * Boolean.parseBoolean is true only for "true" in any letter case, so "1" or "yes" count as
     * not selected.
     */
    @Override
    public void setAttributes(View view, Map<String, Object> map, ArrayList<String> arrayList, EvalContext viewData) {
        boolean selected;
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.setAttributes(view, map, arrayList, viewData);
            if (!map.containsKey("cSeleted") || TextUtils.isEmpty((String) map.get("cSeleted"))) {
                selected = false;
            } else {
                selected = Boolean.parseBoolean((String) map.get("cSeleted"));
            }
            // Custom image URLs are read but the fixed icons below are always used
            if (map.containsKey("cNormalImageUrl") && !TextUtils.isEmpty((String) map.get("cNormalImageUrl"))) {
                map.get("cNormalImageUrl");
            }
            if (map.containsKey("cSelectedImageUrl") && !TextUtils.isEmpty((String) map.get("cSelectedImageUrl"))) {
                map.get("cSelectedImageUrl");
            }
            try {
                // A view of another type or a loading error is logged under the class tag and does
                // not stop the listener registration below.
                TwoStatusAnimationImageView twoStatusAnimationImageView = (TwoStatusAnimationImageView) view;
                // The first icon URL is the one loaded when selected and the second when not; the
                // load calls below repeat the same two strings and must match this call.
                twoStatusAnimationImageView.setIcons("https://gw.alicdn.com/tfs/TB1IlFtXf5G3KVjSZPxXXbI3XXa-60-60.png", "https://gw.alicdn.com/tfs/TB1_WtAXlGw3KVjSZFDXXXWEpXa-60-60.png");
                // The adapter receives the target view under the "imageView" key and a null third
                // argument.
                HashMap<String, Object> loadOptions = new HashMap<>();
                loadOptions.put("imageView", twoStatusAnimationImageView);
                if (selected) {
                    Services2.getImageAdapter().loadImageAsync("https://gw.alicdn.com/tfs/TB1IlFtXf5G3KVjSZPxXXbI3XXa-60-60.png", loadOptions, null);
                } else {
                    Services2.getImageAdapter().loadImageAsync("https://gw.alicdn.com/tfs/TB1_WtAXlGw3KVjSZFDXXXWEpXa-60-60.png", loadOptions, null);
                }
            } catch (Exception e) {
                TLog.loge("TwoFormsConstructor", "", e);
            }
            // Runs after the try whatever the load outcome; the listener's handleSuccess returns
            // false and does nothing else.
            b.g().a("11").succListener(new ImageEventListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageEvent imageEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return handleSuccess((ImageSuccessEvent) imageEvent);
                    }
                    return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elm;)Z", new Object[]{this, imageEvent})).booleanValue();
                }

                public boolean handleSuccess(ImageSuccessEvent imageSuccessEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return false;
                    }
                    return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/elp;)Z", new Object[]{this, imageSuccessEvent})).booleanValue();
                }
            });
            return;
        }
        ipChange.ipc$dispatch("setAttributes.(Landroid/view/View;Ljava/util/Map;Ljava/util/ArrayList;Ltb/cfh;)V", new Object[]{this, view, map, arrayList, viewData});
    }

    // Lets the patch runtime call the superclass implementation.
    public static Object ipc$super(TwoFormsConstructor twoFormsConstructor, String str, Object... objArr) throws InstantReloadException {
        // The one recognised hash routes to super$setAttributes; any other string throws
        // InstantReloadException.
        if (str.hashCode() != 238832802) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/cmykit/component/TwoFormsConstructor"));
        }
        twoFormsConstructor.super$setAttributes((View) objArr[0], (Map) objArr[1], (ArrayList) objArr[2], (EvalContext) objArr[3]);
        return null;
    }

    private void super$setAttributes(View view, Map map, ArrayList arrayList, EvalContext viewData) {
        super.setAttributes(view, map, arrayList, viewData);
    }
}
