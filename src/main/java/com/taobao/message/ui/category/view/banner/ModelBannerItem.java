/*
 * Fetches banner content for a banner type as an Observable. It sends a remote request only for
 * the one supported type and maps the JSON reply into a BannerViewObject.
 */
package com.taobao.message.ui.category.view.banner;

import com.taobao.message.ui.category.ModelCategory;
import com.taobao.message.ui.utils.RemoteUtil;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

import tb.FunctionCallback;

public class ModelBannerItem extends ModelCategory{

    public Observable<BannerViewObject> getBanner(String type) {
        Observable<BannerViewObject> result = null;
        if (BannerType.DOUBLE_11.equals(type)) {
            result = RemoteUtil.requestRemote("mtop.amp.message.getFightingTip", "1.0", null).map(new FunctionCallback<JSONObject, BannerViewObject>() {
                @Override
                public BannerViewObject apply(JSONObject jsonObject) throws Exception {
                    BannerViewObject object = new BannerViewObject();
                    // JSONObject.getString throws if the key is absent, and inside map that
                    // surfaces as an error on the returned Observable.
                    object.actionUrl = jsonObject.getString("actionUrl");
                    object.imageUrl = jsonObject.getString("imageUrl");
                    return object;
                }
            });
        } else {
            // Any other type, including null, gets an Observable that completes without emitting.
            result = Observable.empty();
        }
        return result;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface BannerType {
        String DOUBLE_11 = "d11";
    }
}
