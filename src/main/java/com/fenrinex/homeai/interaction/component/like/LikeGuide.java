/*
 * Shows a one-time tutorial dialog for the like gesture. A boolean in the default shared
 * preferences records whether it is still owed. Callers check isLikeGuideNeeded before calling
 * showLikeGuide, because showLikeGuide does not check the flag itself. The dialog plays a looping
 * Lottie animation above a tip image. The flag is cleared only when the dialog's button is
 * clicked, so the guide keeps being owed until the user confirms it.
 */
package com.fenrinex.homeai.interaction.component.like;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.android.community.common.ApplicationHolder;
import com.taobao.homeai.R;
import com.taobao.homeai.view.dialog.CustomDialog;
import com.taobao.homeai.view.dialog.DialogViewCallback;

import app.media.DensityUtils;
import app.core.PageTracker2;

public class LikeGuide {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static LikeGuide INSTANCE = new LikeGuide();

    private LikeGuide() {
    }

    public static LikeGuide getInstance() {
        return INSTANCE;
    }

    /**
     * The preference defaults to true, so on a fresh install, or after app data is cleared, the
     * guide counts as needed until markLikeGuideShown writes false.
     */
    public boolean isLikeGuideNeeded() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getApplication());
        return sp.getBoolean("sp_key_like_guide", true);
    }

    public void markLikeGuideShown() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ApplicationHolder.getApplication());
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("sp_key_like_guide", false);
        // commit writes synchronously, so a later isLikeGuideNeeded call sees false even if the
        // process dies right after the click.
        editor.commit();
    }

    public void showLikeGuide(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dg_like_guide, null);
        ImageView ivTip = (ImageView) view.findViewById(R.id.iv_like_tip);

        // The guide area is inset 80dp from the screen width and half as tall. For example, a
        // 1080px-wide screen at density 3 gives (1080 - 240) / 2 = 420, so lottieSize is 75 + 420
        // = 495px.
        int dialogHeight = (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 80.0F)) / 2;
        int lottieSize = DensityUtils.dpToPx(context, 25.0F) + dialogHeight;

        LottieAnimationView lottie = (LottieAnimationView) view.findViewById(R.id.like_lottie_img);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(lottieSize, lottieSize);
        lp.gravity = Gravity.CENTER;
        lottie.setLayoutParams(lp);
        lottie.setAnimation(R.raw.like_guide_lottie);
        lottie.setProgress(0.f);
        lottie.loop(true);
        lottie.playAnimation();

        // With the same numbers as above, the tip image is 840px wide and 495px high, and FIT_XY
        // stretches the image to those bounds whatever its own aspect ratio.
        int dialogWidth = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 80.0F);
        FrameLayout.LayoutParams ivlp = new FrameLayout.LayoutParams(dialogWidth, lottieSize);
        ivTip.setLayoutParams(ivlp);
        ivTip.setScaleType(ImageView.ScaleType.FIT_XY);

        // The view is inflated with the passed context, but the dialog is attached to the activity
        // PageTracker2 reports as current.
        new CustomDialog.Builder(PageTracker2.getInstance().getCurrentActivity())
                .setCancelable(false)
                .setContentView(view)
                .setShowListener(new DialogViewCallback() {
                    @Override
                    public void onShow(final Dialog dialog, View view) {
                        // The button is looked up only once the dialog is showing, and its click
                        // is the only path in this class that clears the flag.
                        view.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                markLikeGuideShown();
                            }
                        });
                    }
                })
                .create()
                .show();
    }

}
