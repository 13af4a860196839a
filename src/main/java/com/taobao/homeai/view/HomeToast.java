/*
 * Builds and shows short text messages. The constructors and static factories store the context,
 * message and duration and build a platform Toast. Because the constructor clears customView,
 * show() goes to showSystem, which re-applies any non-empty message and centres the Toast. The
 * other path, showCustom, builds a view inside the Activity's content frame, creates fade
 * animators from this object and enqueues it on the HomeToastManager singleton. The view and
 * animator getters return null until showCustom has run.
 */
package com.taobao.homeai.view;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.homeai.R;

import app.media.AnimatorFactory;
import app.media.HomeToastManager;

/**
 * Toast实现
 */
public class HomeToast {

    /**
     * 提示时间
     */
    public static final int TOAST_DURATION = 1820;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 提示内容
     */
    private String message;

    /**
     * 提示时间
     */
    private int duration;

    /**
     * Singleton queue this toast is enqueued in; assigned only by showCustom.
     */
    private HomeToastManager manager;

    /**
     * Toast Callback
     */
    private ToastCallback callback;

    /**
     * 系统toast
     */
    private Toast toast;

    /**
     * Chooses between showCustom and showSystem; the constructor sets it to false, so instances
     * built here take the system path.
     */
    private boolean customView = true;

    /**
     * 背景颜色
     */
    private int backgroundColor;

    /**
     * 文字颜色
     */
    private int textColor = Color.WHITE;

    /**
     * 文字大小
     */
    private int textSize = 14;

    /**
     * Created from the context in the constructor and used only to inflate the custom toast
     * layout.
     */
    private LayoutInflater inflater;

    /*----------       cache view     ----------*/
    /**
     * View Container
     */
    private ViewGroup contentView;

    /**
     * toast 容器
     */
    private ViewGroup toastContainer;

    /**
     * toast View
     */
    private View toastView;

    /**
     * toast 背景Drawable
     */
    private GradientDrawable backgroundDrawable;

    /**
     * toast 提示
     */
    private TextView messageView;

    /**
     * show动画
     */
    private AnimatorSet showAnimator;

    /**
     * hide动画
     */
    private AnimatorSet hideAnimator;

    public HomeToast(Context context, String message, int duration) {
        this.context = context;
        this.message = message;
        this.duration = duration;
        this.inflater = LayoutInflater.from(context);

        // Clearing the flag before the check means the platform Toast is built for every instance,
        // with the message and duration as passed in.
        this.customView = false;
        if(!customView){//系统标准toast
            toast = Toast.makeText(context,message, duration);
        }
    }

    /**
     * 裸的Toast Builder
     */
    public HomeToast(Context context) {
        // Empty message and Toast.LENGTH_SHORT; a message set later still shows, because
        // showSystem calls setText when the message is non-empty.
        this(context, "", Toast.LENGTH_SHORT);
    }

    /**
     * 裸的Toast Builder
     */
    public static HomeToast make(Context context) {
        return new HomeToast(context);
    }

    public static HomeToast makeText(Context context,String message){
        // Passes TOAST_DURATION (1820) as the duration, and that value also goes to
        // Toast.makeText.
        return new HomeToast(context, message, TOAST_DURATION);
    }

    public static HomeToast makeText(Context context, String message, int duration){
        return new HomeToast(context, message, duration);
    }

    /** A toast shown for the given duration (a Toast length, or 0 for the default). */
    public static HomeToast makeTextWithDuration(Context context, String message, int duration){
        return new HomeToast(context, message, duration);
    }


    public HomeToast setMessage(String message){
         // Only the field changes; the existing Toast picks it up when showSystem calls setText,
         // and the custom view reads it when initToastView inflates.
         this.message = message;
         return this;
    }


    public View getToastView(){
        return toastView;
    }

    public ViewGroup getToastContainer(){
        return toastContainer;
    }

    public ViewGroup getContentView(){
        return contentView;
    }

    public HomeToast setDuration(int duration){
        // Read by showCustom, where 0 becomes TOAST_DURATION; the platform Toast keeps the length
        // it was built with.
        this.duration = duration;
        return this;
    }

    public int getDuration(){
        return this.duration;
    }

    public AnimatorSet getShowAnimator(){
        return showAnimator;
    }

    public AnimatorSet getHideAnimator(){
        return hideAnimator;
    }

    public ToastCallback getCallback(){
        return callback;
    }

    private void initView(){
        // Casts the context to Activity, so the custom path requires an Activity context; the
        // toast is hosted in the window's android.R.id.content frame.
        contentView = (ViewGroup) ((Activity)context).findViewById(android.R.id.content);
        initToastView();
        // Integer.MAX_VALUE >> 1 is 1073741823 (2^30 - 1), the largest size that fits the 30-bit
        // size field of a MeasureSpec, whose top two bits hold the mode; AT_MOST with it lets the
        // toast view measure to its content before any layout pass.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, View.MeasureSpec.AT_MOST);
        toastView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initToastView(){
        // A new centred container is added to the content frame on every call, while the toast
        // view below is inflated only once and reused.
        toastContainer = (ViewGroup)new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        toastContainer.setLayoutParams(layoutParams);
        contentView.addView(toastContainer);

        if(toastView ==null){
            // Inflating with the container as parent but attachToRoot false gives the view layout
            // params without adding it to the container.
            toastView = inflater.inflate(R.layout.ihome_toast_normal, toastContainer,false);

            // The layout's background must be a GradientDrawable or this cast throws
            // ClassCastException; keeping the reference lets the colour be changed in place.
            backgroundDrawable = (GradientDrawable) toastView.getBackground();

            messageView = (TextView) toastView.findViewById(R.id.message);
            messageView.setTextColor(textColor);
            // Size is in dip, so 14 becomes 28 px at a screen density of 2.
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            messageView.setText(message);

            // 0 means no colour was set, so the layout's own fill is kept; fully transparent black
            // cannot be chosen this way.
            if(backgroundColor !=0){
                backgroundDrawable.setColor(backgroundColor);
            }
        }
    }

    /**
     * 显示
     */
    public void show(){
        if(customView){
            showCustom();
        }else{
            showSystem();
        }
    }

    public boolean isShowing(){
        // isShown also requires the view and every ancestor to be visible and attached; on the
        // system path toastView is never set, so this returns false.
        return toastView !=null && toastView.isShown();
    }

    private void showCustom(){
        initView();//初始化
        // Runs after initView so the views and their measured sizes already exist when the
        // animator factory receives this toast.
        showAnimator = AnimatorFactory.createFadeInAnimator(this);
        hideAnimator = AnimatorFactory.createFadeOutAnimator(this);

        // Zero, as from an unset duration, falls back to 1820.
        if(duration ==0){
            duration = TOAST_DURATION;
        }
        manager = HomeToastManager.getInstance();
        manager.enqueue(this);
    }

    private void showSystem(){
        if(toast !=null){
            // An empty message keeps the text the Toast was built with.
            if(!TextUtils.isEmpty(message)){
                toast.setText(message);
            }
            // Centres the Toast on screen with no offset.
            toast.setGravity(Gravity.CENTER,0,0);
            toast.show();
        }
    }

    public interface ToastCallback{



    }
}
