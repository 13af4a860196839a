/*
 * A like button that shows a Lottie heart and a formatted count, and that likes or unlikes an item
 * on tap. initLikeBtn binds the cell, item id, target type, status and count and wires the tap to
 * handleLike, so it must run before any tap. Unliking updates the view, fields and cell at once
 * and sends the removal request. Liking updates the animation and count text right away, but
 * defers the status fields, the cell values and the request by one second on a shared handler, so
 * rapid taps collapse into one request.
 */
package com.taobao.android.cmykit.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrinex.homeai.interaction.component.like.LikeRequestManager;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.view.DensityUtils;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import app.media.ActionCallbacks;
import app.media.Services2;

public class LikeNativeBtnView extends LinearLayout {

    //无效点赞间隔
    private static final int LIKE_INTERNAL = 1000;
    private FrameLayout rootView;
    private LottieAnimationView likeBtn;
    private TextView likeNum;
    private BooleanCallback interactionCallBack;
    private String itemId;
    private String targetType = "";
    /**
     * Shared by every instance; pending like requests use their cell as token, so handleLike
     * clears only the pending like request of that cell.
     */
    private static Handler handler = new Handler();
    private BaseCell baseCell;
    /**
     * This stays false during the one-second window after a like, so further taps in that window
     * take the like branch again instead of unliking.
     */
    private boolean currentLikeStatus = false;
    private int currentLikeNum = 0;

    public void setClickCallBack(BooleanCallback callBack) {
        this.interactionCallBack = callBack;
    }

    public LikeNativeBtnView(Context context) {
        super(context);
        init(context);
    }

