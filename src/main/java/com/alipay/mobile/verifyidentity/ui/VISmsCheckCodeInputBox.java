/*
 * Builds a numeric SMS code field paired with a resend button whose label counts down.
 * startCountDown runs a linear ValueAnimator from 0 to countDownSeconds over that many seconds.
 * The update listener turns each value into the seconds left and formats it with
 * countDownTemplate, the start listener greys out and disables the button, and the end listener
 * restores it through resetResendButton. setCountDown and enableResend stop any running countdown,
 * and a new length only takes effect on the next startCountDown. The other setters and getters
 * pass through to the inner APInputBox.
 */
package com.alipay.mobile.verifyidentity.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.alipay.mobile.verifyidentity.utils.ReflectUtils;
import com.taobao.homeai.R;

/**
 * 
 *@ClassName VISmsCheckCodeInputBox.java
 *@Description : 短信验证码输入框
 */
public class VISmsCheckCodeInputBox extends RelativeLayout {
    /**
     * 输入框
     */
    private APInputBox    inputBox;
    
    /**
     * 重新发送按钮
     */
    Button        resendButton;
    
    /**
     * 默认的倒计时时间
     */
    public static final int  DEFAULT_COUNT_DOWN  = 60;
    
    /**
     * Length of the next countdown in seconds; startCountDown reads it for both the end value and
     * the duration, and both listeners read it while a run is going.
     */
    int                      countDownSeconds    = DEFAULT_COUNT_DOWN;
    
    /**
     * 倒计时显示文本模版
     */
    String                   countDownTemplate;
    
    public VISmsCheckCodeInputBox(Context context) {
        this(context, null);
    }
    
    public VISmsCheckCodeInputBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public VISmsCheckCodeInputBox(Context context, AttributeSet attrset, int defStyle) {
        super(context, attrset, defStyle);
        LayoutInflater.from(context).inflate(R.layout.vi_sms_check_code_input, this, true);
        inputBox = (APInputBox) findViewById(R.id.check_code_input);
        inputBox.setBackgroundColor(Color.TRANSPARENT);
        resendButton = (Button) findViewById(R.id.check_code_resend);
        // The template is a format string that receives one int, the seconds left, through
        // String.format in both listeners.
        countDownTemplate = getResources().getString(R.string.check_code_count_down);
        this.setBackgroundResource(R.drawable.input_box_line_normal);
        // Digits only, so the keyboard and field match a numeric SMS code.
        inputBox.setInputType(InputType.TYPE_CLASS_NUMBER);
        //倒计时动画不受系统动画设置影响
        String className = ValueAnimator.class.getName();
        // setDurationScale is static, so forcing 1.0 applies to every ValueAnimator in the
        // process, keeping the countdown tied to real seconds.
        ReflectUtils.invokeStaticMethod(className, "setDurationScale", new Class[]{float.class}, new Object[]{1.0f});
    }
    
    public void setName(int resid) {
        setName(getResources().getString(resid));
    }

    public void setName(String name) {
        if (inputBox != null) {
            inputBox.setInputName(name);
        }
    }

    public void setHint(int resid) {
        setHint(getResources().getString(resid));
    }

    public void setHint(String text) {
        if (inputBox != null) {
            inputBox.setHint(text);
        }
    }

    /**
     * 设置倒计时时间
     *@param countDown 单位 : 秒
     */
    public void setCountDown(int countDown) {
        // Stopping the old animator keeps a run built for the old length from writing labels
        // computed against the new countDownSeconds; its listeners are detached so it no longer
        // touches the button.
        if (countDownAnimator != null) {
            countDownAnimator.cancel();
            countDownAnimator.removeAllUpdateListeners();
            countDownAnimator.removeAllListeners();
            countDownAnimator.setCurrentPlayTime(0);
        }
        this.countDownSeconds = countDown;
    }
    
    public void setCountDownTemplate(String template) {
        this.countDownTemplate = template;
    }
    
