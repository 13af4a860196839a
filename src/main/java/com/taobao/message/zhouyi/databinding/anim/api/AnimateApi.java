/*
 * Starts named ease animations on a child of a given view, either from an AnimateModel or from a
 * JSON string that animByJson parses into one. animByModel appends the model's animName to a fixed
 * package prefix, instantiates that class reflectively, and, if the instance is a BaseEaseAnimate,
 * drives it through the EaseAnimatorApi chain with the model's duration, delay and child view.
 * Failures are printed and swallowed, so callers get no signal when nothing plays.
 */
package com.taobao.message.zhouyi.databinding.anim.api;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.zhouyi.databinding.anim.ease.manager.BaseEaseAnimate;
import com.taobao.message.zhouyi.databinding.anim.ease.manager.EaseAnimatorApi;

import org.json.JSONException;
import org.json.JSONObject;

public class AnimateApi {
    public static transient volatile IpChange $ipChange;

    /**
     * Proceeds only for a non-null view and model, a non-empty animName and an animType equal to
     * "ease"; "curve" or any other type is ignored without output. This method does not consult
     * $ipChange.
     */
    public static void animByModel(View view, AnimateModel model) {
        if (!(view == null || model == null || TextUtils.isEmpty(model.getAnimName()) || !"ease".equals(model.getAnimType()))) {
            try {
                // For example, animName "FadeInAnimator" resolves to
                // com.alibaba.wireless.mvvm.anim.ease.FadeInAnimator. A missing class, or one
                // without an accessible no-argument constructor, throws an exception that the
                // catch below prints.
                Class<?> aClass = Class.forName("com.alibaba.wireless.mvvm.anim.ease." + model.getAnimName());
                if (aClass != null) {
                    Object object = aClass.newInstance();
                    if (object instanceof BaseEaseAnimate) {
                        EaseAnimatorApi.type((BaseEaseAnimate) object).duration(model.getDuration()).delay(model.getDelay()).play(view.findViewById(model.getViewId()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every key must be present with a matching type; a missing one throws JSONException, which is
     * printed and ends the call. A model is built only when both names are non-empty and viewId is
     * positive, e.g.
     * {"animType":"ease","animName":"FadeInAnimator","duration":300,"delay":0,"viewId":42}.
     */
    public static void animByJson(View view, String json) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("animByJson.(Landroid/view/View;Ljava/lang/String;)V", new Object[]{view, json});
        } else if (view != null && !TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                long duration = jsonObject.getLong("duration");
                long delay = jsonObject.getLong("delay");
                String animType = jsonObject.getString("animType");
                String animName = jsonObject.getString("animName");
                int viewId = jsonObject.getInt("viewId");
                if (!TextUtils.isEmpty(animName) && !TextUtils.isEmpty(animType) && viewId > 0) {
                    AnimateModel model = new AnimateModel();
                    model.setAnimName(animName);
                    model.setAnimType(animType);
                    model.setDuration(duration);
                    model.setDelay(delay);
                    model.setViewId(viewId);
                    animByModel(view, model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
