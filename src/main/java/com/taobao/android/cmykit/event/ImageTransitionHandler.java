/*
 * Handles a click by reading a target URL from the event params and opening it with Nav, either
 * with a shared-element scene transition on a tagged image view or, when transitions are off,
 * after a press-scale animation. doHandle sets transitionEnabled and targetUrl, and
 * navigateWithTransition later reads both, so doHandle must run first. When the transition
 * applies, the click item's data is appended to the URL as the "origindata" query parameter, minus
 * a few tracking and time fields. The press path runs through PressScaleListener and
 * NavigateAfterScaleListener, which call back through navigateFromListener once both animations
 * end.
 */
package com.taobao.android.cmykit.event;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ConfigResources;

import java.util.List;

import app.media.DeviceUtils;

public class ImageTransitionHandler extends BaseEventHandler {

    /**
     * When this static hook is non-null, doHandle, shouldTrackClick, playPressAnimation and
     * navigateWithTransition hand their arguments to it and return without running their own
     * bodies.
     */
    public volatile static transient IpChange $ipChange;

    /**
     * Written by doHandle and read by navigateWithTransition; on the press-animation path it is
     * read only when the scale-back animation finishes.
     */
    private String targetUrl;

    /**
     * Recomputed on every doHandle call, so one click's setting never carries over to the next.
     */
    private boolean transitionEnabled = false;

    @Override
    public void doHandle(View view, String eventName, Object params, Object data, Object extra) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/view/View;Ljava/lang/String;Ljava/lang/Object;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, view, eventName, params, data, extra});
            return;
        }

        transitionEnabled = ConfigResources.getBooleanInNamespace(R.bool.homepage_image_transition_switch, "home_config");
        if (transitionEnabled) {
            // The device check runs only when the config switch is on, and either device condition
            // is enough.
            transitionEnabled = DeviceUtils.isPreferredDevice() || DeviceUtils.isCompatibleDevice();
        }
        if (params != null) {
            // A null or empty params list does nothing: no navigation and no click tracking.
            if (params instanceof List && ((List) params).size() > 0) {
                // The first element is either the URL itself or a JSONObject holding it under
                // "targetUrl". Only the JSONObject form becomes clickObject for tracking.
                if (((List) params).get(0) instanceof String) {
                    targetUrl = (String) ((List) params).get(0);
                } else {
                    clickObject = (JSONObject) ((List) params).get(0);
                    targetUrl = clickObject.getString("targetUrl");
                }
                // The builder takes the URL before data is parsed, so origindata can be added;
                // only the transition branch below actually uses the built URL.
                Uri.Builder builder = Uri.parse(targetUrl).buildUpon();
                try {
                    // If data is null or not a JSON object, the Throwable is caught and the URL is
                    // used without origindata.
                    JSONObject jsonObject = JSON.parseObject(data.toString());
                    // Only these top-level fields and the four content fields below are dropped;
                    // every other field of the item goes into the query parameter.
                    jsonObject.remove("clickParam");
                    jsonObject.remove("exposureParams");
                    jsonObject.remove("template");
                    JSONObject content = jsonObject.getJSONObject("content");
                    if (content != null) {
                        content.remove("group");
                        content.remove("breakRegExp");
                        content.remove("modifyTime");
                        content.remove("postTime");
                    }
                    builder.appendQueryParameter("origindata", jsonObject.toString());
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Looks up the view tagged "TransitionImageView" in the clicked view's subtree,
                // including the clicked view itself.
                View imageView = view.findViewWithTag("TransitionImageView");
                if (imageView != null) {
                    if (!transitionEnabled) {
                        // Without transitions, the image's parent is scaled and navigation waits
                        // for the animation to finish; if the parent is null, nothing is
                        // navigated, though trackClick still runs.
                        final ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                        if (viewGroup != null) {
                            this.playPressAnimation(viewGroup);
                        }
                    } else {
                        // Only this branch replaces targetUrl with the URL that carries
                        // origindata.
                        targetUrl = builder.build().toString();
                        navigateWithTransition(imageView, view);
                    }
                } else {
                    // Passing null as fromView makes navigateWithTransition open the URL without a
                    // scene transition.
                    navigateWithTransition(view, null);
                }
                // Runs after navigation or the press animation has started, for every non-empty
                // params list.
                trackClick();
            }

        }
    }

    @Override
    public boolean shouldTrackClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }
        return false;
    }


    private void playPressAnimation(View target) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[]{this, target});
            return;
        }
        if (target != null) {
            // Shrinks the view to 90% on both axes at once over 300 ms; PressScaleListener then
            // scales it back and navigates.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1f, 0.9f).setDuration(300);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1f, 0.9f).setDuration(300);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);

            PressScaleListener listener = new PressScaleListener(this, target);
            animatorSet.addListener(listener);
            animatorSet.start();
        }
    }

    private void navigateWithTransition(View target, View fromView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;Landroid/view/View;)V", new Object[]{this, target, fromView});
            return;
        }
        // A scene transition needs both the flag and a source view; the listener path always
        // passes null, so it always navigates plainly.
        if (transitionEnabled &&
                fromView != null
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((Activity) fromView.getContext()).getWindow().getExitTransition();
            }
            ActivityOptionsCompat optionsCompat = null;
            // The target's context must be an Activity, and the destination screen must give its
            // shared element the same transition name for the image to animate across.
            optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (Activity) target.getContext(),
                    Pair.create(target, "content_feeds_image")
            );
            Nav.from(target.getContext()).withOptions(optionsCompat.toBundle()).toUri(targetUrl);
        } else {
            Nav.from(target.getContext()).toUri(targetUrl);
        }
    }


    /**
     * Lets the scale listeners start navigation through the private method.
     */
    public static void navigateFromListener(ImageTransitionHandler holder, View target, View fromView) {
        holder.navigateWithTransition(target, fromView);
    }

}