    private ValueAnimator            countDownAnimator;

    public void startCountDown() {
        if (countDownAnimator != null) {
            countDownAnimator.cancel();
            countDownAnimator.removeAllUpdateListeners();
            countDownAnimator.removeAllListeners();
            countDownAnimator.setCurrentPlayTime(0);
        }
        // Example with 60: at 15.5 s elapsed the linear interpolator gives 15 and the label shows
        // 60 - 15 = 45; at 60 s the value reaches 60 and shows 0 just before onAnimationEnd
        // restores the button.
        countDownAnimator = ValueAnimator.ofInt(0,countDownSeconds);
        // Duration in milliseconds, so the value advances one unit per second.
        countDownAnimator.setDuration(countDownSeconds * 1000);
        countDownAnimator.setInterpolator(new LinearInterpolator());
        countDownAnimator.addUpdateListener(updateListener);
        countDownAnimator.addListener(animatorListener);
        countDownAnimator.setRepeatCount(0);
        countDownAnimator.setRepeatMode(ValueAnimator.RESTART);
        countDownAnimator.setCurrentPlayTime(0);
        countDownAnimator.start();
    }
    
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            Integer value = (Integer) animation.getAnimatedValue();
            // The tag holds the last number written, so the many frames within the same second
            // skip the text update.
            Integer currentValue = (Integer) resendButton.getTag();
            int countDown = countDownSeconds - value;
            if(currentValue != null && currentValue.equals(countDown)){
                //防止重复设置
                return;
            }
            resendButton.setTag(countDown);
            resendButton.setText(String.format(countDownTemplate, countDown));
        }
    };
    
    private Animator.AnimatorListener   animatorListener        = new Animator.AnimatorListener() {
        
        @Override
        public void onAnimationStart(Animator animation) {
            // Shows the full count at once, before the first update frame, and keeps the button
            // disabled until the run ends.
            resendButton.setText(String.format(countDownTemplate, countDownSeconds));
            resendButton.setTextColor(getResources().getColor(R.color.colorccc));
            resendButton.setEnabled(false);
        }
        
        @Override
        public void onAnimationRepeat(Animator animation) {
            
        }
        
        @Override
        public void onAnimationEnd(Animator animation) {
            // Runs when the countdown finishes, making the resend button clickable again.
            resetResendButton();
        }
        
        @Override
        public void onAnimationCancel(Animator animation) {
            
        }
    };
    
    public void setResendClickListener(View.OnClickListener l) {
        if (resendButton != null) {
            resendButton.setOnClickListener(l);
        }
    }
    
    public void addTextChangedListener(TextWatcher textWatcher) {
        if (inputBox != null) {
            inputBox.addTextChangedListener(textWatcher);
        }
    }
    
    public void setMaxCodeCount(int count) {
        if (inputBox != null) {
            inputBox.setLength(count);
        }
    }
    
    public String getContent() {
        return (inputBox == null ? null : inputBox.getInputedText());
    }
    
    public void enableResend() {
        // Keeps the current length but stops any running countdown first, so it can't later
        // overwrite the restored label.
        setCountDown(countDownSeconds);
        resetResendButton();
    }

    public void clearInput() {
        if (inputBox != null) {
            inputBox.setText("");
        }
    }
    
    public void showKeyboard() {
        // The inner edit field is made focusable and focused first, because the soft keyboard is
        // requested for that specific view.
        inputBox.getSafeEtContent().setFocusable(true);
        inputBox.getSafeEtContent().requestFocus();
        InputMethodManager imm =  (InputMethodManager) inputBox.getSafeEtContent().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputBox.getSafeEtContent(), 0);
    }
    
    /**
     * Restores the resend text, blue link colour and enabled state; shared by the animator's end
     * callback and enableResend.
     */
    final void resetResendButton(){
        resendButton.setText(R.string.check_code_resend);
        resendButton.setTextColor(getResources().getColor(R.color.linkColorBlue));
        resendButton.setEnabled(true);
    }
}
