/*
 * A frame layout that shows one of two remote images for a selected or unselected state and can
 * play a Lottie animation over it when the state changes. setImgs, setAnim and setAnimUrl only
 * store sources. setSelect hands the matching URL and the inflated image view to the image
 * adapter. doAnim builds a fresh animation view, takes its data from a cached JSON file for
 * animUrl or else from a raw resource named by animName, and passes it to playAnim, which also
 * calls setSelect. While a selected animation runs the image is hidden, and it comes back when
 * playback ends.
 */
package com.taobao.android.cmykit.componentNew;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.android.cmykit.utils.DownloadUtils;
import com.taobao.android.cmykit.utils.FileUtils2;
import com.taobao.homeai.R;

import java.util.HashMap;

import org.json.JSONObject;

import app.media.Services2;

public class IHEStateView extends FrameLayout {

    /**
     * Child with id img_view from the inflated layout; image loads and the visibility swaps around
     * an animation both act on it.
     */
    private ImageView imageView;
    private String normalUrl;
    private String selectUrl;
    private String animUrl;
    private String animName;

    public IHEStateView(Context context) {
        super(context);
        init(context);
    }

    public IHEStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IHEStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setAnim(Context context, String animName){
        this.animName = animName;
    }

    public void setAnimUrl(Context context, String animUrl){
        this.animUrl = animUrl;
    }

    public void init(Context context){
        // With this view as root the layout's children are attached here, and the returned view is
        // this frame itself, so findViewById searches its own children.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_ihe_state, this);
        imageView = (ImageView) frameLayout.findViewById(R.id.img_view);
    }

    public void setImgs(String normalUrl, String selectUrl){
        this.normalUrl = normalUrl;
        this.selectUrl = selectUrl;
    }

    public void setSelect(boolean isSelected){
        // The target view reaches the image adapter only through this map, under the key
        // "imageView".
        HashMap<String, Object> map = new HashMap<>();
        map.put("imageView", imageView);
        if(isSelected){
            Services2.getImageAdapter().loadImageAsync(this.selectUrl, map, null);
        }else {
            Services2.getImageAdapter().loadImageAsync(this.normalUrl, map, null);
        }
    }

    private void setLocalAnim(LottieAnimationView animationView, boolean isSelected){
        // With animName null or empty nothing plays, the new animation view stays hidden and
        // setSelect is not called, so the image keeps its old state.
        if(!TextUtils.isEmpty(animName)){
            Resources resources = getResources();
            String pkgName = getContext().getPackageName();
            // The name must match a resource under res/raw, looked up in this app's package.
            int rawId = resources.getIdentifier(animName, "raw",  pkgName);
            animationView.setAnimation(rawId);
            playAnim(animationView, isSelected);
        }
    }

    private void playAnim(LottieAnimationView animationView, boolean isSelected){
        // The static image is switched first, so it already shows the new state when it becomes
        // visible again.
        setSelect(isSelected);
        if(isSelected){
            animationView.setVisibility(VISIBLE);
            // Without looping the end callback can fire and hand the view back to the image.
            animationView.loop(false);
            animationView.useHardwareAcceleration();
            animationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    imageView.setVisibility(GONE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Views are not restored once the hosting activity is finishing.
                    if (animationView == null || ((Activity) animationView.getContext()).isFinishing()) {
                        return;
                    }
                    animationView.setVisibility(GONE);
                    imageView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animationView.playAnimation();
        }else {
            // Deselecting plays nothing: any running animation is stopped and the image shows at
            // once.
            animationView.cancelAnimation();
            animationView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
        }
    }

    public void doAnim(boolean isSelected){
        // Any previous animation view, found by its tag, is stopped and removed so repeated calls
        // never stack views; at most one exists at a time.
        if(findViewWithTag("animView") != null){
            ((LottieAnimationView)findViewWithTag("animView")).cancelAnimation();
            removeView(findViewWithTag("animView"));
        }
        LottieAnimationView animationView = new LottieAnimationView(getContext());
        animationView.setTag("animView");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(animationView, layoutParams);
        // It stays hidden until playAnim shows it for a selected state.
        animationView.setVisibility(GONE);
        if(!TextUtils.isEmpty(animUrl)){
            try {
                String animPath = DownloadUtils.getStorageDir().getAbsolutePath() + "/anim/";
                // The cache key is the URL's decimal hashCode, so one URL always maps to one file;
                // a hash of -12345 gives the file anim/-12345, and negative values keep their
                // sign.
                String fileName = String.valueOf(animUrl.hashCode());
                String animStr = FileUtils2.readFile(animPath + fileName);
                if(TextUtils.isEmpty(animStr)){
                    // Not cached yet: download it now, nothing is played this time
                    DownloadUtils.downloadFile(animUrl, animPath, fileName);
                }else {
                    // The file text is parsed as Lottie JSON; a read or parse error jumps to the
                    // catch below.
                    JSONObject jsonObject = new JSONObject(animStr);
                    animationView.setAnimation(jsonObject);
                    playAnim(animationView, isSelected);
                }
            }catch (Exception e){
                // Errors are only logged: the animation view stays hidden and the image state is
                // not updated.
                e.printStackTrace();
            }
        }else {
            // With no animUrl, the bundled raw animation named by animName is used instead.
            setLocalAnim(animationView, isSelected);
        }
    }
}
