/*
 * Drives a countdown shown in a centered TextView that it creates itself, ticking once a second on
 * the main thread through a Handler that reposts this Runnable. A caller sets the seconds and a
 * format holding dd, hh, mm and ss tokens, then calls start. Each tick lowers the count, splits it
 * into days, hours, minutes and seconds, puts two-digit values in place of the tokens, and styles
 * the result with spans placed at the token offsets found in the format. Setting new seconds
 * raises a flag that makes the next tick clear the queue and begin again, and stop drops any
 * pending tick.
 */
package com.alibaba.aliweex.adapter.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.taobao.weex.WXEnvironment;
import com.taobao.weex.utils.WXLogUtils;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXViewUtils;

public class CountdownTextView implements Runnable {

    private int secondsPerDay = 24 * 60 * 60;
    private int secondsPerHour = 60 * 60;
    private int secondsPerMinute = 60;
    /**
     * Lowered by one at the start of every counted run, so the first value shown is one less than
     * the value set.
     */
    private long remainingSeconds;
    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    private String format;
    /**
     * Offset of the first dd in format, or -1 when there is none; the other three indexes work the
     * same way for hh, mm and ss.
     */
    private int dayIndex = -1;
    private int hourIndex = -1;
    private int minuteIndex = -1;
    private int secondIndex = -1;
    /**
     * Both sizes go to AbsoluteSizeSpan in pixels. This one styles the text between tokens, and
     * the unit size styles the token positions, where the digits land.
     */
    private int numberTextSize = 22;
    private int unitTextSize = 22;
    private boolean needsRestart;
    private String unitColor;
    private String textColor;
    private TextView textView;
    private Handler handler;

    public TextView getTextView() {
        return textView;
    }

    public CountdownTextView(Context context){
        init(context);
    }

    private void init(Context context){
        // Ticks are posted to the main looper because each one updates the TextView.
        handler = new Handler(Looper.getMainLooper());
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
    }

