/*
 * Sets up a layout that holds a like button, a collection button and a Lottie animation view. It
 * configures both buttons with fixed values and click callbacks, and replays the animation
 * whenever the testClick view is tapped. All wiring happens once in onCreate after setContentView,
 * because every findViewById call needs that layout to be inflated first.
 */
package com.taobao.android.cmykit.test;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.android.cmykit.view.CollectionNativeBtnView;
import com.taobao.android.cmykit.view.BooleanCallback;
import com.taobao.android.cmykit.view.LikeNativeBtnView;
import com.taobao.homeai.R;

public class TestActivity extends Activity {

    public LikeNativeBtnView likeView;
    public CollectionNativeBtnView collectionView;
    public LottieAnimationView animView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_test);

        /*****************************************************
         * 点赞view    begin
         *****************************************************/
        likeView = findViewById(R.id.like_view);// 获取控件
        // The like and collection buttons get identical literal arguments and the black color
        // resolved from resources, so any difference between them comes from the view classes
        // themselves.
        likeView.initLikeBtn(null, false,
                10, "video", "123", getResources().getColor(R.color.black));// 配置

        // The callback body is empty, so like state changes are reported but not acted on here.
        likeView.setClickCallBack(new BooleanCallback() {

            @Override
            public void onStatusChanged(boolean isBright) {
            }
        });
        /*****************************************************
         *  点赞view    end
         ****************************************************/

        /*****************************************************
         *  收藏view    begin
         ****************************************************/
        collectionView = findViewById(R.id.collect_view);// 获取控件
        collectionView.initCollectBtn(null, false,
                10, "video", "123", getResources().getColor(R.color.black));// 配置

        collectionView.setClickCallBack(new BooleanCallback() {
            @Override
            public void onStatusChanged(boolean isBright) {
                String s = "click" + isBright;
            }
        });
        /*****************************************************
         *  收藏view    end
         ****************************************************/

        /*****************************************************
         *  动画view    begin
         ****************************************************/
        animView = findViewById(R.id.anim_view);
        // The animation is loaded once here, and each tap below reuses it instead of reloading it.
        animView.setAnimation(R.raw.ihe_do_like_v0);
        findViewById(R.id.testClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewinding to progress 0 and turning off looping makes every tap play the
                // animation exactly once from its first frame, even if a previous run stopped
                // midway.
                animView.setProgress(0.0f);
                animView.loop(false);
                animView.playAnimation();
            }
        });

        /*****************************************************
         *  动画view    end
         ****************************************************/


    }
}