    public LikeNativeBtnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LikeNativeBtnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The inflated layout must contain like_root, like_btn and like_num; the heart animation is
     * loaded once here with looping off, so each tap plays it a single time.
     */
    private void init(Context context) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_like_native_view, this);
        rootView = root.findViewById(R.id.like_root);
        likeBtn = root.findViewById(R.id.like_btn);
        likeNum = root.findViewById(R.id.like_num);
        likeBtn.setAnimation(R.raw.album_icon_like);
        likeBtn.setImageAssetsFolder("animation/images/");
        likeBtn.loop(false);
    }

    public void initLikeBtn(BaseCell baseCell, boolean currentLikeStatus, int currentLikeNum, String targetType, String itemId, int textColor) {
        this.currentLikeStatus = currentLikeStatus;
        this.currentLikeNum = currentLikeNum;
        this.targetType = targetType;
        this.itemId = itemId;
        this.baseCell = baseCell;
        // A null cell is replaced by an empty BaseCell so that handleLike always has a cell to use
        // as its handler token.
        if (this.baseCell == null) {
            this.baseCell = new BaseCell();
        }

        // Setting progress without playing shows the liked end frame or the unliked start frame
        // directly.
        if (currentLikeStatus) {
            likeBtn.setProgress(1.0f);
        } else {
            likeBtn.setProgress(0.0f);
        }
        likeNum.setTextColor(textColor);
        likeNum.setText(getFormatNumText(currentLikeNum));

        likeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleLike(rootView, likeBtn, likeNum, LikeNativeBtnView.this.baseCell);
            }
        });
    }

    /**
     * The container receives the overlay animation and must hold like_container, and its context
     * must be an Activity for the overlay cleanup.
     */
    public void handleLike(ViewGroup container, LottieAnimationView likeAnimation, TextView likeNumView, BaseCell cell) {
        //当前用户未登录，拉起登录界面
        if (TextUtils.isEmpty(Services2.getSystemEnv().getUserId())) {
            // With no user id, login is opened and start() calls handleLike again with the same
            // arguments, so the tap is replayed; nothing else happens before then.
            IHomeLogin.getInstance().loginWithCallbackAndFlag(true, new ActionCallbacks() {
                @Override
                public void start() {
                    handleLike(container, likeAnimation, likeNumView, cell);
                }

                @Override
                public void stop() {

                }

                @Override
                public void reset() {

                }
            }, true);
            return;
        }

        //当前状态是取消点赞还是点赞
        if (!currentLikeStatus) {
            //点赞
            if (interactionCallBack != null) {
                interactionCallBack.onStatusChanged(true);
            }
            //间隔内再次点赞，动画从0.25开始播放，重新计时，1s后真正做赞同步。
            if (!TextUtils.isEmpty(JsonPathUtils.getValueByPath(cell.l, "lastLikeTime")) && (System.currentTimeMillis() - Long.parseLong(JsonPathUtils.getValueByPath(cell.l, "lastLikeTime")) < LIKE_INTERNAL)) {
                likeAnimation.cancelAnimation();
                likeAnimation.setProgress(0.25f);
                likeAnimation.setMinProgress(0.25f);
                likeAnimation.playAnimation();
                likeAnimation.setMinProgress(0.0f);
                Map<String, String> spmMap = new HashMap<>();
                spmMap.put("mode", "2");
            } else {
                //正常计数点赞处理
                likeAnimation.cancelAnimation();
                likeAnimation.setProgress(0.0f);
                likeAnimation.playAnimation();
                Map<String, String> spmMap = new HashMap<>();
                spmMap.put("mode", "1");
            }
            //震动反馈
            Vibrator vib = (Vibrator) container.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vib.vibrate(10);
            //点赞动画
            LottieAnimationView lottieAnimationView = new LottieAnimationView(container.getContext());
            lottieAnimationView.setAnimation(R.raw.album_like);
            // Each like tap adds a new overlay animation, 110 by 255 dp, anchored to the bottom
            // right of the container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dipToPx(container.getContext(), 110.0f), DensityUtils.dipToPx(container.getContext(), 255.0f));
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutParams.setMargins(0, 0, 0, DensityUtils.dipToPx(container.getContext(), 0.0f));
            lottieAnimationView.useHardwareAcceleration();

            lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Each overlay removes itself when it ends, unless the activity is finishing.
                    if (container != null && !((Activity) container.getContext()).isFinishing())
                        container.removeView(lottieAnimationView);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            container.addView(lottieAnimationView, layoutParams);

            View likeContainer = container.findViewById(R.id.like_container);
            // like_container is raised after the overlay is added so that it draws above the
            // overlay.
            likeContainer.bringToFront();
            lottieAnimationView.playAnimation();

            // currentLikeNum keeps the old count until the deferred runnable runs, so every tap in
            // the window shows the same plus-one value.
            likeNumView.setText(getFormatNumText(currentLikeNum + 1));
            JsonPathUtils.setValueByPath(cell.l, "lastLikeTime", String.valueOf(System.currentTimeMillis()));
            //请求服务端添加点赞;
            final String likeItemId = itemId;
            final String likeTargetType = targetType;
            final int likedNum = currentLikeNum + 1;
            // Any pending request for this cell is dropped and a new one is scheduled 1000 ms
            // later. With taps at 0, 500 and 900 ms, a single request runs at about 1900 ms.
            handler.removeCallbacksAndMessages(cell);
            handler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    JsonPathUtils.setValueByPath(cell.l, "like", String.valueOf(true));
                    JsonPathUtils.setValueByPath(cell.l, "praiseNum", String.valueOf(likedNum));
                    // The fields change only if the view still shows the same item, since
                    // initLikeBtn may rebind it during the delay; the cell values and the request
                    // still use the captured item.
                    if (TextUtils.equals(itemId, likeItemId)) {
                        currentLikeStatus = true;
                        currentLikeNum = likedNum;
                    }
                    LikeRequestManager likeRequestManager = new LikeRequestManager(container.getContext());
                    // The count sent is the one before the like: when 41 is shown as 42, the
                    // request carries 41.
                    likeRequestManager.addLikeWithCount(likeItemId, likeTargetType, String.valueOf(likedNum - 1), null, null);
                }
            }, cell, SystemClock.uptimeMillis() + LIKE_INTERNAL);

        } else {
            //取消赞，重置currentStatus
            if (interactionCallBack != null) {
                interactionCallBack.onStatusChanged(false);
            }
            // Unliking is neither delayed nor debounced, and its request carries the count from
            // before the decrement.
            likeAnimation.setProgress(0.0f);
            likeNumView.setText(getFormatNumText(currentLikeNum - 1));
            currentLikeStatus = false;
            JsonPathUtils.setValueByPath(cell.l, "like", String.valueOf(currentLikeStatus));
            currentLikeNum--;
            JsonPathUtils.setValueByPath(cell.l, "praiseNum", String.valueOf(currentLikeNum));
            LikeRequestManager likeRequestManager = new LikeRequestManager(container.getContext());
            likeRequestManager.removeLike2(itemId, targetType, String.valueOf(currentLikeNum+1), null, null);
            Map<String, String> spmMap = new HashMap<>();
            spmMap.put("mode", "0");
        }

    }

    /**
     * 获取点赞数格式化
     */
    public static String getFormatNumText(int num) {
        String likeNumText = "";
        // Zero and negative counts show the placeholder text, and counts from 1 to 9999 show as
        // they are. Larger counts are divided by 10000 and floored to one decimal with a '.'
        // separator in any locale, so 10000 gives 1.0w, 12345 gives 1.2w and 19999 gives 1.9w.
        if (num <= 0) {
            likeNumText = "赞";
        } else if (num > 0 && num <= 9999) {
            likeNumText = String.valueOf(num);
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator('.');
            df.setDecimalFormatSymbols(dfs);
            //直接采用floor处理
            df.setRoundingMode(RoundingMode.FLOOR);
            likeNumText = df.format(num / 10000.0) + "w";
        }
        return likeNumText;
    }
}
