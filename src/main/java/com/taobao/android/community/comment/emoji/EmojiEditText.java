/*
 * Comment input that writes each emoji into the text as its encoded code, at the cursor, and
 * covers that code with an image span decoded from the emoji's asset file. setEmoji checks the
 * length limit, then inserts the code and calls processEmoji. processEmoji sets its span on the
 * editable field that setEmoji just filled, so it must run after setEmoji. deleteEmoji sends a
 * backspace press to the view.
 */
package com.taobao.android.community.comment.emoji;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.taobao.android.community.comment.view.CommentEditText;

import java.io.InputStream;

import app.core.IoUtils;

public class EmojiEditText extends CommentEditText {

    public int limitMaxLength = 300;
    /**
     * Set by setEmoji; processEmoji puts its span on this object.
     */
    public Editable editable;
    public EmojiLimitListener emojiListener;

    public EmojiEditText(Context context) {
        super(context);
        initView();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
    }

    public void setMaxInputLength(int Length) {
        limitMaxLength = Length;
    }

    public void setEmojiListener(EmojiLimitListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    public void setEmoji(EmojiBean emojiBean) {
        editable = getText();
        String value = EmojiProvider.encode(emojiBean);
        int start = getSelectionStart();
        // The check uses the total text length plus the encoded length.
        // Example: 295 chars with an 8-char code gives 303 > 300, so it is rejected. Nothing is
        // inserted even when no listener is set.
        if (editable.length() + value.length() > limitMaxLength) {
            if (emojiListener != null) {
                emojiListener.onLimitExceeded();
                return;
            }

        } else {
            editable.insert(start, value);
            processEmoji(start, value.length(), emojiBean);
        }
    }

    /**
     * The span covers exactly the inserted code, so the text still holds the code while the user
     * sees the bitmap. If the asset cannot be opened or decoded, the exception is printed and the
     * code stays as plain text.
     */
    public void processEmoji(int start, int length, EmojiBean emojiBean) {
        AssetManager assetManager = getContext().getAssets();
        InputStream is = null;
        try {
            is = assetManager.open(emojiBean.localPath);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
            ImageSpan span = new AlignImageSpan(bitmap);
            // EXCLUSIVE_EXCLUSIVE: text typed at the span's start or at its end does not join it.
            editable.setSpan(span, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(is);
        }

    }


    public void deleteEmoji() {
        // A down and up pair of DEL events goes through the view's own key handling, so it deletes
        // just as the backspace key would.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent event1 = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);

        this.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        this.onKeyUp(KeyEvent.KEYCODE_DEL, event1);
    }

    /**
     * 对 超过最大输入字符长度的回调
     */
    public interface EmojiLimitListener {
        void onLimitExceeded();
    }


}
