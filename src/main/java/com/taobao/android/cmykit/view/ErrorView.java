/*
 * Shows a placeholder page inflated from R.layout.layout_error with two sections: a stock one with
 * image, message and button, and a container for a caller-supplied view; a Lottie view is also
 * exposed. The constructor looks up each child by id once, and the other methods set content,
 * listeners or visibility on those cached references. showNormalErrorView and showCustomErrorView
 * switch between the two sections. addCustomErrorView only fills the custom section and does not
 * make it visible.
 */
package com.taobao.android.cmykit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * 缺省页面
 */
public class ErrorView extends LinearLayout {
    private TUrlImageView errorImg;
    private TextView errorTv;
    private Button errorBtn;
    private LottieAnimationView lottieView;
    private LinearLayout normalView;
    private LinearLayout customView;
    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views to this view before the lookups
        // below search for them.
        LayoutInflater.from(context).inflate(R.layout.layout_error,this);
        normalView = findViewById(R.id.normal_view);
        customView = findViewById(R.id.custom_view);
        errorImg = findViewById(R.id.err_img);
        errorTv = findViewById(R.id.err_tv);
        errorBtn = findViewById(R.id.err_btn);
        lottieView = findViewById(R.id.lottie_img);
    }

    /**
     * This and setErrorImgUrl both write to the same image view.
     */
    public void setErrorImg(int id) {
        errorImg.setImageResource(id);
    }

    public void setErrorImgUrl(String url) {
        errorImg.setImageUrl(url);
    }

    public void setErrorTv(String tv) {
        errorTv.setText(tv);
    }

    public void setErrorBtnBg(int id) {
        errorBtn.setBackgroundResource(id);
    }

    public void setErrorBtnTv(String btn) {
        errorBtn.setText(btn);
    }
    public void setErrorBtnClickListener(OnClickListener onClickListener) {
        errorBtn.setOnClickListener(onClickListener);
    }

    /**
     * GONE releases the view's layout space instead of leaving a gap; the matching show methods
     * restore VISIBLE.
     */
    public void hideErrorImg() {
        errorImg.setVisibility(GONE);
    }

    public void hideErrorTv() {
        errorTv.setVisibility(GONE);
    }

    public void hideErrorBtn() {
        errorBtn.setVisibility(GONE);
    }

    public void showErrorImg() {
        errorImg.setVisibility(VISIBLE);
    }

    public void showErrorTv() {
        errorTv.setVisibility(VISIBLE);
    }

    public void showErrorBtn() {
        errorBtn.setVisibility(VISIBLE);
    }

    public LottieAnimationView getAniView(){
        return lottieView;
    }

    /**
     * Each toggle sets one section VISIBLE and the other GONE, so the two are never shown
     * together.
     */
    public void showNormalErrorView() {
        normalView.setVisibility(VISIBLE);
        customView.setVisibility(GONE);
    }

    public void showCustomErrorView() {
        normalView.setVisibility(GONE);
        customView.setVisibility(VISIBLE);
    }

    public void addCustomErrorView(View view, LinearLayout.LayoutParams layoutParams) {
        // Clearing first keeps at most one custom view in the container, so repeated calls replace
        // it instead of stacking.
        customView.removeAllViews();
        customView.addView(view, layoutParams);
    }
}