    public void setRemainingSeconds(String remainingSeconds) {
        needsRestart = true;
        try {
            // A value that does not parse only prints the trace, so the old count stays while the
            // restart flag is still set.
            this.remainingSeconds = Long.parseLong(remainingSeconds);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    public void setFormat(String format) {
        this.format = format;
        // Format must not be null here. indexOf finds only the first occurrence of each token, so
        // only that occurrence gets spans, while the replace in updateText fills every occurrence.
        dayIndex = format.indexOf("dd");
        hourIndex = format.indexOf("hh");
        minuteIndex = format.indexOf("mm");
        secondIndex = format.indexOf("ss");
    }

    public void start(){
        // Clearing the flag first makes this call count and draw at once instead of taking the
        // restart path.
        needsRestart = false;
        run();
    }

    @Override
    public void run() {
        // A newly set remaining time restarts the tick cycle from scratch
        if(needsRestart){
            // Dropping queued ticks and posting a single fresh one keeps exactly one tick chain
            // running.
            handler.removeCallbacksAndMessages(null);
            needsRestart= false;
            handler.post(this);
            return;
        }
        // Cleared again so that a direct call from start, made while a tick is already queued,
        // does not leave two chains.
        handler.removeCallbacksAndMessages(null);
        remainingSeconds--;
        boolean onScreenArea = WXViewUtils.onScreenArea(textView);
        // Off screen the count still drops each second, but the text is not redrawn until the view
        // is reported on screen again.
        if(!onScreenArea){
            handler.postDelayed(this,1000);
            if (WXEnvironment.isApkDebugable()) {
                WXLogUtils.d("countdown stop");
            }
            return;
        }
        computeUnits();
        updateText();
        // With 0 left, the run takes the count to -1, draws all zeros and posts nothing more,
        // which ends the countdown.
        if (remainingSeconds >= 0) {
            handler.postDelayed(this,1000);
        }
    }

    private void updateText() {
        if(!TextUtils.isEmpty(format)){
            // Each value is padded to two digits, and a negative value shows as 00.
            String content = new String(format).replace("dd", days>=0 && days < 10 ? "0"+days : (days<0 ? "00" : String.valueOf(days)) )
                    .replace("hh", hours>=0 && hours < 10 ? "0"+hours : (hours<0 ? "00" : String.valueOf(hours)) )
                    .replace("mm", minutes>=0 && minutes < 10 ? "0"+minutes : (minutes<0 ? "00" : String.valueOf(minutes)))
                    .replace("ss", seconds>=0 && seconds < 10 ? "0"+seconds : (seconds<0 ? "00" : String.valueOf(seconds)));
            SpannableString spannableString = new SpannableString(content);
            // The span positions are the token offsets found in format, and each token is two
            // characters wide. A token the format lacks gets no spans, and the text before it runs
            // on to the next token found, or to the end.
            if(dayIndex>=0){
                // The token positions, where the digits land, take the unit color in bold at the
                // unit size. The text around them takes the text color at the number size.
                spannableString.setSpan(new ForegroundColorSpan(getTextColor()), 0 , dayIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(numberTextSize, false), 0, dayIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getUnitColor()), dayIndex, dayIndex+2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), dayIndex, dayIndex+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(unitTextSize, false), dayIndex, dayIndex+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getTextColor()), dayIndex+2 , nextIndex(content, hourIndex, minuteIndex, secondIndex), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(numberTextSize, false), dayIndex+2, nextIndex(content, hourIndex, minuteIndex, secondIndex), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                spannableString.setSpan(new ForegroundColorSpan(getTextColor()), 0 , nextIndex(content, hourIndex, minuteIndex, secondIndex), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(numberTextSize, false), 0, nextIndex(content, hourIndex, minuteIndex, secondIndex), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if(hourIndex>=0){
                spannableString.setSpan(new ForegroundColorSpan(getUnitColor()), hourIndex, hourIndex+2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), hourIndex, hourIndex+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(unitTextSize), hourIndex, hourIndex+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getTextColor()), hourIndex+2 , nextIndex(content, minuteIndex, secondIndex), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(numberTextSize, false), hourIndex+2, nextIndex(content, minuteIndex, secondIndex), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(minuteIndex>=0){
                spannableString.setSpan(new ForegroundColorSpan(getUnitColor()), minuteIndex, minuteIndex+2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), minuteIndex, minuteIndex+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(unitTextSize), minuteIndex, minuteIndex+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getTextColor()), minuteIndex+2 , nextIndex(content, secondIndex), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(numberTextSize, false), minuteIndex+2, nextIndex(content, secondIndex), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(secondIndex>=0){
                spannableString.setSpan(new ForegroundColorSpan(getUnitColor()), secondIndex, secondIndex+2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), secondIndex, secondIndex+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(unitTextSize, false), secondIndex, secondIndex+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(getTextColor()), secondIndex+2 , content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(numberTextSize, false), secondIndex+2, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(spannableString);
        }

    }

    /**
     * The first of the given token offsets that the format has, or the end of the content when it
     * has none of them.
     */
    private static int nextIndex(String content, int... indexes) {
        // Example: with no hh and an mm at offset 3, the call passes hourIndex -1 and minuteIndex
        // 3, so it returns 3.
        for (int index : indexes) {
            if (index >= 0) {
                return index;
            }
        }
        return content.length();
    }

    private void computeUnits() {
        // Example: 90061 seconds gives 1 day, leaving 3661, so 1 hour, leaving 61, so 1 minute and
        // 1 second. Java division truncates toward zero, so a count of -1 gives 0 for the first
        // three units and -1 for seconds.
        days = remainingSeconds / secondsPerDay;
        hours = (remainingSeconds - days * secondsPerDay) / secondsPerHour;
        minutes = (remainingSeconds - days * secondsPerDay - hours * secondsPerHour)/ secondsPerMinute;
        seconds = (remainingSeconds - days * secondsPerDay - hours * secondsPerHour - minutes * secondsPerMinute) % 60 ;
    }

    public void setUnitColor(String unitColor) {
        this.unitColor = unitColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getUnitColor(){
        // Returns 0, which as an Android color int is fully transparent, when the string is empty,
        // lacks a leading #, or WXResourceUtils reports Integer.MIN_VALUE for it.
        int color = 0;
        if(!TextUtils.isEmpty(unitColor) && unitColor.startsWith("#")){
            color = WXResourceUtils.getColor(unitColor);
            if(color == Integer.MIN_VALUE){
                color = 0;
            }
        }
        return color;
    }
    public int getTextColor(){
        int color = 0;
        if(!TextUtils.isEmpty(textColor) && textColor.startsWith("#")){
            color = WXResourceUtils.getColor(textColor);
            if(color == Integer.MIN_VALUE){
                color = 0;
            }
        }
        return color;
    }

    /**
     * The unit argument is not read; the value is stored as is and used as pixels.
     */
    public void setNumberTextSize(int unit, int value) {
        this.numberTextSize = value;
    }

    public void setUnitTextSize(int unit, int value) {
        this.unitTextSize = value;
    }

    public void stop(){
        // Clears every queued tick. After this, only another call to start resumes ticking,
        // because no queued tick remains to see a restart flag.
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(null);
        }
    }
}
